/*
 * Carries the invoice being paid, the account number, the amount as entered text, the currency and
 * an optional note, and passes them between screens as a Parcelable. The amount stays a string and
 * is converted to a number only when getAmountDecimal is called. The parcel constructor reads the
 * five fields in the same order writeToParcel writes them.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import java.math.BigDecimal;

public class InvoicePayment implements Parcelable {
  private String accountNumber;
  private String amountText;
  private PostpaidModels.Invoice invoice;
  private String note;
  private String currency;

  public InvoicePayment(String accountNumber, String amount, PostpaidModels.Invoice invoice,
                        String currency, String note) {
    this.accountNumber = accountNumber;
    this.amountText = amount;
    this.invoice = invoice;
    // A null note is stored as an empty string, so instances built here never return null from
    // getNote, and a parcel round trip keeps that empty string.
    this.note = note == null ? "" : note;
    this.currency = currency;
  }

  protected InvoicePayment(Parcel in) {
    accountNumber = in.readString();
    amountText = in.readString();
    currency = in.readString();
    note = in.readString();
    invoice = in.readParcelable(PostpaidModels.Invoice.class.getClassLoader());
  }

  public String getAccountNumber() {
    return accountNumber;
  }

  public PostpaidModels.Invoice getInvoice() {
    return invoice;
  }

  public String getNote() {
    return note;
  }

  public String getCurrency() {
    return currency;
  }

  public String getAmount() {
    return amountText;
  }

  /**
   * Parses the raw text on every call. BigDecimal accepts only plain decimal text, so "12.50"
   * works, but "$12.50" or a thousands separator throws NumberFormatException, and a null amount
   * throws NullPointerException.
   */
  public BigDecimal getAmountDecimal() {
    return new BigDecimal(amountText);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(accountNumber);
    dest.writeString(amountText);
    dest.writeString(currency);
    dest.writeString(note);
    // The invoice is written last and read last with its own class loader. writeParcelable records
    // the class name so that readParcelable can find its CREATOR.
    dest.writeParcelable(invoice, 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<InvoicePayment> CREATOR = new Creator<InvoicePayment>() {
    @Override
    public InvoicePayment createFromParcel(Parcel in) {
      return new InvoicePayment(in);
    }

    @Override
    public InvoicePayment[] newArray(int size) {
      return new InvoicePayment[size];
    }
  };
}
