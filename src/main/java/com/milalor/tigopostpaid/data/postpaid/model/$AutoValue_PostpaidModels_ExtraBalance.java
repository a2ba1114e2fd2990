/*
 * Immutable line item for an extra charge. Four identifying strings are mandatory, and the
 * constructor throws NullPointerException if any of them is null; the used amount and cost, each
 * carried both as a BigDecimal and as a display string, and the currency may be null. equals and
 * hashCode cover all nine fields in declaration order, calling methods directly on the mandatory
 * ones and null-checking the rest.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

abstract class $AutoValue_PostpaidModels_ExtraBalance extends PostpaidModels.ExtraBalance {

  private final String category;
  private final String categoryTitle;
  private final String unit;
  private final String name;
  private final BigDecimal usedAmount;
  private final String formattedUsedAmount;
  private final BigDecimal cost;
  private final String formattedCost;
  private final String currency;

  $AutoValue_PostpaidModels_ExtraBalance(
      String category,
      String categoryTitle,
      String unit,
      String name,
      BigDecimal usedAmount,
      String formattedUsedAmount,
      BigDecimal cost,
      String formattedCost,
      String currency) {
    // Checks run in the order category, categoryTitle, unit, name, so when several are null the
    // message names the earliest, for example Null category.
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    if (categoryTitle == null) {
      throw new NullPointerException("Null categoryTitle");
    }
    this.categoryTitle = categoryTitle;
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    // The amounts are not checked against their formatted strings, so usedAmount and
    // formattedUsedAmount can disagree, or one can be null while the other is set.
    this.usedAmount = usedAmount;
    this.formattedUsedAmount = formattedUsedAmount;
    this.cost = cost;
    this.formattedCost = formattedCost;
    this.currency = currency;
  }

  @Override
  public String category() {
    return category;
  }

  @SerializedName("category_title")
  @Override
  public String categoryTitle() {
    return categoryTitle;
  }

  @Override
  public String unit() {
    return unit;
  }

  @Override
  public String name() {
    return name;
  }

  @SerializedName("used_amount")
  @Override
  public BigDecimal usedAmount() {
    return usedAmount;
  }

  @SerializedName("formatted_used_amount")
  @Override
  public String formattedUsedAmount() {
    return formattedUsedAmount;
  }

  @Override
  public BigDecimal cost() {
    return cost;
  }

  @SerializedName("formatted_cost")
  @Override
  public String formattedCost() {
    return formattedCost;
  }

  @Override
  public String currency() {
    return currency;
  }

  /**
   * Every field is printed, and a null field appears as the word null.
   */
  @Override
  public String toString() {
    return "ExtraBalance{"
        + "category=" + category + ", "
        + "categoryTitle=" + categoryTitle + ", "
        + "unit=" + unit + ", "
        + "name=" + name + ", "
        + "usedAmount=" + usedAmount + ", "
        + "formattedUsedAmount=" + formattedUsedAmount + ", "
        + "cost=" + cost + ", "
        + "formattedCost=" + formattedCost + ", "
        + "currency=" + currency
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.ExtraBalance) {
      PostpaidModels.ExtraBalance that = (PostpaidModels.ExtraBalance) o;
      // BigDecimal values compare with their scale, so a cost of 5.0 and one of 5.00 make two
      // otherwise identical items unequal.
      return (this.category.equals(that.category()))
           && (this.categoryTitle.equals(that.categoryTitle()))
           && (this.unit.equals(that.unit()))
           && (this.name.equals(that.name()))
           && ((this.usedAmount == null) ? (that.usedAmount() == null) : this.usedAmount.equals(that.usedAmount()))
           && ((this.formattedUsedAmount == null) ? (that.formattedUsedAmount() == null) : this.formattedUsedAmount.equals(that.formattedUsedAmount()))
           && ((this.cost == null) ? (that.cost() == null) : this.cost.equals(that.cost()))
           && ((this.formattedCost == null) ? (that.formattedCost() == null) : this.formattedCost.equals(that.formattedCost()))
           && ((this.currency == null) ? (that.currency() == null) : this.currency.equals(that.currency()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The mandatory fields are hashed without null checks, which holds only because the
    // constructor rejected null for them. Each optional field that is null contributes 0 after its
    // multiply by 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.category.hashCode();
    h$ *= 1000003;
    h$ ^= this.categoryTitle.hashCode();
    h$ *= 1000003;
    h$ ^= this.unit.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (usedAmount == null) ? 0 : this.usedAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (formattedUsedAmount == null) ? 0 : this.formattedUsedAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (cost == null) ? 0 : this.cost.hashCode();
    h$ *= 1000003;
    h$ ^= (formattedCost == null) ? 0 : this.formattedCost.hashCode();
    h$ *= 1000003;
    h$ ^= (currency == null) ? 0 : this.currency.hashCode();
    return h$;
  }

}
