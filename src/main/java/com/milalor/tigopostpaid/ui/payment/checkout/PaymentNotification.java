/*
 * Declares an immutable notification value for a payment order, built through an AutoValue builder
 * and holding an order id, an order status, a notification time and a TrackPayment record. The
 * SerializedName annotations fix the JSON key that Gson uses for each property, and
 * typeAdapterFactory supplies the factory to register for this type.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import com.google.auto.value.AutoValue;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class PaymentNotification {

  public static PaymentNotificationBuilder builder() {
    return new AbstractOrderStatusModel.Builder();
  }

  public static TypeAdapterFactory typeAdapterFactory() {
    return AutoValue_OrderStatusModel.builder2();
  }

  @SerializedName("track_payment_model")
  public abstract TrackPayment getTrackPaymentModel();

  @SerializedName("order_id")
  public abstract String getOrderId();

  @SerializedName("order_status")
  public abstract String getOrderStatus();

  @SerializedName("notification_time")
  public abstract long getNotificationTime();

  @AutoValue.Builder
  public static abstract class PaymentNotificationBuilder {
    public abstract PaymentNotificationBuilder setNotificationTime(long d);

    public abstract PaymentNotificationBuilder setOrderStatus(String s);

    public abstract PaymentNotificationBuilder setOrderId(String s);

    public abstract PaymentNotificationBuilder setTrackPaymentModel(TrackPayment model);

    public abstract PaymentNotification build();
  }
}
