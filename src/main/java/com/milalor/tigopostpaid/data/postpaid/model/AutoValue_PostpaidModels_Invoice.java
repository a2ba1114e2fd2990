/*
 * Writes an invoice into an Android Parcel and rebuilds it from one. CREATOR reads the seventeen
 * values back in exactly the order writeToParcel writes them. Six fields carry an int marker
 * first: updateTime, contractNumber, formattedPlanCost, formattedBalance, balance and status.
 * Marker 0 means a value follows and 1 means null with nothing after it. The invoice items list
 * always comes last.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

final class AutoValue_PostpaidModels_Invoice extends $AutoValue_PostpaidModels_Invoice {
  /**
   * Android finds the Parcelable.Creator through this public static field named CREATOR.
   */
  public static final Parcelable.Creator<AutoValue_PostpaidModels_Invoice> CREATOR = new Parcelable.Creator<AutoValue_PostpaidModels_Invoice>() {
    @Override
    public AutoValue_PostpaidModels_Invoice createFromParcel(Parcel in) {
      // Each "readInt() == 0 ?" consumes the marker that writeToParcel put down. Example: a null
      // updateTime writes only the int 1, the read sees 1 and yields null, and the next readString
      // picks up planNumber. Adding or removing a read without the matching write shifts every
      // later field.
      return new AutoValue_PostpaidModels_Invoice(
          in.readInt() == 0 ? (java.util.Date) in.readSerializable() : null,
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          (java.math.BigDecimal) in.readSerializable(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          in.readString(),
          (java.util.Date) in.readSerializable(),
          in.readString(),
          (java.util.Date) in.readSerializable(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? (java.math.BigDecimal) in.readSerializable() : null,
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readArrayList(PostpaidModels.Invoice.class.getClassLoader())
      );
    }

    @Override
    public AutoValue_PostpaidModels_Invoice[] newArray(int size) {
      return new AutoValue_PostpaidModels_Invoice[size];
    }
  };

  AutoValue_PostpaidModels_Invoice(
      final java.util.Date updateTime,
      final String planNumber,
      final String contractNumber,
      final java.math.BigDecimal planCost,
      final String billingCycle,
      final String formattedPlanCost,
      final String planExpirationDate,
      final String formattedBillingStartDate,
      final java.util.Date billingStartDate,
      final String formattedBillingEndDate,
      final Date billingEndDate,
      final String contractEndsMessage,
      final String formattedBalance,
      final BigDecimal balance,
      final String serial,
      final String status,
      final ArrayList<PostpaidModels.InvoiceItem> invoiceItems) {
    // Arguments go to the superclass in the same order as the constructor parameters, which is
    // also the parcel order.
    super(updateTime, planNumber, contractNumber, planCost, billingCycle, formattedPlanCost,
        planExpirationDate, formattedBillingStartDate, billingStartDate, formattedBillingEndDate,
        billingEndDate, contractEndsMessage, formattedBalance, balance, serial, status,
        invoiceItems);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Marker 1 alone stands for a null updateTime; marker 0 is followed by the serialized Date.
    if (updateTime() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(this.updateTime());
    }
    dest.writeString(this.planNumber());
    if (contractNumber() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(this.contractNumber());
    }
    // planCost has no marker, so CREATOR reads it straight back with readSerializable.
    dest.writeSerializable(this.planCost());
    dest.writeString(this.billingCycle());
    if (formattedPlanCost() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(this.formattedPlanCost());
    }
    dest.writeString(this.planExpirationDate());
    dest.writeString(this.formattedBillingStartDate());
    dest.writeSerializable(this.billingStartDate());
    dest.writeString(this.formattedBillingEndDate());
    dest.writeSerializable(this.billingEndDate());
    dest.writeString(this.contractEndsMessage());
    if (formattedBalance() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(this.formattedBalance());
    }
    // balance uses a marker and readSerializable, while formattedBalance just above uses a marker
    // and readString. Keep each pair matched with its CREATOR read.
    if (balance() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeSerializable(this.balance());
    }
    dest.writeString(this.serial());
    if (status() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(this.status());
    }
    // The items list is written last, matching the final readArrayList in CREATOR.
    dest.writeList(this.invoiceItems());
  }

  @Override
  public int describeContents() {
    // 0 declares that the parcel contains no file descriptors.
    return 0;
  }
}
