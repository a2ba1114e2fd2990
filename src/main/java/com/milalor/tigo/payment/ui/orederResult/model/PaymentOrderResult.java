/*
 * A record of a finished payment whose fields are set either by copying from a Builder or by
 * reading a Parcel; only getters are exposed. The Builder requires orderId and orderCode up front
 * and collects the rest through chained with methods. Any with method left uncalled leaves its
 * field at null or false. To move between Android components the object is flattened by
 * writeToParcel and rebuilt through CREATOR, which calls the Parcel constructor; both walk the
 * same field sequence.
 */
package com.milalor.tigo.payment.ui.orederResult.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Outcome of a payment order shown by OrderResultLayout and OrderDetailsLayout. The order id is
 * the result type: 0 for success, 1 for error; the order code is the screen title. Built through
 * Builder and passed between screens as a Parcelable.
 */
public class PaymentOrderResult implements Parcelable {
    private int orderId;
    private String orderCode;
    private boolean success;
    private String currency;
    private String description;
    private String reference;
    private String message;
    private String receiptUrl;
    private String cardMask;
    private String customerName;
    private String merchantName;
    private String paymentMethod;
    /**
     * getDate hands out this same Date object, so a caller that changes it changes this result.
     */
    private Date date;
    private String receiptNumber;
    private String status;
    private String ticket;

    PaymentOrderResult(Builder builder) {
        orderId = builder.orderId;
        orderCode = builder.orderCode;
        success = builder.success;
        currency = builder.currency;
        description = builder.description;
        reference = builder.reference;
        message = builder.message;
        receiptUrl = builder.receiptUrl;
        cardMask = builder.cardMask;
        customerName = builder.customerName;
        merchantName = builder.merchantName;
        paymentMethod = builder.paymentMethod;
        date = builder.date;
        receiptNumber = builder.receiptNumber;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public String getMessage() {
        return message;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getCardMask() {
        return cardMask;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Date getDate() {
        return date;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getTicket() {
        return ticket;
    }

    public static class Builder {
        int orderId;
        String orderCode;
        boolean success;
        String currency;
        String description;
        String reference;
        String message;
        String receiptUrl;
        String cardMask;
        String customerName;
        String merchantName;
        String paymentMethod;
        Date date;
        String receiptNumber;

        /**
         * orderId and orderCode are the only required values; every other field starts at null or
         * false until its with method is called.
         */
        public Builder(int orderId, String orderCode) {
            this.orderId = orderId;
            this.orderCode = orderCode;
        }

        public Builder withSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder withCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withReference(String reference) {
            this.reference = reference;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withReceiptUrl(String receiptUrl) {
            this.receiptUrl = receiptUrl;
            return this;
        }

        public Builder withCardMask(String cardMask) {
            this.cardMask = cardMask;
            return this;
        }

        public Builder withCustomerName(String customerName) {
            this.customerName = customerName;
            return this;
        }

        public Builder withMerchantName(String merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        public Builder withPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
            return this;
        }

        public Builder withDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder withReceiptNumber(String receiptNumber) {
            this.receiptNumber = receiptNumber;
            return this;
        }

        public PaymentOrderResult build() {
            return new PaymentOrderResult(this);
        }
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Write order must match the read order in PaymentOrderResult(Parcel). The date travels as
     * epoch milliseconds, -1 for none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(orderCode);
        // success travels as a single byte, 1 or 0; the reader takes any non-zero byte as true.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(currency);
        dest.writeString(description);
        dest.writeString(reference);
        dest.writeString(message);
        dest.writeString(receiptUrl);
        dest.writeString(cardMask);
        dest.writeString(customerName);
        dest.writeString(merchantName);
        dest.writeString(paymentMethod);
        // Example: a Date with getTime 1500 is written as 1500 and read back as new Date(1500); a
        // null date is written as -1.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(receiptNumber);
        dest.writeString(status);
        dest.writeString(ticket);
    }

    PaymentOrderResult(Parcel in) {
        orderId = in.readInt();
        orderCode = in.readString();
        success = in.readByte() != 0;
        currency = in.readString();
        description = in.readString();
        reference = in.readString();
        message = in.readString();
        receiptUrl = in.readString();
        cardMask = in.readString();
        customerName = in.readString();
        merchantName = in.readString();
        paymentMethod = in.readString();
        // Read into a long first so the -1 marker can be turned back into a null date before the
        // remaining strings are read.
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        receiptNumber = in.readString();
        status = in.readString();
        ticket = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field when unparcelling; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<PaymentOrderResult> CREATOR = new Creator<PaymentOrderResult>() {
        @Override
        public PaymentOrderResult createFromParcel(Parcel source) {
            return new PaymentOrderResult(source);
        }

        @Override
        public PaymentOrderResult[] newArray(int size) {
            return new PaymentOrderResult[size];
        }
    };
}
