/*
 * Holds one postpaid invoice as an immutable value. Ten properties are required and rejected when
 * null, while updateTime, contractNumber, formattedPlanCost, formattedBalance, balance, status and
 * invoiceItems may be null. Values come in through the package-private constructor or through the
 * nested Builder, whose build() checks that every required property was set and then passes all
 * seventeen values, in a fixed order, to the concrete AutoValue_PostpaidModels_Invoice subclass.
 * The accessors return the stored fields unchanged. equals, hashCode and toString all read the
 * same seventeen fields, and handle null only for the optional ones.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Being abstract, it cannot be instantiated directly; it implements every accessor of
 * PostpaidModels.Invoice over final fields set once in the constructor.
 */
abstract class $$AutoValue_PostpaidModels_Invoice extends PostpaidModels.Invoice {

  private final Date updateTime;
  private final String planNumber;
  private final String contractNumber;
  private final BigDecimal planCost;
  private final String billingCycle;
  private final String formattedPlanCost;
  private final String planExpirationDate;
  private final String formattedBillingStartDate;
  /**
   * The start and end of billing are each kept both as a formatted string and as a Date; they are
   * set independently and nothing here checks that they agree.
   */
  private final Date billingStartDate;
  private final String formattedBillingEndDate;
  private final Date billingEndDate;
  private final String contractEndsMessage;
  private final String formattedBalance;
  private final BigDecimal balance;
  private final String serial;
  private final String status;
  /**
   * This is the exact list reference the caller passed, handed out again by invoiceItems(), so
   * later changes to that list also change what equals, hashCode and toString see.
   */
  private final ArrayList<PostpaidModels.InvoiceItem> invoiceItems;

  /**
   * Parameter order must match the call in Builder.build(); swapping two same-typed arguments such
   * as planNumber and contractNumber would still compile but would mix up the values. Required
   * parameters are checked in declaration order, so with several nulls the exception names the
   * first one: a null planCost and a null serial report "Null planCost".
   */
  $$AutoValue_PostpaidModels_Invoice(
      Date updateTime,
      String planNumber,
      String contractNumber,
      BigDecimal planCost,
      String billingCycle,
      String formattedPlanCost,
      String planExpirationDate,
      String formattedBillingStartDate,
      Date billingStartDate,
      String formattedBillingEndDate,
      Date billingEndDate,
      String contractEndsMessage,
      String formattedBalance,
      BigDecimal balance,
      String serial,
      String status,
      ArrayList<PostpaidModels.InvoiceItem> invoiceItems) {
    // Optional properties like this one are stored without a null check.
    this.updateTime = updateTime;
    if (planNumber == null) {
      throw new NullPointerException("Null planNumber");
    }
    this.planNumber = planNumber;
    this.contractNumber = contractNumber;
    if (planCost == null) {
      throw new NullPointerException("Null planCost");
    }
    this.planCost = planCost;
    if (billingCycle == null) {
      throw new NullPointerException("Null billingCycle");
    }
    this.billingCycle = billingCycle;
    this.formattedPlanCost = formattedPlanCost;
    if (planExpirationDate == null) {
      throw new NullPointerException("Null planExpirationDate");
    }
    this.planExpirationDate = planExpirationDate;
    if (formattedBillingStartDate == null) {
      throw new NullPointerException("Null formattedBillingStartDate");
    }
    this.formattedBillingStartDate = formattedBillingStartDate;
    if (billingStartDate == null) {
      throw new NullPointerException("Null billingStartDate");
    }
    this.billingStartDate = billingStartDate;
    if (formattedBillingEndDate == null) {
      throw new NullPointerException("Null formattedBillingEndDate");
    }
    this.formattedBillingEndDate = formattedBillingEndDate;
    if (billingEndDate == null) {
      throw new NullPointerException("Null billingEndDate");
    }
    this.billingEndDate = billingEndDate;
    if (contractEndsMessage == null) {
      throw new NullPointerException("Null contractEndsMessage");
    }
    this.contractEndsMessage = contractEndsMessage;
    this.formattedBalance = formattedBalance;
    this.balance = balance;
    if (serial == null) {
      throw new NullPointerException("Null serial");
    }
    this.serial = serial;
    this.status = status;
    this.invoiceItems = invoiceItems;
  }

