/*
 * Holds one optional carrier code as an immutable value, compared and hashed by that string alone.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_JuvoModels_JuvoErrorExtra extends JuvoModels.JuvoErrorExtra {

  private final String carrierCode;

  $AutoValue_JuvoModels_JuvoErrorExtra(
      String carrierCode) {
    this.carrierCode = carrierCode;
  }

  /**
   * Maps the property to the serialized name carrier_code.
   */
  @SerializedName(value="carrier_code")
  @Override
  public String carrierCode() {
    return carrierCode;
  }

  @Override
  public String toString() {
    return "JuvoErrorExtra{"
        + "carrierCode=" + carrierCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JuvoModels.JuvoErrorExtra) {
      JuvoModels.JuvoErrorExtra that = (JuvoModels.JuvoErrorExtra) o;
      // Two instances match when both codes are null or the strings are equal.
      return (this.carrierCode == null) ? (that.carrierCode() == null) : this.carrierCode.equals(that.carrierCode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null code adds 0, giving 1000003; otherwise the string's hash is XORed into 1000003.
    h ^= (carrierCode == null) ? 0 : this.carrierCode.hashCode();
    return h;
  }

}
