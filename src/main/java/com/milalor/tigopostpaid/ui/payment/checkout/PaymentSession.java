/*
 * Tracks one invoice checkout: the invoice being paid, how it will be paid, and the new or stored
 * card used. It converts that state into a payment line item and a TrackPayment record. Callers
 * pick the method with selectNewCard or loadStoredCards, and each of these also sets paymentType.
 * toTrackPayment branches on that choice and throws while the type is still NONE. The session
 * travels between components as a Parcelable that nests CardInfo, InvoicePayment and StoredCards.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.CurrencyFormatter;
import com.milalor.tigopostpaid.util.session.SessionState;

import java.util.List;

public class PaymentSession implements Parcelable {
  private CardInfo cardInfo;
  private InvoicePayment invoicePayment;
  private PaymentType paymentType = PaymentType.NONE;
  private StoredCards storedCards;
  private String reference;

  /**
   * Reads in the same order as writeToParcel. The payment type travels as its enum constant name
   * and is restored with valueOf, so renaming a constant stops previously written parcels from
   * being read.
   */
  protected PaymentSession(Parcel in) {
    cardInfo = in.readParcelable(CardInfo.class.getClassLoader());
    invoicePayment = in.readParcelable(InvoicePayment.class.getClassLoader());
    storedCards = in.readParcelable(StoredCards.class.getClassLoader());
    paymentType = PaymentType.valueOf(in.readString());
  }

  /**
   * A new session starts with no card and no stored cards, and its payment type is NONE.
   */
  public PaymentSession(InvoicePayment invoicePayment) {
    this.invoicePayment = invoicePayment;
  }

  public InvoicePayment getInvoicePayment() {
    return invoicePayment;
  }

  public CardInfo getCardInfo() {
    return cardInfo;
  }

  public PaymentType getPaymentType() {
    return paymentType;
  }

  public StoredCards getStoredCards() {
    return storedCards;
  }

  /**
   * Returns 0 until loadStoredCards has been called, and otherwise returns the size of the stored
   * list.
   */
  public int getStoredCardCount() {
    return storedCards == null ? 0 : storedCards.getCardCount();
  }

  public String getReference() {
    return reference;
  }

  /**
   * Switches the type to NEW_CARD but leaves any loaded stored cards in place, so
   * getStoredCardCount still reports them in the tracking record.
   */
  public void selectNewCard(CardInfo card) {
    this.cardInfo = card;
    paymentType = PaymentType.NEW_CARD;
  }

  /**
   * StoredCards sorts this list in place by expiry, so the caller's list order changes too. The
   * type becomes EXISTING_CARD even for an empty list, and toTrackPayment then throws when
   * getSelectedCard reads the first element.
   */
  public void loadStoredCards(List<PostpaidModels.CreditCard> cards) {
    storedCards = new StoredCards(cards);
    paymentType = PaymentType.EXISTING_CARD;
  }

  public void setInvoicePayment(InvoicePayment invoicePayment) {
    this.invoicePayment = invoicePayment;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(cardInfo, flags);
    dest.writeParcelable(invoicePayment, flags);
    dest.writeParcelable(storedCards, flags);
    dest.writeString(paymentType.name());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Builds one invoice line item. The amount text is first passed through
   * CurrencyFormatter.parseAmount and then parsed as a double, so the result must be plain numeric
   * text or Double.parseDouble throws. The invoice plan number becomes the item id, and its
   * formatted billing start date becomes the item name.
   */
  public PostpaidModels.CreditCardPaymentItem createPaymentItem() {
    PostpaidModels.Invoice invoice = invoicePayment.getInvoice();
    Double amount = Double.parseDouble(CurrencyFormatter.parseAmount(invoicePayment.getAmount()));
    PostpaidModels.PaymentItemCustomFields.Builder customFields = PostpaidModels
        .PaymentItemCustomFields.builder()
        .setProductCategory("INVOICE")
        .setDurationTime("2");
    return PostpaidModels.CreditCardPaymentItem.builder()
        .setAmount(amount)
        .setId(invoice.planNumber())
        .setName(invoice.formattedBillingStartDate())
        .setType("INVOICE")
        .setQuantity("1")
        .setCustomFields(customFields.build())
        .build();
  }

  public TrackPayment toTrackPayment() {
    InvoicePayment invoicePayment = getInvoicePayment();
    PostpaidModels.CreditCardPaymentItem paymentItem = createPaymentItem();
    // %f prints six decimal places using the default locale's separator, so an amount of 25.5
    // becomes "25.500000".
    String amount = paymentItem == null ? "" : String.format("%f", paymentItem.amount());
    String email;
    String cardType;
    boolean isStoredCard = false;
    int cardsOnFile = getStoredCardCount();
    // A new card takes its email from the card alias and its type from the brand's name(). A
    // stored card takes the session email and the type of the selected card, which defaults to the
    // earliest-expiring one.
    if (getPaymentType() == PaymentType.NEW_CARD) {
      email = getCardInfo().getAlias();
      cardType = getCardInfo().getCardBrand().name();
    } else if (getPaymentType() == PaymentType.EXISTING_CARD) {
      isStoredCard = true;
      email = SessionState.getEmail();
      cardType = getStoredCards().getSelectedCard().type();
    } else {
      throw new IllegalArgumentException("Unknown Payment Type");
    }
    // A missing email becomes empty text, which also sets invoice requested to false below.
    email = email == null ? "" : email;
    return TrackPayment.builder()
        .setMsisdnInvoice(invoicePayment.getAccountNumber())
        .setValue(amount)
        .setCardType(cardType)
        .setInvoiceRequested(!StringUtil.isEmpty(email))
        .setEmail(email)
        .setStoredCard(isStoredCard)
        .setCardsOnFile(cardsOnFile)
        .build();
  }

  public enum PaymentType { NEW_CARD, EXISTING_CARD, NONE }

  public static final Creator<PaymentSession> CREATOR = new Creator<PaymentSession>() {
    @Override
    public PaymentSession createFromParcel(Parcel in) {
      return new PaymentSession(in);
    }

    @Override
    public PaymentSession[] newArray(int size) {
      return new PaymentSession[size];
    }
  };
}
