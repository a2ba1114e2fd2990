/*
 * Immutable debt summary: a total as a BigDecimal, a display string for it and an expiration date,
 * any of which may be null. equals and hashCode treat two nulls as equal and compare present
 * values with their own equals.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

abstract class $AutoValue_PostpaidModels_Debt extends PostpaidModels.Debt {

  /**
   * BigDecimal.equals also compares scale, so a debt of 10.0 is not equal to one of 10.00, and
   * their hash codes differ too.
   */
  private final BigDecimal totalDebt;
  private final String formattedTotalDebt;
  /**
   * The Date is kept as passed in, so changing it afterwards changes this object's equality and
   * hash.
   */
  private final Date expirationDate;

  $AutoValue_PostpaidModels_Debt(
      BigDecimal totalDebt,
      String formattedTotalDebt,
      Date expirationDate) {
    this.totalDebt = totalDebt;
    this.formattedTotalDebt = formattedTotalDebt;
    this.expirationDate = expirationDate;
  }

  @SerializedName("total_debt")
  @Override
  public BigDecimal totalDebt() {
    return totalDebt;
  }

  @SerializedName("formatted_total_debt")
  @Override
  public String formattedTotalDebt() {
    return formattedTotalDebt;
  }

  @SerializedName("expiration_date")
  @Override
  public Date expirationDate() {
    return expirationDate;
  }

  @Override
  public String toString() {
    return "Debt{"
        + "totalDebt=" + totalDebt + ", "
        + "formattedTotalDebt=" + formattedTotalDebt + ", "
        + "expirationDate=" + expirationDate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only the Debt type is checked, not this class, so any other Debt implementation with the
    // same accessor values is equal.
    if (o instanceof PostpaidModels.Debt) {
      PostpaidModels.Debt that = (PostpaidModels.Debt) o;
      return ((this.totalDebt == null) ? (that.totalDebt() == null) : this.totalDebt.equals(that.totalDebt()))
           && ((this.formattedTotalDebt == null) ? (that.formattedTotalDebt() == null) : this.formattedTotalDebt.equals(that.formattedTotalDebt()))
           && ((this.expirationDate == null) ? (that.expirationDate() == null) : this.expirationDate.equals(that.expirationDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (totalDebt == null) ? 0 : this.totalDebt.hashCode();
    h$ *= 1000003;
    h$ ^= (formattedTotalDebt == null) ? 0 : this.formattedTotalDebt.hashCode();
    h$ *= 1000003;
    h$ ^= (expirationDate == null) ? 0 : this.expirationDate.hashCode();
    return h$;
  }

}
