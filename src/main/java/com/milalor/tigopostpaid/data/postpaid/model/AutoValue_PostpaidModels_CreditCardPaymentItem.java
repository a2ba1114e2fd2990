/*
 * Lets a CreditCardPaymentItem travel through an Android Parcel. writeToParcel writes the fields
 * in a fixed sequence, and CREATOR reads them back in that exact sequence. Nullable strings are
 * preceded by an int flag.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PostpaidModels_CreditCardPaymentItem extends $AutoValue_PostpaidModels_CreditCardPaymentItem {

  /**
   * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances and to
   * allocate typed arrays.
   */
  public static final Parcelable.Creator<AutoValue_PostpaidModels_CreditCardPaymentItem> CREATOR
      = new Parcelable.Creator<AutoValue_PostpaidModels_CreditCardPaymentItem>() {
    @Override
    public AutoValue_PostpaidModels_CreditCardPaymentItem createFromParcel(Parcel in) {
      // Reads in exactly the order writeToParcel writes; for type and quantity, a flag of 0 means
      // a string follows and any other value means null with no string to read.
      return new AutoValue_PostpaidModels_CreditCardPaymentItem(
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readDouble(),
          in.readInt() == 0 ? in.readString() : null,
          (PostpaidModels.PaymentItemCustomFields) in.readParcelable(PostpaidModels.CreditCardPaymentItem.class.getClassLoader()));
    }

    @Override
    public AutoValue_PostpaidModels_CreditCardPaymentItem[] newArray(int size) {
      return new AutoValue_PostpaidModels_CreditCardPaymentItem[size];
    }
  };

  AutoValue_PostpaidModels_CreditCardPaymentItem(
      String id,
      String name,
      String type,
      Double amount,
      String quantity,
      PostpaidModels.PaymentItemCustomFields customFields) {
    super(id, name, type, amount, quantity, customFields);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(name());
    // Flag 1 marks an absent value and 0 a present one; for example, a null type writes only 1,
    // and the reader then returns null without consuming a string.
    if (type() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(type());
    }
    // amount() is unboxed for writeDouble, so it must be non-null or this throws.
    dest.writeDouble(amount());
    if (quantity() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(quantity());
    }
    dest.writeParcelable(customFields(), flags);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

}
