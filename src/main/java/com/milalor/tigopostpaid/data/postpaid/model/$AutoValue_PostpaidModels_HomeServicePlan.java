/*
 * Carries one home-service plan in final fields: an id, a monthly fee as a boxed Double, the fee's
 * formatted text and a description. Only formattedMonthlyFee is required. id, monthlyFee and
 * description may be null, and equals and hashCode compare and hash those three through null
 * checks.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable value implementation of {@link PostpaidModels.HomeServicePlan}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_HomeServicePlan extends PostpaidModels.HomeServicePlan {

  private final String id;
  /**
   * Boxed so it can be null. Equality uses Double.equals, under which 0.0 and -0.0 differ and NaN
   * equals NaN.
   */
  private final Double monthlyFee;
  private final String formattedMonthlyFee;
  private final String description;

  $AutoValue_PostpaidModels_HomeServicePlan(
      String id,
      Double monthlyFee,
      String formattedMonthlyFee,
      String description) {
    // Unlike the other home-service models here, id has no null check, so id() can return null.
    this.id = id;
    this.monthlyFee = monthlyFee;
    if (formattedMonthlyFee == null) {
      throw new NullPointerException("Null formattedMonthlyFee");
    }
    this.formattedMonthlyFee = formattedMonthlyFee;
    this.description = description;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("monthly_fee")
  @Override
  public Double monthlyFee() {
    return monthlyFee;
  }

  @SerializedName("formatted_monthly_fee")
  @Override
  public String formattedMonthlyFee() {
    return formattedMonthlyFee;
  }

  @SerializedName("description")
  @Override
  public String description() {
    return description;
  }

  @Override
  public String toString() {
    return "HomeServicePlan{"
        + "id=" + id + ", "
        + "monthlyFee=" + monthlyFee + ", "
        + "formattedMonthlyFee=" + formattedMonthlyFee + ", "
        + "description=" + description
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.HomeServicePlan) {
      PostpaidModels.HomeServicePlan that = (PostpaidModels.HomeServicePlan) o;
      return (this.id == null ? that.id() == null : this.id.equals(that.id()))
          && (this.monthlyFee == null ? that.monthlyFee() == null : this.monthlyFee.equals(that.monthlyFee()))
          && this.formattedMonthlyFee.equals(that.formattedMonthlyFee())
          && (this.description == null ? that.description() == null : this.description.equals(that.description()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : this.id.hashCode();
    h *= 1000003;
    // A null fee adds 0, and a fee of exactly 0.0 also adds 0 under Double.hashCode. Those two
    // plans can share a hash, yet equals still tells them apart.
    h ^= (monthlyFee == null) ? 0 : this.monthlyFee.hashCode();
    h *= 1000003;
    h ^= this.formattedMonthlyFee.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : this.description.hashCode();
    return h;
  }

}