  @Override
  public Date updateTime() {
    return updateTime;
  }

  /**
   * The JSON name is plan_number_string, not plan_number.
   */
  @SerializedName("plan_number_string")
  @Override
  public String planNumber() {
    return planNumber;
  }

  @SerializedName("contract_number")
  @Override
  public String contractNumber() {
    return contractNumber;
  }

  @SerializedName("plan_cost")
  @Override
  public BigDecimal planCost() {
    return planCost;
  }

  @SerializedName("billing_cycle")
  @Override
  public String billingCycle() {
    return billingCycle;
  }

  @SerializedName("formatted_plan_cost")
  @Override
  public String formattedPlanCost() {
    return formattedPlanCost;
  }

  @SerializedName("plan_expiration_date")
  @Override
  public String planExpirationDate() {
    return planExpirationDate;
  }

  @SerializedName("formatted_billing_start_date")
  @Override
  public String formattedBillingStartDate() {
    return formattedBillingStartDate;
  }

  @SerializedName("billing_start_date")
  @Override
  public Date billingStartDate() {
    return billingStartDate;
  }

  @SerializedName("formatted_billing_end_date")
  @Override
  public String formattedBillingEndDate() {
    return formattedBillingEndDate;
  }

  @SerializedName("billing_end_date")
  @Override
  public Date billingEndDate() {
    return billingEndDate;
  }

  @SerializedName("contract_ends_message")
  @Override
  public String contractEndsMessage() {
    return contractEndsMessage;
  }

  @SerializedName("formatted_balance")
  @Override
  public String formattedBalance() {
    return formattedBalance;
  }

  /**
   * Nullable here, although InvoiceItem requires a non-null balance.
   */
  @SerializedName("balance")
  @Override
  public BigDecimal balance() {
    return balance;
  }

