/*
 * Value class for payment item custom fields that Android can pass through a Parcel: it writes its
 * two strings and rebuilds a new instance from them.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PostpaidModels_PaymentItemCustomFields extends $AutoValue_PostpaidModels_PaymentItemCustomFields {

    AutoValue_PostpaidModels_PaymentItemCustomFields(
            String productCategory,
            String durationTime) {
        super(productCategory, durationTime);
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Write order must match createFromParcel: productCategory first, then durationTime.
        // Changing the order on only one side swaps the values.
        dest.writeString(productCategory());
        dest.writeString(durationTime());
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<AutoValue_PostpaidModels_PaymentItemCustomFields> CREATOR
            = new Parcelable.Creator<AutoValue_PostpaidModels_PaymentItemCustomFields>() {
        @Override
        public AutoValue_PostpaidModels_PaymentItemCustomFields createFromParcel(android.os.Parcel in) {
            return new AutoValue_PostpaidModels_PaymentItemCustomFields(
                in.readString(),
                in.readString()
            );
        }
        @Override
        public AutoValue_PostpaidModels_PaymentItemCustomFields[] newArray(int size) {
            return new AutoValue_PostpaidModels_PaymentItemCustomFields[size];
        }
    };

}
