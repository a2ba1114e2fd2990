/*
 * Holds one payment card's details, built through the nested Builder and carried between Android
 * components as a Parcelable. Callers set fields on a Builder and call build, which copies each
 * builder field into a new instance. writeToParcel and the Parcel constructor flatten and restore
 * the same eight fields in one fixed order, and CREATOR is the entry point Android uses to rebuild
 * instances. The expiration date is stored as the value MaskUtil.maskExceptLastFour returns, not
 * as it was passed to the builder.
 */
package com.milalor.tigo.payment.ui.cardmanagement.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.screenshot.MaskUtil;

public class CardInfo implements Parcelable {
    String title;
    String cardNumber;
    String cardHolder;
    String issuer;
    String expirationDate;
    a_2 cardType;
    String securityCode;
    boolean preferred;

    /**
     * Copies every builder field. The builder has no setter for issuer or preferred, so instances
     * built this way keep null and false there; only the Parcel constructor can restore other
     * values.
     */
    CardInfo(Builder builder) {
        title = builder.title;
        cardNumber = builder.cardNumber;
        cardHolder = builder.cardHolder;
        issuer = builder.issuer;
        expirationDate = builder.expirationDate;
        cardType = builder.cardType;
        preferred = builder.preferred;
        securityCode = builder.securityCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public a_2 getCardType() {
        return cardType;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Each setter returns this so calls can be chained before build. One Builder can produce
     * several instances, and each takes the field values held when build is called.
     */
    public static class Builder {
        String title;
        String cardNumber;
        String cardHolder;
        String issuer;
        String expirationDate;
        a_2 cardType;
        boolean preferred;
        String securityCode;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Builder setCardHolder(String cardHolder) {
            this.cardHolder = cardHolder;
            return this;
        }

        public Builder setExpirationDate(String expirationDate) {
            // Stores the value returned by MaskUtil.maskExceptLastFour rather than the argument,
            // so getExpirationDate later yields that result.
            this.expirationDate = MaskUtil.maskExceptLastFour(expirationDate);
            return this;
        }

        public Builder setCardType(a_2 cardType) {
            this.cardType = cardType;
            return this;
        }

        public Builder setSecurityCode(String securityCode) {
            this.securityCode = securityCode;
            return this;
        }

        public CardInfo build() {
            return new CardInfo(this);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because a Parcel carries no field names. Swapping two lines on only one side shifts
        // every later field.
        dest.writeString(this.title);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardHolder);
        dest.writeString(this.issuer);
        dest.writeString(this.expirationDate);
        // The card type goes through writeSerializable, so it is restored with readSerializable
        // and a cast.
        dest.writeSerializable(this.cardType);
        // Preferred is written as a single byte, 1 or 0, and read back as true for any positive
        // byte.
        dest.writeByte((byte) (this.preferred ? 1 : 0));
        dest.writeString(this.securityCode);
    }

    CardInfo(Parcel in) {
        this.title = in.readString();
        this.cardNumber = in.readString();
        this.cardHolder = in.readString();
        this.issuer = in.readString();
        this.expirationDate = in.readString();
        this.cardType = (a_2) in.readSerializable();
        this.preferred = in.readByte() > 0;
        this.securityCode = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a CardInfo from a parcel and newArray to size
     * arrays of them.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }

        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }
    };
}
