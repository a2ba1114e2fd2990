/*
 * Holds one order result as eleven final values that the constructor sets once and the accessors
 * return, each accessor tagged with the JSON key for its value. The constructor rejects null for
 * status, externalId, id, accountNumber, paymentAmount and purchaseOrderId, and accepts null for
 * the other five. equals and hashCode depend on that split: required values are dereferenced
 * directly, and optional ones go through a null test first. Together with toString, these give the
 * type value semantics, so two results with equal values are interchangeable in sets and as map
 * keys.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Concrete storage for PostpaidModels.OrderResult, left abstract so that a subclass supplies the
 * final type.
 */
abstract class $AutoValue_PostpaidModels_OrderResult extends PostpaidModels.OrderResult {

  private final String status;

  private final String externalId;

  private final String id;

  private final String accountNumber;

  private final String authorizationNumber;

  private final String fulfillmentDate;

  private final Double paymentAmount;

  private final Date paymentDate;

  private final String purchaseOrderId;

  private final String referenceId;

  private final PostpaidModels.OrderError orderError;

  /**
   * Checks run in parameter order, so when several required arguments are null, the exception
   * names the first of them.
   */
  $AutoValue_PostpaidModels_OrderResult(
      String status,
      String externalId,
      String id,
      String accountNumber,
      String authorizationNumber,
      String fulfillmentDate,
      Double paymentAmount,
      Date paymentDate,
      String purchaseOrderId,
      String referenceId,
      PostpaidModels.OrderError orderError) {
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    if (externalId == null) {
      throw new NullPointerException("Null externalId");
    }
    this.externalId = externalId;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (accountNumber == null) {
      throw new NullPointerException("Null accountNumber");
    }
    this.accountNumber = accountNumber;
    // authorizationNumber, fulfillmentDate, paymentDate, referenceId and orderError may be null,
    // and no check guards them here.
    this.authorizationNumber = authorizationNumber;
    this.fulfillmentDate = fulfillmentDate;
    if (paymentAmount == null) {
      throw new NullPointerException("Null paymentAmount");
    }
    this.paymentAmount = paymentAmount;
    this.paymentDate = paymentDate;
    if (purchaseOrderId == null) {
      throw new NullPointerException("Null purchaseOrderId");
    }
    this.purchaseOrderId = purchaseOrderId;
    this.referenceId = referenceId;
    this.orderError = orderError;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  /**
   * The JSON key uses snake_case, while the Java property uses camelCase; each accessor below
   * pairs the two in the same way.
   */
  @SerializedName("external_id")
  @Override
  public String externalId() {
    return externalId;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("account_number")
  @Override
  public String accountNumber() {
    return accountNumber;
  }

  @SerializedName("authorization_number")
  @Override
  public String authorizationNumber() {
    return authorizationNumber;
  }

  @SerializedName("fulfillment_date")
  @Override
  public String fulfillmentDate() {
    return fulfillmentDate;
  }

  @SerializedName("payment_amount")
  @Override
  public Double paymentAmount() {
    return paymentAmount;
  }

  @SerializedName("payment_date")
  @Override
  public Date paymentDate() {
    return paymentDate;
  }

  @SerializedName("purchase_order_id")
  @Override
  public String purchaseOrderId() {
    return purchaseOrderId;
  }

  @SerializedName("reference_id")
  @Override
  public String referenceId() {
    return referenceId;
  }

  /**
   * The JSON key is "error", not "order_error", so a payload's error object lands in orderError.
   */
  @SerializedName("error")
  @Override
  public PostpaidModels.OrderError orderError() {
    return orderError;
  }

  @Override
  public String toString() {
    // Prints every value, nulls included, in the same order as the constructor parameters.
    return "OrderResult{"
        + "status=" + status + ", "
        + "externalId=" + externalId + ", "
        + "id=" + id + ", "
        + "accountNumber=" + accountNumber + ", "
        + "authorizationNumber=" + authorizationNumber + ", "
        + "fulfillmentDate=" + fulfillmentDate + ", "
        + "paymentAmount=" + paymentAmount + ", "
        + "paymentDate=" + paymentDate + ", "
        + "purchaseOrderId=" + purchaseOrderId + ", "
        + "referenceId=" + referenceId + ", "
        + "orderError=" + orderError
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any PostpaidModels.OrderResult
    // implementation with equal values counts as equal, not only this class.
    if (o instanceof PostpaidModels.OrderResult) {
      PostpaidModels.OrderResult that = (PostpaidModels.OrderResult) o;
      // Required values can be dereferenced without a guard because the constructor already
      // refused null for them; the optional ones treat two nulls as equal.
      return (this.status.equals(that.status()))
           && (this.externalId.equals(that.externalId()))
           && (this.id.equals(that.id()))
           && (this.accountNumber.equals(that.accountNumber()))
           && ((this.authorizationNumber == null) ? (that.authorizationNumber() == null) : this.authorizationNumber.equals(that.authorizationNumber()))
           && ((this.fulfillmentDate == null) ? (that.fulfillmentDate() == null) : this.fulfillmentDate.equals(that.fulfillmentDate()))
           && (this.paymentAmount.equals(that.paymentAmount()))
           && ((this.paymentDate == null) ? (that.paymentDate() == null) : this.paymentDate.equals(that.paymentDate()))
           && (this.purchaseOrderId.equals(that.purchaseOrderId()))
           && ((this.referenceId == null) ? (that.referenceId() == null) : this.referenceId.equals(that.referenceId()))
           && ((this.orderError == null) ? (that.orderError() == null) : this.orderError.equals(that.orderError()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one value's hash, letting int overflow
    // wrap; with status hashing to 0, h is 1000003 after the first XOR. A null optional value
    // contributes 0, which matches equals treating two nulls as equal.
    int h = 1;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.externalId.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.accountNumber.hashCode();
    h *= 1000003;
    h ^= (authorizationNumber == null) ? 0 : this.authorizationNumber.hashCode();
    h *= 1000003;
    h ^= (fulfillmentDate == null) ? 0 : this.fulfillmentDate.hashCode();
    h *= 1000003;
    h ^= this.paymentAmount.hashCode();
    h *= 1000003;
    h ^= (paymentDate == null) ? 0 : this.paymentDate.hashCode();
    h *= 1000003;
    h ^= this.purchaseOrderId.hashCode();
    h *= 1000003;
    h ^= (referenceId == null) ? 0 : this.referenceId.hashCode();
    h *= 1000003;
    h ^= (orderError == null) ? 0 : this.orderError.hashCode();
    return h;
  }

}