  @Override
  public String serial() {
    return serial;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  @SerializedName("items")
  @Override
  public ArrayList<PostpaidModels.InvoiceItem> invoiceItems() {
    return invoiceItems;
  }

  /**
   * Prints all seventeen properties in declaration order; a null optional value prints as the text
   * "null", and invoiceItems prints through the list's own toString.
   */
  @Override
  public String toString() {
    return "Invoice{"
        + "updateTime=" + updateTime + ", "
        + "planNumber=" + planNumber + ", "
        + "contractNumber=" + contractNumber + ", "
        + "planCost=" + planCost + ", "
        + "billingCycle=" + billingCycle + ", "
        + "formattedPlanCost=" + formattedPlanCost + ", "
        + "planExpirationDate=" + planExpirationDate + ", "
        + "formattedBillingStartDate=" + formattedBillingStartDate + ", "
        + "billingStartDate=" + billingStartDate + ", "
        + "formattedBillingEndDate=" + formattedBillingEndDate + ", "
        + "billingEndDate=" + billingEndDate + ", "
        + "contractEndsMessage=" + contractEndsMessage + ", "
        + "formattedBalance=" + formattedBalance + ", "
        + "balance=" + balance + ", "
        + "serial=" + serial + ", "
        + "status=" + status + ", "
        + "invoiceItems=" + invoiceItems
        + "}";
  }

  /**
   * Accepts any PostpaidModels.Invoice, not only this class, and reads the other side through its
   * accessors, so an instance of another subclass with the same values compares equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PostpaidModels.Invoice) {
      PostpaidModels.Invoice that = (PostpaidModels.Invoice) o;
      // Required fields use a plain equals because the constructor has already rejected null;
      // optional ones use the null-or-equals ternary. BigDecimal.equals also compares scale, so a
      // planCost of 10.0 and one of 10.00 make two invoices unequal, and invoiceItems compares
      // element by element in order.
      return ((this.updateTime == null) ? (that.updateTime() == null) : this.updateTime.equals(that.updateTime()))
           && (this.planNumber.equals(that.planNumber()))
           && ((this.contractNumber == null) ? (that.contractNumber() == null) : this.contractNumber.equals(that.contractNumber()))
           && (this.planCost.equals(that.planCost()))
           && (this.billingCycle.equals(that.billingCycle()))
           && ((this.formattedPlanCost == null) ? (that.formattedPlanCost() == null) : this.formattedPlanCost.equals(that.formattedPlanCost()))
           && (this.planExpirationDate.equals(that.planExpirationDate()))
           && (this.formattedBillingStartDate.equals(that.formattedBillingStartDate()))
           && (this.billingStartDate.equals(that.billingStartDate()))
           && (this.formattedBillingEndDate.equals(that.formattedBillingEndDate()))
           && (this.billingEndDate.equals(that.billingEndDate()))
           && (this.contractEndsMessage.equals(that.contractEndsMessage()))
           && ((this.formattedBalance == null) ? (that.formattedBalance() == null) : this.formattedBalance.equals(that.formattedBalance()))
           && ((this.balance == null) ? (that.balance() == null) : this.balance.equals(that.balance()))
           && (this.serial.equals(that.serial()))
           && ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()))
           && ((this.invoiceItems == null) ? (that.invoiceItems() == null) : this.invoiceItems.equals(that.invoiceItems()));
    }
    return false;
  }

  /**
   * Agrees with equals because it mixes exactly the same fields in the same order, so equal
   * invoices get equal hashes.
   */
  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next field's hash, or 0
    // for a null optional field; with updateTime null, the first two steps leave h at 1000003. int
    // overflow simply wraps, which does not matter for a hash.
    int h = 1;
    h *= 1000003;
    h ^= (updateTime == null) ? 0 : this.updateTime.hashCode();
    h *= 1000003;
    h ^= this.planNumber.hashCode();
    h *= 1000003;
    h ^= (contractNumber == null) ? 0 : this.contractNumber.hashCode();
    h *= 1000003;
    h ^= this.planCost.hashCode();
    h *= 1000003;
    h ^= this.billingCycle.hashCode();
    h *= 1000003;
    h ^= (formattedPlanCost == null) ? 0 : this.formattedPlanCost.hashCode();
    h *= 1000003;
    h ^= this.planExpirationDate.hashCode();
    h *= 1000003;
    h ^= this.formattedBillingStartDate.hashCode();
    h *= 1000003;
    h ^= this.billingStartDate.hashCode();
    h *= 1000003;
    h ^= this.formattedBillingEndDate.hashCode();
    h *= 1000003;
    h ^= this.billingEndDate.hashCode();
    h *= 1000003;
    h ^= this.contractEndsMessage.hashCode();
    h *= 1000003;
    h ^= (formattedBalance == null) ? 0 : this.formattedBalance.hashCode();
    h *= 1000003;
    h ^= (balance == null) ? 0 : this.balance.hashCode();
    h *= 1000003;
    h ^= this.serial.hashCode();
    h *= 1000003;
    h ^= (status == null) ? 0 : this.status.hashCode();
    h *= 1000003;
    h ^= (invoiceItems == null) ? 0 : this.invoiceItems.hashCode();
    return h;
  }

