/*
 * Converts an order result to and from JSON with Gson, and supplies the concrete class that the
 * reader builds. Gson asks the factory for an adapter, and the factory returns one only for the
 * order-result type. That adapter looks up one delegate adapter per field when it is built.
 * Writing maps each accessor to a snake_case key. Reading gathers keys into locals in any order
 * and then calls the constructor once with all eleven values.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

/**
 * Concrete class that the reader instantiates; the constructor passes every value straight to the
 * superclass, and the class adds the JSON adapter types.
 */
final class AutoValue_PostpaidModels_OrderResult extends $AutoValue_PostpaidModels_OrderResult {

    AutoValue_PostpaidModels_OrderResult(
            String status,
            String externalId,
            String id,
            String accountNumber,
            String authorizationNumber,
            String fulfillmentDate,
            Double paymentAmount,
            Date paymentDate,
            String purchaseOrderId,
            String referenceId,
            PostpaidModels.OrderError orderError) {
        super(status, externalId, id, accountNumber, authorizationNumber, fulfillmentDate, paymentAmount, paymentDate, purchaseOrderId, referenceId, orderError);
    }

    /**
     * Register the returned factory with a GsonBuilder so Gson picks OrderResultTypeAdapter for
     * this type; each call makes a new factory.
     */
    public static OrderResultTypeAdapterFactory typeAdapterFactory() {
        return new OrderResultTypeAdapterFactory();
    }

