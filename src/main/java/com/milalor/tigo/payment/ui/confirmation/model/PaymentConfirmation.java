/*
 * Holds the details shown after a payment, with no setters on the instance itself. Values are set
 * through the nested Builder and read through getters. Instances also travel between Android
 * components as a Parcelable. Builder.build copies each builder field into a new instance through
 * the package-private constructor. CREATOR rebuilds an instance through the private Parcel
 * constructor, which must read values in exactly the order writeToParcel writes them.
 */
package com.milalor.tigo.payment.ui.confirmation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.c.a.c.a_2;

public class PaymentConfirmation implements Parcelable {
    private String maskedCard;
    private String transactionDate;
    private String amount;
    private String productName;
    private a_2 paymentType;
    private String statusText;
    private String transactionId;
    private String message;
    private String phoneNumber;
    private String cardName;

    /**
     * Package-private, so outside code gets instances from Builder.build; the Parcel path uses the
     * separate private constructor.
     */
    PaymentConfirmation() {

    }

    public String getStatusText() {
        return statusText;
    }

    public String getProductName() {
        return productName;
    }

    public a_2 getPaymentType() {
        return paymentType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getMessage() {
        return message;
    }

    public String getMaskedCard() {
        return maskedCard;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getCardName() {
        return cardName;
    }

    public boolean isSaved() {
        return saved;
    }

    private boolean saved;

    public boolean isRecurring() {
        return recurring;
    }

    private boolean recurring;

    public String getProcessorTransactionId() {
        return processorTransactionId;
    }

    private String processorTransactionId;

    /**
     * Collects values through chained setters, each returning this so calls can be strung
     * together. saved and recurring start false and every other field starts null. Only six fields
     * have setters here, so the rest reach build with those initial values.
     */
    public static class Builder {

        private String maskedCard;
        private String transactionDate;
        private String cardName;
        private String amount;
        private String productName;
        private a_2 paymentType;
        private String statusText;
        private String transactionId;
        private String phoneNumber;
        private String message;
        private boolean saved = false;
        private boolean recurring = false;
        private String processorTransactionId;

        public PaymentConfirmation.Builder setMaskedCard(String maskedCard) {
            this.maskedCard = maskedCard;
            return this;
        }

        public PaymentConfirmation.Builder setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
            return this;
        }

        public PaymentConfirmation.Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public PaymentConfirmation.Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public PaymentConfirmation.Builder setPaymentType(a_2 paymentType) {
            this.paymentType = paymentType;
            return this;
        }

        public PaymentConfirmation.Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        /**
         * Copies every builder field into a fresh instance, including ones still null or false.
         * The builder keeps its values, so a second build gives another instance with the same
         * contents.
         */
        public PaymentConfirmation build() {
            PaymentConfirmation confirmation = new PaymentConfirmation();
            confirmation.maskedCard = this.maskedCard;
            confirmation.transactionDate = this.transactionDate;
            confirmation.cardName = this.cardName;
            confirmation.amount = this.amount;
            confirmation.productName = this.productName;
            confirmation.paymentType = this.paymentType;
            confirmation.phoneNumber = this.phoneNumber;
            confirmation.statusText = this.statusText;
            confirmation.transactionId = this.transactionId;
            confirmation.message = this.message;
            confirmation.saved = this.saved;
            confirmation.recurring = this.recurring;
            confirmation.processorTransactionId = this.processorTransactionId;

            return confirmation;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    /**
     * Writes ten values in a fixed order that the Parcel constructor must read back identically;
     * adding, removing or reordering one write without the matching read shifts every later value.
     * paymentType goes through Java serialization, so its type must be Serializable. recurring is
     * encoded as one byte, 1 for true and 0 for false. cardName, saved and processorTransactionId
     * are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.maskedCard);
        dest.writeString(this.transactionDate);
        dest.writeString(this.amount);
        dest.writeString(this.productName);
        dest.writeSerializable(this.paymentType);
        dest.writeString(this.statusText);
        dest.writeString(this.transactionId);
        dest.writeString(this.message);
        dest.writeString(this.phoneNumber);
        dest.writeByte(this.recurring ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel writes, and any nonzero byte gives recurring true.
     * Fields that are not written keep their defaults here: cardName and processorTransactionId
     * stay null and saved stays false.
     */
    private PaymentConfirmation(Parcel in) {
        this.maskedCard = in.readString();
        this.transactionDate = in.readString();
        this.amount = in.readString();
        this.productName = in.readString();
        this.paymentType = (a_2) in.readSerializable();
        this.statusText = in.readString();
        this.transactionId = in.readString();
        this.message = in.readString();
        this.phoneNumber = in.readString();
        this.recurring = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract so the platform can recreate single instances and
     * arrays; createFromParcel delegates to the private constructor.
     */
    public static final Parcelable.Creator<PaymentConfirmation> CREATOR = new Parcelable.Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel source) {
            return new PaymentConfirmation(source);
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