  /**
   * Collects values through chained setters. Optional setters accept null, while required setters
   * throw NullPointerException at once, so a required field is still null here only if its setter
   * was never called.
   */
  static final class Builder extends PostpaidModels.Invoice.Builder {
    private Date updateTime;
    private String planNumber;
    private String contractNumber;
    private BigDecimal planCost;
    private String billingCycle;
    private String formattedPlanCost;
    private String planExpirationDate;
    private String formattedBillingStartDate;
    private Date billingStartDate;
    private String formattedBillingEndDate;
    private Date billingEndDate;
    private String contractEndsMessage;
    private String formattedBalance;
    private BigDecimal balance;
    private String serial;
    private String status;
    private ArrayList<PostpaidModels.InvoiceItem> invoiceItems;
    /**
     * Package-private, so builders can only be created from within this package.
     */
    Builder() {
    }
    /**
     * Each setter returns this for chaining; calling a setter again overwrites the earlier value.
     */
    @Override
    public PostpaidModels.Invoice.Builder setUpdateTime(Date updateTime) {
      this.updateTime = updateTime;
      return this;
    }
    /**
     * Rejecting null here reports the error at the call site rather than in build().
     */
    @Override
    public PostpaidModels.Invoice.Builder setPlanNumber(String planNumber) {
      if (planNumber == null) {
        throw new NullPointerException("Null planNumber");
      }
      this.planNumber = planNumber;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setContractNumber(String contractNumber) {
      this.contractNumber = contractNumber;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setPlanCost(BigDecimal planCost) {
      if (planCost == null) {
        throw new NullPointerException("Null planCost");
      }
      this.planCost = planCost;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setBillingCycle(String billingCycle) {
      if (billingCycle == null) {
        throw new NullPointerException("Null billingCycle");
      }
      this.billingCycle = billingCycle;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setFormattedPlanCost(String formattedPlanCost) {
      this.formattedPlanCost = formattedPlanCost;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setPlanExpirationDate(String planExpirationDate) {
      if (planExpirationDate == null) {
        throw new NullPointerException("Null planExpirationDate");
      }
      this.planExpirationDate = planExpirationDate;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setFormattedBillingStartDate(String formattedBillingStartDate) {
      if (formattedBillingStartDate == null) {
        throw new NullPointerException("Null formattedBillingStartDate");
      }
      this.formattedBillingStartDate = formattedBillingStartDate;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setBillingStartDate(Date billingStartDate) {
      if (billingStartDate == null) {
        throw new NullPointerException("Null billingStartDate");
      }
      this.billingStartDate = billingStartDate;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setFormattedBillingEndDate(String formattedBillingEndDate) {
      if (formattedBillingEndDate == null) {
        throw new NullPointerException("Null formattedBillingEndDate");
      }
      this.formattedBillingEndDate = formattedBillingEndDate;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setBillingEndDate(Date billingEndDate) {
      if (billingEndDate == null) {
        throw new NullPointerException("Null billingEndDate");
      }
      this.billingEndDate = billingEndDate;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setContractEndsMessage(String contractEndsMessage) {
      if (contractEndsMessage == null) {
        throw new NullPointerException("Null contractEndsMessage");
      }
      this.contractEndsMessage = contractEndsMessage;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setFormattedBalance(String formattedBalance) {
      this.formattedBalance = formattedBalance;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setBalance(BigDecimal balance) {
      this.balance = balance;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setSerial(String serial) {
      if (serial == null) {
        throw new NullPointerException("Null serial");
      }
      this.serial = serial;
      return this;
    }
    @Override
    public PostpaidModels.Invoice.Builder setStatus(String status) {
      this.status = status;
      return this;
    }
    /**
     * The list reference is stored as is and passed unchanged into the built invoice.
     */
    @Override
    public PostpaidModels.Invoice.Builder setInvoiceItems(ArrayList<PostpaidModels.InvoiceItem> invoiceItems) {
      this.invoiceItems = invoiceItems;
      return this;
    }
    /**
     * Does not reset the builder, so each call makes a new invoice from the current values and
     * repeated calls give equal invoices.
     */
    @Override
    public PostpaidModels.Invoice build() {
      // Each unset required property is appended with a leading space, so if planNumber and serial
      // were never set, the message reads "Missing required properties: planNumber serial".
      // Optional properties are not checked and stay null if unset.
      String missing = "";
      if (this.planNumber == null) {
        missing += " planNumber";
      }
      if (this.planCost == null) {
        missing += " planCost";
      }
      if (this.billingCycle == null) {
        missing += " billingCycle";
      }
      if (this.planExpirationDate == null) {
        missing += " planExpirationDate";
      }
      if (this.formattedBillingStartDate == null) {
        missing += " formattedBillingStartDate";
      }
      if (this.billingStartDate == null) {
        missing += " billingStartDate";
      }
      if (this.formattedBillingEndDate == null) {
        missing += " formattedBillingEndDate";
      }
      if (this.billingEndDate == null) {
        missing += " billingEndDate";
      }
      if (this.contractEndsMessage == null) {
        missing += " contractEndsMessage";
      }
      if (this.serial == null) {
        missing += " serial";
      }
      // Checking before construction reports every missing property at once, rather than only the
      // first null that the constructor would name.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments follow the constructor's parameter order exactly.
      return new AutoValue_PostpaidModels_Invoice(
          this.updateTime,
          this.planNumber,
          this.contractNumber,
          this.planCost,
          this.billingCycle,
          this.formattedPlanCost,
          this.planExpirationDate,
          this.formattedBillingStartDate,
          this.billingStartDate,
          this.formattedBillingEndDate,
          this.billingEndDate,
          this.contractEndsMessage,
          this.formattedBalance,
          this.balance,
          this.serial,
          this.status,
          this.invoiceItems);
    }
  }

}
