/*
 * Wraps the list of balances kept under the key balances, together with an optional list of
 * partial errors under errors, and compares and hashes over both lists. The balance list must not
 * be null but may be empty; the error list may be null.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

abstract class $AutoValue_PostpaidModels_Balances extends PostpaidModels.Balances {

  private final ArrayList<PostpaidModels.Balance> balanceItems;
  private final ArrayList<PostpaidModels.PartialError> partialErrors;

  $AutoValue_PostpaidModels_Balances(
      ArrayList<PostpaidModels.Balance> balanceItems,
      ArrayList<PostpaidModels.PartialError> partialErrors) {
    if (balanceItems == null) {
      throw new NullPointerException("Null balanceItems");
    }
    // The list reference is kept as passed and returned by balanceItems(), so later changes made
    // through either reference show up in this object's equals and hashCode.
    this.balanceItems = balanceItems;
    this.partialErrors = partialErrors;
  }

  @SerializedName("balances")
  @Override
  public ArrayList<PostpaidModels.Balance> balanceItems() {
    return balanceItems;
  }

  @SerializedName("errors")
  @Override
  public ArrayList<PostpaidModels.PartialError> partialErrors() {
    return partialErrors;
  }

  @Override
  public String toString() {
    return "Balances{"
        + "balanceItems=" + balanceItems + ", "
        + "partialErrors=" + partialErrors + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.Balances) {
      PostpaidModels.Balances that = (PostpaidModels.Balances) o;
      // ArrayList.equals compares element by element in order, so the same balances in a different
      // order make two instances unequal.
      return (this.balanceItems.equals(that.balanceItems()))
           && (this.partialErrors == null ? that.partialErrors() == null : this.partialErrors.equals(that.partialErrors()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.balanceItems.hashCode();
    h *= 1000003;
    h ^= (this.partialErrors == null) ? 0 : this.partialErrors.hashCode();
    return h;
  }

}
