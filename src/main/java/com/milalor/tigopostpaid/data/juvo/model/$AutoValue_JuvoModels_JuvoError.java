/*
 * Describes an error as an immutable set of message, code, result code and an optional
 * JuvoErrorExtra. Every field may be null; equals and hashCode handle null in each slot, and the
 * extra field relies on JuvoErrorExtra's own equals and hashCode.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_JuvoModels_JuvoError extends JuvoModels.JuvoError {

  private final String message;

  private final String code;

  private final String resultCode;

  private final JuvoModels.JuvoErrorExtra extra;

  $AutoValue_JuvoModels_JuvoError(
      String message,
      String code,
      String resultCode,
      JuvoModels.JuvoErrorExtra extra) {
    this.message = message;
    this.code = code;
    this.resultCode = resultCode;
    this.extra = extra;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public String code() {
    return code;
  }

  /**
   * Gives this property the serialized name result_code, while the Java accessor keeps its
   * camel-case name.
   */
  @SerializedName(value="result_code")
  @Override
  public String resultCode() {
    return resultCode;
  }

  @Override
  public JuvoModels.JuvoErrorExtra extra() {
    return extra;
  }

  @Override
  public String toString() {
    return "JuvoError{"
        + "message=" + message + ", "
        + "code=" + code + ", "
        + "resultCode=" + resultCode + ", "
        + "extra=" + extra
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any JuvoError, so another implementation with equal values
    // counts as equal.
    if (o instanceof JuvoModels.JuvoError) {
      JuvoModels.JuvoError that = (JuvoModels.JuvoError) o;
      return ((this.message == null) ? (that.message() == null) : this.message.equals(that.message()))
           && ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
           && ((this.resultCode == null) ? (that.resultCode() == null) : this.resultCode.equals(that.resultCode()))
           && ((this.extra == null) ? (that.extra() == null) : this.extra.equals(that.extra()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With all four fields null, h ends as 1 multiplied by 1000003 four times with int wraparound,
    // since XOR with 0 leaves it unchanged.
    int h = 1;
    h *= 1000003;
    h ^= (message == null) ? 0 : this.message.hashCode();
    h *= 1000003;
    h ^= (code == null) ? 0 : this.code.hashCode();
    h *= 1000003;
    h ^= (resultCode == null) ? 0 : this.resultCode.hashCode();
    h *= 1000003;
    h ^= (extra == null) ? 0 : this.extra.hashCode();
    return h;
  }

}
