/*
 * Immutable value holder for a payment order status notification: a tracked payment, an order id,
 * an order status and a notification time. The constructor rejects null references, and the
 * getters carry Gson field names. equals and hashCode compare all four values, so any
 * PaymentNotification with the same values counts as equal. The nested Builder collects the values
 * one setter at a time, and build checks that each was set before it constructs the concrete
 * AutoValue_OrderStatusModel.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import com.google.gson.annotations.SerializedName;

abstract class AbstractOrderStatusModel extends PaymentNotification  {
    private final TrackPayment trackPaymentModel;
    private final String orderId;
    private final String orderStatus;
    private final long notificationTime;

    /**
     * Null checks run in field order, so the first null argument decides which
     * NullPointerException message is thrown; notificationTime is a primitive and needs no check.
     */
    AbstractOrderStatusModel(TrackPayment trackPaymentModel, String orderId, String orderStatus, long notificationTime) {
        if (trackPaymentModel == null) {
            throw new NullPointerException("Null trackPaymentModel");
        }
        this.trackPaymentModel = trackPaymentModel;
        if (orderId == null) {
            throw new NullPointerException("Null orderId");
        }
        this.orderId = orderId;
        if (orderStatus == null) {
            throw new NullPointerException("Null orderStatus");
        }
        this.orderStatus = orderStatus;
        this.notificationTime = notificationTime;
    }

    @Override
    @SerializedName("track_payment_model")
    public TrackPayment getTrackPaymentModel() {
        return trackPaymentModel;
    }

    @Override
    @SerializedName("order_id")
    public String getOrderId() {
        return orderId;
    }

    @Override
    @SerializedName("order_status")
    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    @SerializedName("notification_time")
    public long getNotificationTime() {
        return notificationTime;
    }

    @Override
    public String toString() {
        return "OrderStatusModel{trackPaymentModel=" + trackPaymentModel + ", orderId=" + orderId
                + ", orderStatus=" + orderStatus + ", notificationTime=" + notificationTime + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any PaymentNotification, not only this class, and compares through the other
        // object's getters.
        if (o instanceof PaymentNotification) {
            PaymentNotification that = (PaymentNotification) o;
            return trackPaymentModel.equals(that.getTrackPaymentModel())
                    && orderId.equals(that.getOrderId())
                    && orderStatus.equals(that.getOrderStatus())
                    && notificationTime == that.getNotificationTime();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field in by multiplying by 1000003 and XOR-ing its hash. The long time is
        // folded to an int by XOR-ing its high and low 32 bits, so 2^32 + 5 becomes 1 ^ 5 = 4.
        int h = 1;
        h *= 1000003;
        h ^= trackPaymentModel.hashCode();
        h *= 1000003;
        h ^= orderId.hashCode();
        h *= 1000003;
        h ^= orderStatus.hashCode();
        h *= 1000003;
        h ^= (int) ((notificationTime >>> 32) ^ notificationTime);
        return h;
    }

    static final class Builder extends PaymentNotification.PaymentNotificationBuilder {
        private TrackPayment trackPaymentModel;
        private String orderId;
        private String orderStatus;
        /**
         * Boxed so that null can mean "never set", which build reports as missing.
         */
        private Long notificationTime;

        @Override
        public PaymentNotification.PaymentNotificationBuilder setTrackPaymentModel(TrackPayment trackPaymentModel) {
            if (trackPaymentModel == null) {
                throw new NullPointerException("Null trackPaymentModel");
            }
            this.trackPaymentModel = trackPaymentModel;
            return this;
        }

        @Override
        public PaymentNotification.PaymentNotificationBuilder setOrderId(String orderId) {
            if (orderId == null) {
                throw new NullPointerException("Null orderId");
            }
            this.orderId = orderId;
            return this;
        }

        @Override
        public PaymentNotification.PaymentNotificationBuilder setOrderStatus(String orderStatus) {
            if (orderStatus == null) {
                throw new NullPointerException("Null orderStatus");
            }
            this.orderStatus = orderStatus;
            return this;
        }

        @Override
        public PaymentNotification.PaymentNotificationBuilder setNotificationTime(long notificationTime) {
            this.notificationTime = notificationTime;
            return this;
        }

        @Override
        public PaymentNotification build() {
            // Collects the name of every unset property so that one exception lists all of them,
            // e.g. " orderId notificationTime" when both were skipped.
            String missing = "";
            if (trackPaymentModel == null) {
                missing += " trackPaymentModel";
            }
            if (orderId == null) {
                missing += " orderId";
            }
            if (orderStatus == null) {
                missing += " orderStatus";
            }
            if (notificationTime == null) {
                missing += " notificationTime";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // notificationTime unboxes here; the check above guarantees it is not null.
            return new AutoValue_OrderStatusModel(trackPaymentModel, orderId, orderStatus, notificationTime);
        }
    }
}
