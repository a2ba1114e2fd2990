/*
 * Carries one balance entry. A category, its title, a unit, a name and an amount type must all be
 * present. The available, used and total amounts are BigDecimal values, each with its formatted
 * text, and there is a formatted expiration date; all seven of these may be null. Accessors return
 * the stored values unchanged, and most carry a @SerializedName that pairs the value with a
 * snake_case JSON key such as available_amount. equals, hashCode and toString walk all twelve
 * values in declared order, and two optional values match when both are null.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

abstract class $AutoValue_PostpaidModels_Balance extends PostpaidModels.Balance {

  private final String category;
  private final String categoryTitle;
  private final String unit;
  private final String name;
  /**
   * Amounts are BigDecimal, so a value such as 1.5 keeps its exact decimal form; the formatted
   * text next to each amount is stored separately, and nothing here keeps the two in step.
   */
  private final BigDecimal availableAmount;
  private final String formattedAvailableAmount;
  private final String availableAmountType;
  private final BigDecimal usedAmount;
  private final String formattedUsedAmount;
  private final BigDecimal totalAmount;
  private final String formattedTotalAmount;
  private final String formattedExpirationDate;

  /**
   * Each required string is checked as it is assigned, and a null in any of the five throws
   * NullPointerException naming that parameter; nulls in the other seven are stored as given.
   */
  $AutoValue_PostpaidModels_Balance(
      String category,
      String categoryTitle,
      String unit,
      String name,
      BigDecimal availableAmount,
      String formattedAvailableAmount,
      String availableAmountType,
      BigDecimal usedAmount,
      String formattedUsedAmount,
      BigDecimal totalAmount,
      String formattedTotalAmount,
      String formattedExpirationDate) {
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
    // availableAmount is assigned without a check even though it sits between required fields, so
    // a balance can have an availableAmountType but no amount.
    this.availableAmount = availableAmount;
    this.formattedAvailableAmount = formattedAvailableAmount;
    if (availableAmountType == null) {
      throw new NullPointerException("Null availableAmountType");
    }
    this.availableAmountType = availableAmountType;
    this.usedAmount = usedAmount;
    this.formattedUsedAmount = formattedUsedAmount;
    this.totalAmount = totalAmount;
    this.formattedTotalAmount = formattedTotalAmount;
    this.formattedExpirationDate = formattedExpirationDate;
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

  @SerializedName("available_amount")
  @Override
  public BigDecimal availableAmount() {
    return availableAmount;
  }

  @SerializedName("formatted_available_amount")
  @Override
  public String formattedAvailableAmount() {
    return formattedAvailableAmount;
  }

  @SerializedName("available_amount_type")
  @Override
  public String availableAmountType() {
    return availableAmountType;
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

  @SerializedName("total_amount")
  @Override
  public BigDecimal totalAmount() {
    return totalAmount;
  }

  @SerializedName("formatted_total_amount")
  @Override
  public String formattedTotalAmount() {
    return formattedTotalAmount;
  }

  @SerializedName("formatted_expiration_date")
  @Override
  public String formattedExpirationDate() {
    return formattedExpirationDate;
  }

  /**
   * String concatenation prints null for an absent optional value, for example
   * availableAmount=null, so this does not throw on a partly filled balance.
   */
  @Override
  public String toString() {
    return "Balance{"
        + "category=" + category + ", "
        + "categoryTitle=" + categoryTitle + ", "
        + "unit=" + unit + ", "
        + "name=" + name + ", "
        + "availableAmount=" + availableAmount + ", "
        + "formattedAvailableAmount=" + formattedAvailableAmount + ", "
        + "availableAmountType=" + availableAmountType + ", "
        + "usedAmount=" + usedAmount + ", "
        + "formattedUsedAmount=" + formattedUsedAmount + ", "
        + "totalAmount=" + totalAmount + ", "
        + "formattedTotalAmount=" + formattedTotalAmount + ", "
        + "formattedExpirationDate=" + formattedExpirationDate + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PostpaidModels.Balance qualifies when its accessors return equal values; the five
    // required fields are compared directly, and each optional one matches only when both sides
    // are null or equals holds.
    if (o instanceof PostpaidModels.Balance) {
      PostpaidModels.Balance that = (PostpaidModels.Balance) o;
      // BigDecimal.equals also compares scale, so amounts of 1.0 and 1.00 make two balances
      // unequal even though they hold the same number.
      return (this.category.equals(that.category()))
           && (this.categoryTitle.equals(that.categoryTitle()))
           && (this.unit.equals(that.unit()))
           && (this.name.equals(that.name()))
           && (this.availableAmount == null ? that.availableAmount() == null : this.availableAmount.equals(that.availableAmount()))
           && (this.formattedAvailableAmount == null ? that.formattedAvailableAmount() == null : this.formattedAvailableAmount.equals(that.formattedAvailableAmount()))
           && (this.availableAmountType.equals(that.availableAmountType()))
           && (this.usedAmount == null ? that.usedAmount() == null : this.usedAmount.equals(that.usedAmount()))
           && (this.formattedUsedAmount == null ? that.formattedUsedAmount() == null : this.formattedUsedAmount.equals(that.formattedUsedAmount()))
           && (this.totalAmount == null ? that.totalAmount() == null : this.totalAmount.equals(that.totalAmount()))
           && (this.formattedTotalAmount == null ? that.formattedTotalAmount() == null : this.formattedTotalAmount.equals(that.formattedTotalAmount()))
           && (this.formattedExpirationDate == null ? that.formattedExpirationDate() == null : this.formattedExpirationDate.equals(that.formattedExpirationDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are mixed in declaration order as h = (h * 1000003) ^ part, using 0 for each null
    // optional value, so two equal instances of this class get the same hash.
    int h = 1;
    h *= 1000003;
    h ^= this.category.hashCode();
    h *= 1000003;
    h ^= this.categoryTitle.hashCode();
    h *= 1000003;
    h ^= this.unit.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    // A null amount adds 0 here, so at this step it contributes exactly as a value whose hashCode
    // is 0 would.
    h ^= (this.availableAmount == null) ? 0 : this.availableAmount.hashCode();
    h *= 1000003;
    h ^= (this.formattedAvailableAmount == null) ? 0 : this.formattedAvailableAmount.hashCode();
    h *= 1000003;
    h ^= this.availableAmountType.hashCode();
    h *= 1000003;
    h ^= (this.usedAmount == null) ? 0 : this.usedAmount.hashCode();
    h *= 1000003;
    h ^= (this.formattedUsedAmount == null) ? 0 : this.formattedUsedAmount.hashCode();
    h *= 1000003;
    h ^= (this.totalAmount == null) ? 0 : this.totalAmount.hashCode();
    h *= 1000003;
    h ^= (this.formattedTotalAmount == null) ? 0 : this.formattedTotalAmount.hashCode();
    h *= 1000003;
    h ^= (this.formattedExpirationDate == null) ? 0 : this.formattedExpirationDate.hashCode();
    return h;
  }

}
