/*
 * A plain holder of card form values that can be handed back to CardDetailsEditView.setCardDetail,
 * since it implements CardDetailsProvider. Values enter only through PaymentCardModelBuilder: its
 * chained setters store into package-visible fields, and build copies them into a new CardDetails,
 * so later builder calls do not change an instance already built. Unset strings stay null and an
 * unset month or year stays 0, which setCardDetail treats as leaving that field as it is.
 */
package com.milalor.tigo.payment.ui.card.model;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;

/**
 * Card fields as entered in a CardDetailsEditView, built through PaymentCardModelBuilder.
 */
public class CardDetails implements CardDetailsEditView.CardDetailsProvider {
    private String name;
    private String cardNumber;
    /**
     * Not part of CardDetailsProvider, so setCardDetail never uses it; the form reads the type
     * from its own CardNumberLayout.
     */
    private a_2 cardType;
    private String cvv;
    private int expirationMonth;
    private int expirationYear;
    private String email;

    CardDetails(PaymentCardModelBuilder builder) {
        name = builder.name;
        cardNumber = builder.cardNumber;
        cardType = builder.cardType;
        cvv = builder.cvv;
        expirationMonth = builder.expirationMonth;
        expirationYear = builder.expirationYear;
        email = builder.email;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public int getExpirationMonth() {
        return expirationMonth;
    }

    @Override
    public int getExpirationYear() {
        return expirationYear;
    }

    @Override
    public String getCvv() {
        return cvv;
    }

    public a_2 getCardType() {
        return cardType;
    }

    /**
     * The short methods take the form's fields. The set methods take the fields of the checkout
     * CardInfo: billing zip holds the CVV and alias the email.
     */
    public static class PaymentCardModelBuilder {
        /**
         * Package-visible so the CardDetails constructor can read them directly.
         */
        String name;
        String cardNumber;
        a_2 cardType;
        String cvv;
        int expirationMonth;
        int expirationYear;
        String email;

        public PaymentCardModelBuilder name(String name) {
            this.name = name;
            return this;
        }

        public PaymentCardModelBuilder cardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public PaymentCardModelBuilder cardType(a_2 cardType) {
            this.cardType = cardType;
            return this;
        }

        public PaymentCardModelBuilder cvv(String cvv) {
            this.cvv = cvv;
            return this;
        }

        public PaymentCardModelBuilder expirationMonth(int expirationMonth) {
            this.expirationMonth = expirationMonth;
            return this;
        }

        public PaymentCardModelBuilder expirationYear(int expirationYear) {
            this.expirationYear = expirationYear;
            return this;
        }

        public PaymentCardModelBuilder email(String email) {
            this.email = email;
            return this;
        }

        /**
         * Each set-prefixed method forwards to its short counterpart, so both names write the same
         * field and whichever is called last wins.
         */
        public PaymentCardModelBuilder setCardNumber(String cardNumber) {
            return cardNumber(cardNumber);
        }

        public PaymentCardModelBuilder setCardHolder(String cardHolder) {
            return name(cardHolder);
        }

        public PaymentCardModelBuilder setCardBrand(a_2 cardBrand) {
            return cardType(cardBrand);
        }

        public PaymentCardModelBuilder setBillingZip(String billingZip) {
            return cvv(billingZip);
        }

        public PaymentCardModelBuilder setExpirationMonth(int expirationMonth) {
            return expirationMonth(expirationMonth);
        }

        public PaymentCardModelBuilder setExpirationYear(int expirationYear) {
            return expirationYear(expirationYear);
        }

        public PaymentCardModelBuilder setAlias(String alias) {
            return email(alias);
        }

        /**
         * A builder can be reused: each call makes a new CardDetails from the builder's current
         * values.
         */
        public CardDetails build() {
            return new CardDetails(this);
        }
    }
}
