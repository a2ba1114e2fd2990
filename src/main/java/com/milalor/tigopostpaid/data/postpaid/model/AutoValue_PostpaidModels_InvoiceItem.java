/*
 * Lets a single invoice line item be written to and rebuilt from an Android Parcel. Ten fields are
 * written directly. formattedPlanCost, the last one, is preceded by an int marker: 0 when a value
 * follows, 1 when it is null. CREATOR must read the eleven values in the same order writeToParcel
 * writes them.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

final class AutoValue_PostpaidModels_InvoiceItem extends $AutoValue_PostpaidModels_InvoiceItem {
  public static final Parcelable.Creator<AutoValue_PostpaidModels_InvoiceItem> CREATOR = new Parcelable.Creator<AutoValue_PostpaidModels_InvoiceItem>() {
    @Override
    public AutoValue_PostpaidModels_InvoiceItem createFromParcel(Parcel in) {
      // Reads run in write order: six strings are interleaved with balance as a BigDecimal, then
      // three more strings, then the Date. The final marker decides whether formattedPlanCost is
      // read or left null.
      return new AutoValue_PostpaidModels_InvoiceItem(
          in.readString(),
          in.readString(),
          (java.math.BigDecimal) in.readSerializable(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          (java.util.Date) in.readSerializable(),
          in.readInt() == 0 ? in.readString() : null
      );
    }

    @Override
    public AutoValue_PostpaidModels_InvoiceItem[] newArray(int size) {
      return new AutoValue_PostpaidModels_InvoiceItem[size];
    }
  };

  AutoValue_PostpaidModels_InvoiceItem(
      final String invoiceDate,
      final String status,
      final BigDecimal balance,
      final String formattedBalance,
      final String planNumber,
      final String billingCycle,
      final String serial,
      final String formattedBillingEndDate,
      final String formattedBillingStartDate,
      final Date billingEndDate,
      final String formattedPlanCost) {
    // The superclass takes the arguments in the same order as the parcel layout, so a reorder has
    // to be applied in all three places.
    super(invoiceDate, status, balance, formattedBalance, planNumber, billingCycle, serial,
        formattedBillingEndDate, formattedBillingStartDate, billingEndDate, formattedPlanCost);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.invoiceDate());
    dest.writeString(this.status());
    dest.writeSerializable(this.balance());
    dest.writeString(this.formattedBalance());
    dest.writeString(this.planNumber());
    dest.writeString(this.billingCycle());
    dest.writeString(this.serial());
    dest.writeString(this.formattedBillingEndDate());
    dest.writeString(this.formattedBillingStartDate());
    dest.writeSerializable(this.billingEndDate());
    // A null formattedPlanCost writes only the int 1. CREATOR then returns null without reading a
    // string.
    if (formattedPlanCost() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(this.formattedPlanCost());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0: no file descriptors are written into the parcel.
    return 0;
  }
}
