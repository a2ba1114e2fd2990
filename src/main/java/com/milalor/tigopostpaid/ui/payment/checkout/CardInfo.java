/*
 * Holds the card fields chosen for a checkout payment and carries them between Android components
 * as a Parcelable. The public constructor and copyFrom fill the same seven fields from two card
 * models, reading the same getters in the same order. Outside parceling, the saved flag changes
 * only through setSaved. The parcel constructor restores all eight fields in exactly the order
 * writeToParcel writes them, so the two must be changed together.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.ui.card.model.CardDetails;
import com.milalor.tigo.payment.ui.addCard.model.CardDetailsData;

public class CardInfo implements Parcelable {
  private String cardNumber;
  private String cardHolder;
  private int expirationMonth;
  private int expirationYear;
  private String billingZip;
  private String alias;
  private a_2 cardBrand;
  private boolean saved;

  /**
   * Fills every field except saved, which keeps its default of false until setSaved is called.
   */
  public CardInfo(CardDetailsData data) {
    this.cardNumber = data.getName();
    this.cardHolder = data.getCardNumber();
    this.expirationMonth = data.getExpirationMonth();
    this.expirationYear = data.getExpirationYear();
    this.billingZip = data.getCvv();
    this.alias = data.getEmail();
    this.cardBrand = data.getCardType();
  }

  public String getCardNumber() {
    return cardNumber;
  }

  public String getCardHolder() {
    return cardHolder;
  }

  public int getExpirationMonth() {
    return expirationMonth;
  }

  public int getExpirationYear() {
    return expirationYear;
  }

  public String getBillingZip() {
    return billingZip;
  }

  public String getAlias() {
    return alias;
  }

  public a_2 getCardBrand() {
    return cardBrand;
  }

  public boolean isSaved() {
    return saved;
  }

  public void setSaved(boolean saved) {
    this.saved = saved;
  }

  /**
   * Overwrites the seven card fields in place from another card model, using the same getters as
   * the CardDetailsData constructor. The saved flag is left untouched, so an instance marked saved
   * stays marked after a copy.
   */
  public void copyFrom(CardDetails card) {
    this.cardNumber = card.getName();
    this.cardHolder = card.getCardNumber();
    this.expirationMonth = card.getExpirationMonth();
    this.expirationYear = card.getExpirationYear();
    this.billingZip = card.getCvv();
    this.alias = card.getEmail();
    this.cardBrand = card.getCardType();
  }

  /**
   * Reads the fields in the same order writeToParcel wrote them. The brand comes back through Java
   * serialization and is cast. The boolean is decoded from an int, where only 1 means true.
   */
  protected CardInfo(Parcel in) {
    cardNumber = in.readString();
    cardHolder = in.readString();
    expirationMonth = in.readInt();
    expirationYear = in.readInt();
    billingZip = in.readString();
    alias = in.readString();
    cardBrand = (a_2) in.readSerializable();
    saved = 1 == in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(cardNumber);
    dest.writeString(cardHolder);
    dest.writeInt(expirationMonth);
    dest.writeInt(expirationYear);
    dest.writeString(billingZip);
    dest.writeString(alias);
    dest.writeSerializable(cardBrand);
    // saved is written as 1 or 0 to match the int that the parcel constructor compares with 1.
    dest.writeInt(saved ? 1 : 0);
  }

  @Override
  public int describeContents() {
    // No file descriptors are held, so no special content flags are reported.
    return 0;
  }

  /**
   * Android calls CREATOR to rebuild single instances and arrays when this object is read back
   * from a Parcel, such as an Intent extra or saved state.
   */
  public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
    @Override
    public CardInfo createFromParcel(Parcel in) {
      return new CardInfo(in);
    }

    @Override
    public CardInfo[] newArray(int size) {
      return new CardInfo[size];
    }
  };
}
