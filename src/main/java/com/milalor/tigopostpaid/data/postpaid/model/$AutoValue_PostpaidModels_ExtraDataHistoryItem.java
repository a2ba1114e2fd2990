/*
 * Carries one purchased extra-data package record in final fields: identifiers, an expired flag,
 * the amount as a BigDecimal with its display text, and purchase and expiration dates in raw and
 * formatted form. The constructor requires packageId, transactionId, amount, formattedAmount and
 * purchaseDate to be non-null. channelId, period, both formatted dates and expirationDate may be
 * null. equals and hashCode follow the same split: required fields are compared and hashed
 * directly, and nullable ones go through null checks, so the two methods stay consistent.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Immutable value implementation of {@link PostpaidModels.ExtraDataHistoryItem}.
 *
 * @see PostpaidModels
 */
abstract class $AutoValue_PostpaidModels_ExtraDataHistoryItem extends PostpaidModels.ExtraDataHistoryItem {

  private final String packageId;
  private final String channelId;
  private final String transactionId;
  private final boolean expired;
  private final BigDecimal amount;
  private final String formattedAmount;
  private final String period;
  private final Date purchaseDate;
  private final String formattedPurchaseDate;
  private final String formattedExpirationDate;
  /**
   * Kept as a plain String while purchaseDate is a Date. The two dates therefore compare
   * differently, one by text and the other by millisecond instant.
   */
  private final String expirationDate;

  $AutoValue_PostpaidModels_ExtraDataHistoryItem(
      String packageId,
      String channelId,
      String transactionId,
      boolean expired,
      BigDecimal amount,
      String formattedAmount,
      String period,
      Date purchaseDate,
      String formattedPurchaseDate,
      String formattedExpirationDate,
      String expirationDate) {
    // Null checks run in parameter order, so when several arguments are null the exception names
    // the first one, for example packageId before transactionId.
    if (packageId == null) {
      throw new NullPointerException("Null packageId");
    }
    this.packageId = packageId;
    this.channelId = channelId;
    if (transactionId == null) {
      throw new NullPointerException("Null transactionId");
    }
    this.transactionId = transactionId;
    this.expired = expired;
    if (amount == null) {
      throw new NullPointerException("Null amount");
    }
    this.amount = amount;
    if (formattedAmount == null) {
      throw new NullPointerException("Null formattedAmount");
    }
    this.formattedAmount = formattedAmount;
    this.period = period;
    if (purchaseDate == null) {
      throw new NullPointerException("Null purchaseDate");
    }
    this.purchaseDate = purchaseDate;
    this.formattedPurchaseDate = formattedPurchaseDate;
    this.formattedExpirationDate = formattedExpirationDate;
    this.expirationDate = expirationDate;
  }

  @SerializedName("package_id")
  @Override
  public String packageId() {
    return packageId;
  }

  @SerializedName("channel_id")
  @Override
  public String channelId() {
    return channelId;
  }

  @SerializedName("transaction_id")
  @Override
  public String transactionId() {
    return transactionId;
  }

  @SerializedName("expired")
  @Override
  public boolean expired() {
    return expired;
  }

  @SerializedName("amount")
  @Override
  public BigDecimal amount() {
    return amount;
  }

  @SerializedName("formatted_amount")
  @Override
  public String formattedAmount() {
    return formattedAmount;
  }

  @SerializedName("period")
  @Override
  public String period() {
    return period;
  }

  @SerializedName("purchase_date")
  @Override
  public Date purchaseDate() {
    return purchaseDate;
  }

  @SerializedName("formatted_purchase_date")
  @Override
  public String formattedPurchaseDate() {
    return formattedPurchaseDate;
  }

  @SerializedName("formatted_expiration_date")
  @Override
  public String formattedExpirationDate() {
    return formattedExpirationDate;
  }

  @SerializedName("expiration_date")
  @Override
  public String expirationDate() {
    return expirationDate;
  }

  @Override
  public String toString() {
    // Prints every field in declaration order. Null fields appear as the text null, and amount
    // prints through BigDecimal.toString.
    return "ExtraDataHistoryItem{"
        + "packageId=" + packageId + ", "
        + "channelId=" + channelId + ", "
        + "transactionId=" + transactionId + ", "
        + "expired=" + expired + ", "
        + "amount=" + amount + ", "
        + "formattedAmount=" + formattedAmount + ", "
        + "period=" + period + ", "
        + "purchaseDate=" + purchaseDate + ", "
        + "formattedPurchaseDate=" + formattedPurchaseDate + ", "
        + "formattedExpirationDate=" + formattedExpirationDate + ", "
        + "expirationDate=" + expirationDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The instanceof test is on the abstract type, not this class, so any ExtraDataHistoryItem
    // implementation can compare equal.
    if (o instanceof PostpaidModels.ExtraDataHistoryItem) {
      PostpaidModels.ExtraDataHistoryItem that = (PostpaidModels.ExtraDataHistoryItem) o;
      // Reads the other side through its accessors. Required fields call equals directly because
      // the constructor rules out null on this side. Amounts use BigDecimal.equals, which counts
      // scale, so 5.0 and 5.00 make two items unequal.
      return this.packageId.equals(that.packageId())
          && (this.channelId == null ? that.channelId() == null : this.channelId.equals(that.channelId()))
          && this.transactionId.equals(that.transactionId())
          && this.expired == that.expired()
          && this.amount.equals(that.amount())
          && this.formattedAmount.equals(that.formattedAmount())
          && (this.period == null ? that.period() == null : this.period.equals(that.period()))
          && this.purchaseDate.equals(that.purchaseDate())
          && (this.formattedPurchaseDate == null ? that.formattedPurchaseDate() == null : this.formattedPurchaseDate.equals(that.formattedPurchaseDate()))
          && (this.formattedExpirationDate == null ? that.formattedExpirationDate() == null : this.formattedExpirationDate.equals(that.formattedExpirationDate()))
          && (this.expirationDate == null ? that.expirationDate() == null : this.expirationDate.equals(that.expirationDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running int by 1000003 and then XOR-ing the
    // field's hash. Overflow wraps, and a null field adds 0, so objects that equals treats as
    // equal get the same result.
    int h = 1;
    h *= 1000003;
    h ^= this.packageId.hashCode();
    h *= 1000003;
    h ^= (channelId == null) ? 0 : this.channelId.hashCode();
    h *= 1000003;
    h ^= this.transactionId.hashCode();
    h *= 1000003;
    // Adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so flipping
    // expired changes the hash.
    h ^= this.expired ? 1231 : 1237;
    h *= 1000003;
    h ^= this.amount.hashCode();
    h *= 1000003;
    h ^= this.formattedAmount.hashCode();
    h *= 1000003;
    h ^= (period == null) ? 0 : this.period.hashCode();
    h *= 1000003;
    h ^= this.purchaseDate.hashCode();
    h *= 1000003;
    h ^= (formattedPurchaseDate == null) ? 0 : this.formattedPurchaseDate.hashCode();
    h *= 1000003;
    h ^= (formattedExpirationDate == null) ? 0 : this.formattedExpirationDate.hashCode();
    h *= 1000003;
    h ^= (expirationDate == null) ? 0 : this.expirationDate.hashCode();
    return h;
  }

}
