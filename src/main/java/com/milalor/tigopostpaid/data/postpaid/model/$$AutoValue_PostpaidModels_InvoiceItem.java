/*
 * Holds one line of an invoice as an immutable value with eleven properties, of which only
 * formattedPlanCost may be null; the constructor rejects null for any of the others. The accessors
 * return the stored fields, and equals, hashCode and toString all go over the same eleven fields
 * in declaration order. This class has no builder, so values reach it only through the
 * constructor, called by the concrete AutoValue_PostpaidModels_InvoiceItem subclass.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

abstract class $$AutoValue_PostpaidModels_InvoiceItem extends PostpaidModels.InvoiceItem {

  /**
   * invoiceDate is kept as a String. Only the end of billing also has a Date form, and there is no
   * unformatted start date.
   */
  private final String invoiceDate;
  private final String status;
  private final BigDecimal balance;
  private final String formattedBalance;
  private final String planNumber;
  private final String billingCycle;
  private final String serial;
  private final String formattedBillingEndDate;
  private final String formattedBillingStartDate;
  private final Date billingEndDate;
  private final String formattedPlanCost;

  /**
   * Checks run in parameter order, so a null status together with a null serial reports "Null
   * status".
   */
  $$AutoValue_PostpaidModels_InvoiceItem(
      String invoiceDate,
      String status,
      BigDecimal balance,
      String formattedBalance,
      String planNumber,
      String billingCycle,
      String serial,
      String formattedBillingEndDate,
      String formattedBillingStartDate,
      Date billingEndDate,
      String formattedPlanCost) {
    if (invoiceDate == null) {
      throw new NullPointerException("Null invoiceDate");
    }
    this.invoiceDate = invoiceDate;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    if (balance == null) {
      throw new NullPointerException("Null balance");
    }
    this.balance = balance;
    if (formattedBalance == null) {
      throw new NullPointerException("Null formattedBalance");
    }
    this.formattedBalance = formattedBalance;
    if (planNumber == null) {
      throw new NullPointerException("Null planNumber");
    }
    this.planNumber = planNumber;
    if (billingCycle == null) {
      throw new NullPointerException("Null billingCycle");
    }
    this.billingCycle = billingCycle;
    if (serial == null) {
      throw new NullPointerException("Null serial");
    }
    this.serial = serial;
    if (formattedBillingEndDate == null) {
      throw new NullPointerException("Null formattedBillingEndDate");
    }
    this.formattedBillingEndDate = formattedBillingEndDate;
    if (formattedBillingStartDate == null) {
      throw new NullPointerException("Null formattedBillingStartDate");
    }
    this.formattedBillingStartDate = formattedBillingStartDate;
    if (billingEndDate == null) {
      throw new NullPointerException("Null billingEndDate");
    }
    this.billingEndDate = billingEndDate;
    // formattedPlanCost is the one optional property and is stored without a check.
    this.formattedPlanCost = formattedPlanCost;
  }

  @SerializedName("invoice_date")
  @Override
  public String invoiceDate() {
    return invoiceDate;
  }

  @Override
  public String status() {
    return status;
  }

  @Override
  public BigDecimal balance() {
    return balance;
  }

  @SerializedName("formatted_balance")
  @Override
  public String formattedBalance() {
    return formattedBalance;
  }

  /**
   * Uses the same JSON name, plan_number_string, as Invoice.planNumber().
   */
  @SerializedName("plan_number_string")
  @Override
  public String planNumber() {
    return planNumber;
  }

  @SerializedName("billing_cycle")
  @Override
  public String billingCycle() {
    return billingCycle;
  }

  @Override
  public String serial() {
    return serial;
  }

  @SerializedName("formatted_billing_end_date")
  @Override
  public String formattedBillingEndDate() {
    return formattedBillingEndDate;
  }

  @SerializedName("formatted_billing_start_date")
  @Override
  public String formattedBillingStartDate() {
    return formattedBillingStartDate;
  }

  @SerializedName("billing_end_date")
  @Override
  public Date billingEndDate() {
    return billingEndDate;
  }

  @SerializedName("formatted_plan_cost")
  @Override
  public String formattedPlanCost() {
    return formattedPlanCost;
  }

  @Override
  public String toString() {
    return "InvoiceItem{"
        + "invoiceDate=" + invoiceDate + ", "
        + "status=" + status + ", "
        + "balance=" + balance + ", "
        + "formattedBalance=" + formattedBalance + ", "
        + "planNumber=" + planNumber + ", "
        + "billingCycle=" + billingCycle + ", "
        + "serial=" + serial + ", "
        + "formattedBillingEndDate=" + formattedBillingEndDate + ", "
        + "formattedBillingStartDate=" + formattedBillingStartDate + ", "
        + "billingEndDate=" + billingEndDate + ", "
        + "formattedPlanCost=" + formattedPlanCost
        + "}";
  }

  /**
   * Compares against any PostpaidModels.InvoiceItem through its accessors. Every field except
   * formattedPlanCost uses a plain equals, since none of them can be null. balance uses
   * BigDecimal.equals, which also compares scale, so 5.0 and 5.00 count as different.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.InvoiceItem) {
      PostpaidModels.InvoiceItem that = (PostpaidModels.InvoiceItem) o;
      return (this.invoiceDate.equals(that.invoiceDate()))
           && (this.status.equals(that.status()))
           && (this.balance.equals(that.balance()))
           && (this.formattedBalance.equals(that.formattedBalance()))
           && (this.planNumber.equals(that.planNumber()))
           && (this.billingCycle.equals(that.billingCycle()))
           && (this.serial.equals(that.serial()))
           && (this.formattedBillingEndDate.equals(that.formattedBillingEndDate()))
           && (this.formattedBillingStartDate.equals(that.formattedBillingStartDate()))
           && (this.billingEndDate.equals(that.billingEndDate()))
           && ((this.formattedPlanCost == null) ? (that.formattedPlanCost() == null) : this.formattedPlanCost.equals(that.formattedPlanCost()));
    }
    return false;
  }

  /**
   * Mixes the fields in the same order as equals, multiplying by 1000003 and XORing each hash in,
   * with 0 for a null formattedPlanCost, so equal items hash alike.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.invoiceDate.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.balance.hashCode();
    h *= 1000003;
    h ^= this.formattedBalance.hashCode();
    h *= 1000003;
    h ^= this.planNumber.hashCode();
    h *= 1000003;
    h ^= this.billingCycle.hashCode();
    h *= 1000003;
    h ^= this.serial.hashCode();
    h *= 1000003;
    h ^= this.formattedBillingEndDate.hashCode();
    h *= 1000003;
    h ^= this.formattedBillingStartDate.hashCode();
    h *= 1000003;
    h ^= this.billingEndDate.hashCode();
    h *= 1000003;
    h ^= (formattedPlanCost == null) ? 0 : this.formattedPlanCost.hashCode();
    return h;
  }

}
