/*
 * Immutable value holder for a postpaid customer's type, billing address and list of partial
 * errors, any of which may be null. The constructor stores the three values and the accessors
 * return them under the JSON keys named in their SerializedName annotations. equals, hashCode and
 * toString are all derived from these same three fields, so two customers with equal fields
 * compare and hash alike.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

abstract class $AutoValue_PostpaidModels_Customer extends PostpaidModels.Customer {

  private final String customerType;
  private final String billingAddress;
  /**
   * The list reference is kept as given and returned as is, so adding to it later changes the
   * equals and hashCode results.
   */
  private final ArrayList<PostpaidModels.PartialError> partialErrors;

  $AutoValue_PostpaidModels_Customer(
      String customerType,
      String billingAddress,
      ArrayList<PostpaidModels.PartialError> partialErrors) {
    this.customerType = customerType;
    this.billingAddress = billingAddress;
    this.partialErrors = partialErrors;
  }

  @SerializedName("customer_type")
  @Override
  public String customerType() {
    return customerType;
  }

  @SerializedName("billing_address")
  @Override
  public String billingAddress() {
    return billingAddress;
  }

  @SerializedName("partial_errors")
  @Override
  public ArrayList<PostpaidModels.PartialError> partialErrors() {
    return partialErrors;
  }

  @Override
  public String toString() {
    return "Customer{"
        + "customerType=" + customerType + ", "
        + "billingAddress=" + billingAddress + ", "
        + "partialErrors=" + partialErrors
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any Customer implementation with matching
    // values is equal; a null on one side matches only a null on the other.
    if (o instanceof PostpaidModels.Customer) {
      PostpaidModels.Customer that = (PostpaidModels.Customer) o;
      return ((this.customerType == null) ? (that.customerType() == null) : this.customerType.equals(that.customerType()))
           && ((this.billingAddress == null) ? (that.billingAddress() == null) : this.billingAddress.equals(that.billingAddress()))
           && ((this.partialErrors == null) ? (that.partialErrors() == null) : this.partialErrors.equals(that.partialErrors()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (customerType == null) ? 0 : this.customerType.hashCode();
    h$ *= 1000003;
    h$ ^= (billingAddress == null) ? 0 : this.billingAddress.hashCode();
    h$ *= 1000003;
    h$ ^= (partialErrors == null) ? 0 : this.partialErrors.hashCode();
    return h$;
  }

}
