/*
 * Immutable value holder describing a tracked card payment: account number, amount, card type,
 * whether a receipt was requested, email, whether a stored card was used and how many cards are on
 * file. Its getters expose these under different names and Gson keys, such as accountNumber as
 * msisdn_invoice and paymentAmount as value. equals and hashCode cover all seven values. The
 * nested Builder collects them, and build checks that each was set before it creates
 * AutoValue_TrackPaymentModel.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import com.google.gson.annotations.SerializedName;

abstract class AbstractTrackPaymentModel extends TrackPayment {
    private final String accountNumber;
    /**
     * Kept as text rather than a number, both here and under the JSON key value.
     */
    private final String paymentAmount;
    private final String cardType;
    /**
     * The Boolean fields are boxed, but the constructor rejects null, so they always hold TRUE or
     * FALSE.
     */
    private final Boolean paymentReceiptRequested;
    private final String email;
    private final Boolean isStoredCard;
    /**
     * A primitive count; the constructor does not check its range.
     */
    private final int numberCardsOnFile;

    /**
     * Each reference argument is checked in order, and the first null throws a
     * NullPointerException that names it; numberCardsOnFile is primitive and unchecked.
     */
    AbstractTrackPaymentModel(String accountNumber, String paymentAmount, String cardType,
            Boolean paymentReceiptRequested, String email, Boolean isStoredCard, int numberCardsOnFile) {
        if (accountNumber == null) {
            throw new NullPointerException("Null accountNumber");
        }
        this.accountNumber = accountNumber;
        if (paymentAmount == null) {
            throw new NullPointerException("Null paymentAmount");
        }
        this.paymentAmount = paymentAmount;
        if (cardType == null) {
            throw new NullPointerException("Null cardType");
        }
        this.cardType = cardType;
        if (paymentReceiptRequested == null) {
            throw new NullPointerException("Null paymentReceiptRequested");
        }
        this.paymentReceiptRequested = paymentReceiptRequested;
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        if (isStoredCard == null) {
            throw new NullPointerException("Null isStoredCard");
        }
        this.isStoredCard = isStoredCard;
        this.numberCardsOnFile = numberCardsOnFile;
    }

    /**
     * Getter names follow the JSON keys rather than the field names, so toString and the null
     * messages use the field names while serialized data uses msisdn_invoice and similar keys.
     */
    @Override
    @SerializedName("msisdn_invoice")
    public String getMsisdnInvoice() {
        return accountNumber;
    }
    @Override
    @SerializedName("value")
    public String getValue() {
        return paymentAmount;
    }
    @Override
    @SerializedName("card_type")
    public String getCardType() {
        return cardType;
    }
    @Override
    @SerializedName("invoice_requested")
    public Boolean getInvoiceRequested() {
        return paymentReceiptRequested;
    }
    @Override
    @SerializedName("email")
    public String getEmail() {
        return email;
    }
    @Override
    @SerializedName("stored_card")
    public Boolean getStoredCard() {
        return isStoredCard;
    }
    @Override
    @SerializedName("cardsonfile")
    public int getCardsOnFile() {
        return numberCardsOnFile;
    }

    @Override
    public String toString() {
        return "TrackPaymentModel{accountNumber=" + accountNumber + ", paymentAmount=" + paymentAmount
                + ", cardType=" + cardType + ", paymentReceiptRequested=" + paymentReceiptRequested
                + ", email=" + email + ", isStoredCard=" + isStoredCard
                + ", numberCardsOnFile=" + numberCardsOnFile + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any TrackPayment with equal values matches, compared through its getters; the Boolean
        // fields compare with equals, so TRUE matches only TRUE.
        if (o instanceof TrackPayment) {
            TrackPayment that = (TrackPayment) o;
            return accountNumber.equals(that.getMsisdnInvoice())
                    && paymentAmount.equals(that.getValue())
                    && cardType.equals(that.getCardType())
                    && paymentReceiptRequested.equals(that.getInvoiceRequested())
                    && email.equals(that.getEmail())
                    && isStoredCard.equals(that.getStoredCard())
                    && numberCardsOnFile == that.getCardsOnFile();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, multiplies by 1000003 and XORs in each field's hash. The int count is
        // XOR-ed in directly, so a count of 3 flips the two low bits.
        int h = 1;
        h *= 1000003;
        h ^= accountNumber.hashCode();
        h *= 1000003;
        h ^= paymentAmount.hashCode();
        h *= 1000003;
        h ^= cardType.hashCode();
        h *= 1000003;
        h ^= paymentReceiptRequested.hashCode();
        h *= 1000003;
        h ^= email.hashCode();
        h *= 1000003;
        h ^= isStoredCard.hashCode();
        h *= 1000003;
        h ^= numberCardsOnFile;
        return h;
    }

    static final class Builder extends TrackPayment.TrackPaymentBuilder {
        private String accountNumber;
        private String paymentAmount;
        private String cardType;
        private Boolean paymentReceiptRequested;
        private String email;
        private Boolean isStoredCard;
        /**
         * Boxed so that an unset count stays null and build can report it, even though the model
         * stores a primitive int.
         */
        private Integer numberCardsOnFile;

        @Override
        public TrackPayment.TrackPaymentBuilder setMsisdnInvoice(String accountNumber) {
            if (accountNumber == null) {
                throw new NullPointerException("Null accountNumber");
            }
            this.accountNumber = accountNumber;
            return this;
        }

        @Override
        public TrackPayment.TrackPaymentBuilder setValue(String paymentAmount) {
            if (paymentAmount == null) {
                throw new NullPointerException("Null paymentAmount");
            }
            this.paymentAmount = paymentAmount;
            return this;
        }

        @Override
        public TrackPayment.TrackPaymentBuilder setCardType(String cardType) {
            if (cardType == null) {
                throw new NullPointerException("Null cardType");
            }
            this.cardType = cardType;
            return this;
        }

        @Override
        public TrackPayment.TrackPaymentBuilder setInvoiceRequested(Boolean paymentReceiptRequested) {
            if (paymentReceiptRequested == null) {
                throw new NullPointerException("Null paymentReceiptRequested");
            }
            this.paymentReceiptRequested = paymentReceiptRequested;
            return this;
        }

        @Override
        public TrackPayment.TrackPaymentBuilder setEmail(String email) {
            if (email == null) {
                throw new NullPointerException("Null email");
            }
            this.email = email;
            return this;
        }

        @Override
        public TrackPayment.TrackPaymentBuilder setStoredCard(Boolean isStoredCard) {
            if (isStoredCard == null) {
                throw new NullPointerException("Null isStoredCard");
            }
            this.isStoredCard = isStoredCard;
            return this;
        }

        @Override
        public TrackPayment.TrackPaymentBuilder setCardsOnFile(int numberCardsOnFile) {
            this.numberCardsOnFile = numberCardsOnFile;
            return this;
        }

        @Override
        public TrackPayment build() {
            // Every unset property is appended to the message. Calling only setEmail and
            // setCardsOnFile yields "Missing required properties: accountNumber paymentAmount
            // cardType paymentReceiptRequested isStoredCard".
            String missing = "";
            if (accountNumber == null) {
                missing += " accountNumber";
            }
            if (paymentAmount == null) {
                missing += " paymentAmount";
            }
            if (cardType == null) {
                missing += " cardType";
            }
            if (paymentReceiptRequested == null) {
                missing += " paymentReceiptRequested";
            }
            if (email == null) {
                missing += " email";
            }
            if (isStoredCard == null) {
                missing += " isStoredCard";
            }
            if (numberCardsOnFile == null) {
                missing += " numberCardsOnFile";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // numberCardsOnFile unboxes to int here, and the check above ensures it is not null.
            return new AutoValue_TrackPaymentModel(accountNumber, paymentAmount, cardType, paymentReceiptRequested,
                    email, isStoredCard, numberCardsOnFile);
        }
    }
}
