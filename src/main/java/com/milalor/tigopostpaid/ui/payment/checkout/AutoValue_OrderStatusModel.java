/*
 * Concrete order status notification, plus its Gson support. GsonTypeAdapter writes a
 * PaymentNotification as a JSON object with four fixed keys. It reads one back by matching those
 * keys and skipping nulls and unknown keys, then passes the values to the constructor, whose null
 * checks still apply. GsonTypeAdapterFactory hands that adapter to Gson for PaymentNotification or
 * any subtype, and builder2 returns a new factory.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_OrderStatusModel extends AbstractOrderStatusModel {

    AutoValue_OrderStatusModel(
            TrackPayment trackPaymentModel,
            String orderId,
            String orderStatus,
            long notificationTime) {
        super(trackPaymentModel, orderId, orderStatus, notificationTime);
    }

    public static GsonTypeAdapterFactory builder2() {
        return new GsonTypeAdapterFactory();
    }

    public static final class GsonTypeAdapter extends TypeAdapter<PaymentNotification> {

        private final TypeAdapter<TrackPayment> trackPaymentModelAdapter;
        private final TypeAdapter<String> orderIdAdapter;
        private final TypeAdapter<String> orderStatusAdapter;
        private final TypeAdapter<Long> notificationTimeAdapter;

        /**
         * Sub-adapters are fetched once from the given Gson, so the nested track payment uses
         * whatever adapter that Gson provides for TrackPayment.
         */
        public GsonTypeAdapter(Gson gson) {
            this.trackPaymentModelAdapter = gson.getAdapter(TrackPayment.class);
            this.orderIdAdapter = gson.getAdapter(String.class);
            this.orderStatusAdapter = gson.getAdapter(String.class);
            this.notificationTimeAdapter = gson.getAdapter(Long.class);
        }

        public void writeModel(JsonWriter out, PaymentNotification model) throws IOException {
            out.beginObject();
            out.name("track_payment_model");
            this.trackPaymentModelAdapter.write(out, model.getTrackPaymentModel());
            out.name("order_id");
            this.orderIdAdapter.write(out, model.getOrderId());
            out.name("order_status");
            this.orderStatusAdapter.write(out, model.getOrderStatus());
            out.name("notification_time");
            this.notificationTimeAdapter.write(out, model.getNotificationTime());
            out.endObject();
        }

        public PaymentNotification readModel(JsonReader in) throws IOException {
            // These defaults hold when a key is absent or null: references stay null and the time
            // stays 0.
            TrackPayment tempTrackPaymentModel = null;
            String tempOrderId = null;
            String tempOrderStatus = null;
            long tempNotificationTime = 0L;

            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null is consumed and ignored, so the default stays in place and the null
                // never reaches a sub-adapter.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }

                switch (name) {
                    case "track_payment_model":
                        tempTrackPaymentModel = this.trackPaymentModelAdapter.read(in);
                        break;
                    case "order_id":
                        tempOrderId = this.orderIdAdapter.read(in);
                        break;
                    case "order_status":
                        tempOrderStatus = this.orderStatusAdapter.read(in);
                        break;
                    case "notification_time":
                        tempNotificationTime = this.notificationTimeAdapter.read(in);
                        break;
                    default:
                        // Unknown keys are skipped whole, including nested objects, so extra
                        // fields do not stop parsing.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();

            // If any of the three reference keys was missing or null, this constructor throws a
            // NullPointerException such as "Null orderId"; a missing time is accepted as 0.
            return new AutoValue_OrderStatusModel(tempTrackPaymentModel, tempOrderId, tempOrderStatus, tempNotificationTime);
        }

        @Override public PaymentNotification read(JsonReader jsonReader) throws IOException {
            return readModel(jsonReader);
        }

        @Override public void write(JsonWriter jsonWriter, PaymentNotification object)
                throws IOException {
            writeModel(jsonWriter, object);
        }
    }

    public static final class GsonTypeAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<? super T> rawType = typeToken.getRawType();
            // Returning null tells Gson that this factory does not handle the type, so Gson falls
            // through to its other factories.
            if (!PaymentNotification.class.isAssignableFrom(rawType)) return null;
            return (TypeAdapter<T>) new AutoValue_OrderStatusModel.GsonTypeAdapter(gson);
        }
    }

}
