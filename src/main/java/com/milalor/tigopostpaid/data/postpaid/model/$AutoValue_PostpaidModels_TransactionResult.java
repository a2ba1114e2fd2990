/*
 * Holds the outcome of a transaction as an immutable value of six strings, all required. The
 * constructor throws on the first null in parameter order, so every stored field is non-null. That
 * is why equals and hashCode call the field methods directly with no null branches. Each accessor
 * names its JSON key with @SerializedName.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_PostpaidModels_TransactionResult extends PostpaidModels.TransactionResult {

  private final String id;
  private final String transactionId;
  private final String name;
  private final String category;
  private final String action;
  private final String message;

  $AutoValue_PostpaidModels_TransactionResult(
      String id,
      String transactionId,
      String name,
      String category,
      String action,
      String message) {
    // A null id throws before any other field is checked. For example, with id and message both
    // null, the message is "Null id".
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (transactionId == null) {
      throw new NullPointerException("Null transactionId");
    }
    this.transactionId = transactionId;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    if (action == null) {
      throw new NullPointerException("Null action");
    }
    this.action = action;
    if (message == null) {
      throw new NullPointerException("Null message");
    }
    this.message = message;
  }

  @SerializedName(value = "id")
  @Override
  public String id() {
    return id;
  }

  /**
   * The key "transaction_id" is kept apart from "id", and both are required, so an object missing
   * either one cannot be constructed.
   */
  @SerializedName(value = "transaction_id")
  @Override
  public String transactionId() {
    return transactionId;
  }

  @SerializedName(value = "name")
  @Override
  public String name() {
    return name;
  }

  @SerializedName(value = "category")
  @Override
  public String category() {
    return category;
  }

  @SerializedName(value = "action")
  @Override
  public String action() {
    return action;
  }

  @SerializedName(value = "message")
  @Override
  public String message() {
    return message;
  }

  @Override
  public String toString() {
    return "TransactionResult{"
        + "id=" + id + ", "
        + "transactionId=" + transactionId + ", "
        + "name=" + name + ", "
        + "category=" + category + ", "
        + "action=" + action + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.TransactionResult) {
      PostpaidModels.TransactionResult that = (PostpaidModels.TransactionResult) o;
      // Any PostpaidModels.TransactionResult can match, with all six strings compared by
      // String.equals in order.
      return (this.id.equals(that.id()))
          && (this.transactionId.equals(that.transactionId()))
          && (this.name.equals(that.name()))
          && (this.category.equals(that.category()))
          && (this.action.equals(that.action()))
          && (this.message.equals(that.message()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash runs over all six fields in declaration order with no zero-for-null case, because
    // none can be null.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.transactionId.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.category.hashCode();
    h *= 1000003;
    h ^= this.action.hashCode();
    h *= 1000003;
    h ^= this.message.hashCode();
    return h;
  }

}
