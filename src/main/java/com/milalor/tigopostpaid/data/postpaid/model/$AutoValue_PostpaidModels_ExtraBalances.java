/*
 * Immutable collection of extra-balance items with an optional formatted total cost. The list
 * itself must be non-null but may be empty.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

abstract class $AutoValue_PostpaidModels_ExtraBalances extends PostpaidModels.ExtraBalances {

  /**
   * The list is stored and returned by reference, so items added or removed later change the
   * equals, hashCode and toString results.
   */
  private final ArrayList<PostpaidModels.ExtraBalance> balances;
  private final String formattedTotalCost;

  $AutoValue_PostpaidModels_ExtraBalances(
      ArrayList<PostpaidModels.ExtraBalance> balances,
      String formattedTotalCost) {
    if (balances == null) {
      throw new NullPointerException("Null balances");
    }
    this.balances = balances;
    // The total string is not recomputed from the items, so it may disagree with them or be null.
    this.formattedTotalCost = formattedTotalCost;
  }

  @SerializedName("balances")
  @Override
  public ArrayList<PostpaidModels.ExtraBalance> balances() {
    return balances;
  }

  @SerializedName("formatted_total_cost")
  @Override
  public String formattedTotalCost() {
    return formattedTotalCost;
  }

  @Override
  public String toString() {
    return "ExtraBalances{"
        + "balances=" + balances + ", "
        + "formattedTotalCost=" + formattedTotalCost
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.ExtraBalances) {
      PostpaidModels.ExtraBalances that = (PostpaidModels.ExtraBalances) o;
      // ArrayList.equals compares element by element in order using ExtraBalance.equals, so the
      // same items in a different order are unequal.
      return (this.balances.equals(that.balances()))
           && ((this.formattedTotalCost == null) ? (that.formattedTotalCost() == null) : this.formattedTotalCost.equals(that.formattedTotalCost()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.balances.hashCode();
    h$ *= 1000003;
    h$ ^= (formattedTotalCost == null) ? 0 : this.formattedTotalCost.hashCode();
    return h$;
  }

}
