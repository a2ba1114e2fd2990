/*
 * Flattens a credit card into an Android Parcel and rebuilds it from one. It is used when a card
 * travels in an Intent or Bundle. writeToParcel and CREATOR must walk the nine fields in the same
 * order, because a Parcel stores values by position, not by name.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable credit card. Every field may be null, so each is written with a leading int flag:
 * 0 means the value follows, any other value means null. The read order in CREATOR must match
 * writeToParcel field for field.
 */
final class AutoValue_PostpaidModels_CreditCard extends $AutoValue_PostpaidModels_CreditCard {

  public static final Parcelable.Creator<AutoValue_PostpaidModels_CreditCard> CREATOR
      = new Parcelable.Creator<AutoValue_PostpaidModels_CreditCard>() {
    @Override
    public AutoValue_PostpaidModels_CreditCard createFromParcel(Parcel in) {
      // Reads in the order name, cvn, expirationMonth, expirationYear, number, maskedNumber, type,
      // requireCvn, token. Each flag int is read before its value, so changing the order shifts
      // every later field.
      return new AutoValue_PostpaidModels_CreditCard(
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readInt() == 1 : null,
          in.readInt() == 0 ? in.readString() : null);
    }

    // Android calls this to allocate arrays when it unparcels a list of cards.
    @Override
    public AutoValue_PostpaidModels_CreditCard[] newArray(int size) {
      return new AutoValue_PostpaidModels_CreditCard[size];
    }
  };

  AutoValue_PostpaidModels_CreditCard(
      String name,
      String cvn,
      String expirationMonth,
      String expirationYear,
      String number,
      String maskedNumber,
      String type,
      Boolean requireCvn,
      String token) {
    super(name, cvn, expirationMonth, expirationYear, number, maskedNumber, type, requireCvn, token);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    writeNullable(dest, name());
    writeNullable(dest, cvn());
    writeNullable(dest, expirationMonth());
    writeNullable(dest, expirationYear());
    writeNullable(dest, number());
    writeNullable(dest, maskedNumber());
    writeNullable(dest, type());
    // requireCvn uses two ints instead of a string. Null is written as 1; true as 0 then 1; false
    // as 0 then 0. This matches the readInt() == 1 check in CREATOR.
    if (requireCvn() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(requireCvn() ? 1 : 0);
    }
    writeNullable(dest, token());
  }

  /**
   * The flag is written before the value so that the reader knows whether a string follows. A null
   * value writes only the flag 1.
   */
  private static void writeNullable(Parcel dest, String value) {
    if (value == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(value);
    }
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

}