    public static final class OrderResultTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // isAssignableFrom accepts the order-result type and any subtype of it, including this
            // concrete class. For every other type the factory returns null, which tells Gson to
            // try the next registered factory.
            Class<? super T> rawType = type.getRawType();
            if (!PostpaidModels.OrderResult.class.isAssignableFrom(rawType)) {
                return null;
            }
            // The unchecked cast holds because rawType was just checked; a new adapter is built on
            // each call.
            return (TypeAdapter<T>) new OrderResultTypeAdapter(gson);
        }
    }

    public static final class OrderResultTypeAdapter extends TypeAdapter<PostpaidModels.OrderResult> {
        private final TypeAdapter<String> statusAdapter;
        private final TypeAdapter<String> externalIdAdapter;
        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<String> accountNumberAdapter;
        private final TypeAdapter<String> authorizationNumberAdapter;
        private final TypeAdapter<String> fulfillmentDateAdapter;
        private final TypeAdapter<Double> paymentAmountAdapter;
        private final TypeAdapter<Date> paymentDateAdapter;
        private final TypeAdapter<String> purchaseOrderIdAdapter;
        private final TypeAdapter<String> referenceIdAdapter;
        private final TypeAdapter<PostpaidModels.OrderError> orderErrorAdapter;

        /**
         * Each delegate is fetched once here so that write and read reuse it. The Date delegate
         * comes from this Gson instance, so the text form of the payment date follows that
         * instance's date configuration.
         */
        public OrderResultTypeAdapter(Gson gson) {
            this.statusAdapter = gson.getAdapter(String.class);
            this.externalIdAdapter = gson.getAdapter(String.class);
            this.idAdapter = gson.getAdapter(String.class);
            this.accountNumberAdapter = gson.getAdapter(String.class);
            this.authorizationNumberAdapter = gson.getAdapter(String.class);
            this.fulfillmentDateAdapter = gson.getAdapter(String.class);
            this.paymentAmountAdapter = gson.getAdapter(Double.class);
            this.paymentDateAdapter = gson.getAdapter(Date.class);
            this.purchaseOrderIdAdapter = gson.getAdapter(String.class);
            this.referenceIdAdapter = gson.getAdapter(String.class);
            this.orderErrorAdapter = gson.getAdapter(PostpaidModels.OrderError.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.OrderResult object) throws IOException
        {
            // status, external_id, id, account_number, payment_amount and purchase_order_id are
            // always named. When one of them is null, its delegate writes a JSON null, and the
            // JsonWriter keeps or drops that null together with its name according to its
            // serializeNulls setting.
            out.beginObject();
            out.name("status");
            statusAdapter.write(out, object.status());
            out.name("external_id");
            externalIdAdapter.write(out, object.externalId());
            out.name("id");
            idAdapter.write(out, object.id());
            out.name("account_number");
            accountNumberAdapter.write(out, object.accountNumber());

            // The other five fields are optional: when a value is null, neither its key nor its
            // value is emitted, so the output simply lacks, for example, authorization_number.
            if (object.authorizationNumber() != null) {
                out.name("authorization_number");
                authorizationNumberAdapter.write(out, object.authorizationNumber());
            }

            if (object.fulfillmentDate() != null){
                out.name("fulfillment_date");
                fulfillmentDateAdapter.write(out, object.fulfillmentDate());
            }

            out.name("payment_amount");
            paymentAmountAdapter.write(out, object.paymentAmount());

            if (object.paymentDate() != null) {
                out.name("payment_date");
                paymentDateAdapter.write(out, object.paymentDate());
            }

            out.name("purchase_order_id");
            purchaseOrderIdAdapter.write(out, object.purchaseOrderId());

            if (object.referenceId() != null) {
                out.name("reference_id");
                referenceIdAdapter.write(out, object.referenceId());
            }

            if (object.orderError() != null) {
                // The JSON key is error, not orderError; read matches the same key, so both sides
                // must change together.
                out.name("error");
                orderErrorAdapter.write(out, object.orderError());
            }
            out.endObject();
        }

        @Override
        public PostpaidModels.OrderResult read(JsonReader in) throws IOException
        {
            in.beginObject();
            // Every local starts null, so a key that is absent from the input leaves that field
            // null in the result.
            String status = null;
            String externalId = null;
            String id = null;
            String accountNumber = null;
            String authorizationNumber = null;
            String fulfillmentDate = null;
            Double paymentAmount = null;
            Date paymentDate = null;
            String purchaseOrderId = null;
            String referenceId = null;
            PostpaidModels.OrderError orderError = null;
            // Keys may come in any order; if a key repeats, the later value overwrites the earlier
            // one.
            while (in.hasNext()) {
                String _name = in.nextName();
                // A JSON null is consumed here, before the switch, so no delegate ever reads a
                // null token and the field keeps its null start; for example, {"status":null}
                // gives status null.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "status":
                        status = statusAdapter.read(in);
                        continue;
                    case "external_id":
                        externalId = externalIdAdapter.read(in);
                        continue;
                    case "id":
                        id = idAdapter.read(in);
                        continue;
                    case "account_number":
                        accountNumber = accountNumberAdapter.read(in);
                        continue;
                    case "authorization_number":
                        authorizationNumber = authorizationNumberAdapter.read(in);
                        continue;
                    case "fulfillment_date":
                        fulfillmentDate = fulfillmentDateAdapter.read(in);
                        continue;
                    case "payment_amount":
                        paymentAmount = paymentAmountAdapter.read(in);
                        continue;
                    case "payment_date":
                        paymentDate = paymentDateAdapter.read(in);
                        continue;
                    case "purchase_order_id":
                        purchaseOrderId = purchaseOrderIdAdapter.read(in);
                        continue;
                    case "reference_id":
                        referenceId = referenceIdAdapter.read(in);
                        continue;
                    case "error":
                        orderError = orderErrorAdapter.read(in);
                        continue;
                    // For an unknown key the whole value is skipped, nested objects included; for
                    // example, {"status":"OK","extra":{"a":1}} sets only status.
                    default:
                        in.skipValue();
                }
            }
            // Consumes the closing brace after the loop, leaving the reader positioned just past
            // this object.
            in.endObject();
            return new AutoValue_PostpaidModels_OrderResult(
                    status,
                    externalId,
                    id,
                    accountNumber,
                    authorizationNumber,
                    fulfillmentDate,
                    paymentAmount,
                    paymentDate,
                    purchaseOrderId,
                    referenceId,
                    orderError);
        }

    }

}
