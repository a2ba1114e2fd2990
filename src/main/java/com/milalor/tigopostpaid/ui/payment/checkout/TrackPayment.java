/*
 * Declares an immutable payment-tracking record, built in PaymentSession.toTrackPayment through an
 * AutoValue builder. It holds the invoice account number, the amount text, the card type and the
 * email, plus flags for whether an invoice was requested and whether a stored card was used, and
 * the number of cards on file. The SerializedName annotations set the JSON keys Gson uses, for
 * example cardsonfile for the card count.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import com.google.auto.value.AutoValue;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class TrackPayment {
  public static TrackPaymentBuilder builder() {
    return new AbstractTrackPaymentModel.Builder();
  }

  public static TypeAdapterFactory typeAdapterFactory() {
    return AutoValue_TrackPaymentModel.builder3();
  }

  @SerializedName("msisdn_invoice")
  public abstract String getMsisdnInvoice();

  @SerializedName("value")
  public abstract String getValue();

  @SerializedName("card_type")
  public abstract String getCardType();

  /**
   * toTrackPayment sets this to true exactly when its email is non-empty according to
   * StringUtil.isEmpty.
   */
  @SerializedName("invoice_requested")
  public abstract Boolean getInvoiceRequested();

  @SerializedName("email")
  public abstract String getEmail();

  @SerializedName("stored_card")
  public abstract Boolean getStoredCard();

  /**
   * Holds the stored-card count from the session, which is 0 when no stored cards were loaded.
   */
  @SerializedName("cardsonfile")
  public abstract int getCardsOnFile();

  @AutoValue.Builder
  public static abstract class TrackPaymentBuilder {
    public abstract TrackPaymentBuilder setMsisdnInvoice(String s);

    public abstract TrackPaymentBuilder setValue(String s);

    public abstract TrackPaymentBuilder setCardType(String s);

    public abstract TrackPaymentBuilder setInvoiceRequested(Boolean b);

    public abstract TrackPaymentBuilder setEmail(String s);

    public abstract TrackPaymentBuilder setStoredCard(Boolean b);

    public abstract TrackPaymentBuilder setCardsOnFile(int i);

    public abstract TrackPayment build();
  }
}
