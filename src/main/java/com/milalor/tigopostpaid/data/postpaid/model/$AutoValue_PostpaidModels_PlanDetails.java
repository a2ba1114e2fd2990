/*
 * Holds one billing plan as an immutable value with twelve properties. The constructor rejects a
 * null for any of the six formatted strings but accepts null for type, monthlyFee and the four
 * Date properties. Each accessor carries a Gson @SerializedName naming its snake_case JSON key.
 * equals and hashCode cover the same twelve fields in the same order, and both use null-aware
 * checks only on the fields the constructor lets be null, so the two methods always agree.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

abstract class $AutoValue_PostpaidModels_PlanDetails extends PostpaidModels.PlanDetails {

  private final String type;
  private final String monthlyFee;
  private final String formattedMonthlyFee;
  /**
   * Date values are kept as the reference passed in, with no copy, and may be null.
   */
  private final Date billingStartDate;
  private final Date billingEndDate;
  private final String formattedBillingStartDate;
  private final String formattedBillingEndDate;
  private final Date nextBillingDate;
  private final String formattedNextBillingDate;
  private final Date contractEndDate;
  private final String formattedContractEndDate;
  private final String formattedPlanDetails;

  $AutoValue_PostpaidModels_PlanDetails(
      String type,
      String monthlyFee,
      String formattedMonthlyFee,
      Date billingStartDate,
      Date billingEndDate,
      String formattedBillingStartDate,
      String formattedBillingEndDate,
      Date nextBillingDate,
      String formattedNextBillingDate,
      Date contractEndDate,
      String formattedContractEndDate,
      String formattedPlanDetails) {
    this.type = type;
    this.monthlyFee = monthlyFee;
    // Fields are checked in parameter order and the first null aborts construction. For example,
    // if both formattedMonthlyFee and formattedPlanDetails are null, the message is "Null
    // formattedMonthlyFee" and no instance is returned.
    if (formattedMonthlyFee == null) {
      throw new NullPointerException("Null formattedMonthlyFee");
    }
    this.formattedMonthlyFee = formattedMonthlyFee;
    this.billingStartDate = billingStartDate;
    this.billingEndDate = billingEndDate;
    if (formattedBillingStartDate == null) {
      throw new NullPointerException("Null formattedBillingStartDate");
    }
    this.formattedBillingStartDate = formattedBillingStartDate;
    if (formattedBillingEndDate == null) {
      throw new NullPointerException("Null formattedBillingEndDate");
    }
    this.formattedBillingEndDate = formattedBillingEndDate;
    this.nextBillingDate = nextBillingDate;
    if (formattedNextBillingDate == null) {
      throw new NullPointerException("Null formattedNextBillingDate");
    }
    this.formattedNextBillingDate = formattedNextBillingDate;
    this.contractEndDate = contractEndDate;
    if (formattedContractEndDate == null) {
      throw new NullPointerException("Null formattedContractEndDate");
    }
    this.formattedContractEndDate = formattedContractEndDate;
    if (formattedPlanDetails == null) {
      throw new NullPointerException("Null formattedPlanDetails");
    }
    this.formattedPlanDetails = formattedPlanDetails;
  }

  /**
   * The JSON key "plan_type" differs from the accessor name, so renaming the accessor does not
   * change the wire key but editing this annotation does.
   */
  @SerializedName(value = "plan_type")
  @Override
  public String type() {
    return type;
  }

  @SerializedName(value = "monthly_fee")
  @Override
  public String monthlyFee() {
    return monthlyFee;
  }

  @SerializedName(value = "formatted_monthly_fee")
  @Override
  public String formattedMonthlyFee() {
    return formattedMonthlyFee;
  }

  @SerializedName(value = "billing_start_date")
  @Override
  public Date billingStartDate() {
    return billingStartDate;
  }

  @SerializedName(value = "billing_end_date")
  @Override
  public Date billingEndDate() {
    return billingEndDate;
  }

  @SerializedName(value = "formatted_billing_start_date")
  @Override
  public String formattedBillingStartDate() {
    return formattedBillingStartDate;
  }

  @SerializedName(value = "formatted_billing_end_date")
  @Override
  public String formattedBillingEndDate() {
    return formattedBillingEndDate;
  }

  @SerializedName(value = "next_billing_date")
  @Override
  public Date nextBillingDate() {
    return nextBillingDate;
  }

  @SerializedName(value = "formatted_next_billing_date")
  @Override
  public String formattedNextBillingDate() {
    return formattedNextBillingDate;
  }

  @SerializedName(value = "contract_end_date")
  @Override
  public Date contractEndDate() {
    return contractEndDate;
  }

  @SerializedName(value = "formatted_contract_end_date")
  @Override
  public String formattedContractEndDate() {
    return formattedContractEndDate;
  }

  @SerializedName(value = "formatted_plan_details")
  @Override
  public String formattedPlanDetails() {
    return formattedPlanDetails;
  }

  /**
   * Every field is printed, nullable ones as "null", and Dates through Date.toString, so the
   * output depends on the default time zone.
   */
  @Override
  public String toString() {
    return "PlanDetails{"
        + "type=" + type + ", "
        + "monthlyFee=" + monthlyFee + ", "
        + "formattedMonthlyFee=" + formattedMonthlyFee + ", "
        + "billingStartDate=" + billingStartDate + ", "
        + "billingEndDate=" + billingEndDate + ", "
        + "formattedBillingStartDate=" + formattedBillingStartDate + ", "
        + "formattedBillingEndDate=" + formattedBillingEndDate + ", "
        + "nextBillingDate=" + nextBillingDate + ", "
        + "formattedNextBillingDate=" + formattedNextBillingDate + ", "
        + "contractEndDate=" + contractEndDate + ", "
        + "formattedContractEndDate=" + formattedContractEndDate + ", "
        + "formattedPlanDetails=" + formattedPlanDetails
        + "}";
  }

  /**
   * Any PostpaidModels.PlanDetails can match, not only this class, because the other side is read
   * through its accessors.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.PlanDetails) {
      PostpaidModels.PlanDetails that = (PostpaidModels.PlanDetails) o;
      // Nullable fields compare as equal when both are null. The required fields call equals
      // directly, because the constructor guarantees they are non-null on this side. The && chain
      // stops at the first field that differs.
      return ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
          && ((this.monthlyFee == null) ? (that.monthlyFee() == null) : this.monthlyFee.equals(that.monthlyFee()))
          && (this.formattedMonthlyFee.equals(that.formattedMonthlyFee()))
          && ((this.billingStartDate == null) ? (that.billingStartDate() == null) : this.billingStartDate.equals(that.billingStartDate()))
          && ((this.billingEndDate == null) ? (that.billingEndDate() == null) : this.billingEndDate.equals(that.billingEndDate()))
          && (this.formattedBillingStartDate.equals(that.formattedBillingStartDate()))
          && (this.formattedBillingEndDate.equals(that.formattedBillingEndDate()))
          && ((this.nextBillingDate == null) ? (that.nextBillingDate() == null) : this.nextBillingDate.equals(that.nextBillingDate()))
          && (this.formattedNextBillingDate.equals(that.formattedNextBillingDate()))
          && ((this.contractEndDate == null) ? (that.contractEndDate() == null) : this.contractEndDate.equals(that.contractEndDate()))
          && (this.formattedContractEndDate.equals(that.formattedContractEndDate()))
          && (this.formattedPlanDetails.equals(that.formattedPlanDetails()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field's hash, with a null counting as
    // 0. Field order therefore matters. If type is null, h is 1 * 1000003 ^ 0 = 1000003 after the
    // first field. Overflow wraps silently under int arithmetic.
    int h = 1;
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (monthlyFee == null) ? 0 : this.monthlyFee.hashCode();
    h *= 1000003;
    h ^= this.formattedMonthlyFee.hashCode();
    h *= 1000003;
    h ^= (billingStartDate == null) ? 0 : this.billingStartDate.hashCode();
    h *= 1000003;
    h ^= (billingEndDate == null) ? 0 : this.billingEndDate.hashCode();
    h *= 1000003;
    h ^= this.formattedBillingStartDate.hashCode();
    h *= 1000003;
    h ^= this.formattedBillingEndDate.hashCode();
    h *= 1000003;
    h ^= (nextBillingDate == null) ? 0 : this.nextBillingDate.hashCode();
    h *= 1000003;
    h ^= this.formattedNextBillingDate.hashCode();
    h *= 1000003;
    h ^= (contractEndDate == null) ? 0 : this.contractEndDate.hashCode();
    h *= 1000003;
    h ^= this.formattedContractEndDate.hashCode();
    h *= 1000003;
    h ^= this.formattedPlanDetails.hashCode();
    return h;
  }

}
