/*
 * Turns a card payment order into JSON and back through Gson, and supplies the concrete class that
 * the reader fills in. The factory hands Gson an adapter only for the payment-order type and its
 * subtypes. That adapter holds one delegate per field, including a list delegate for the items and
 * a nested card delegate. Write always names seven keys and adds four more only when their values
 * are non-null. Read accepts the keys in any order and leaves absent or null ones null.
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
import java.util.List;

final class AutoValue_PostpaidModels_PaymentOrder extends $AutoValue_PostpaidModels_PaymentOrder {

    AutoValue_PostpaidModels_PaymentOrder(
            String accountNumber,
            String serviceType,
            PostpaidModels.CreditCard creditCard,
            String deviceId,
            String deviceFingerPrint,
            List<PostpaidModels.CreditCardPaymentItem> items,
            String paymentChannel,
            String email,
            String cvn,
            String token,
            String saveCard) {
        super(accountNumber, serviceType, creditCard, deviceId, deviceFingerPrint, items, paymentChannel, email, cvn, token, saveCard);
    }

    public static PaymentOrderTypeAdapterFactory typeAdapterFactory() {
        return new PaymentOrderTypeAdapterFactory();
    }

    public static final class PaymentOrderTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            // Any type that is neither this one nor a subtype gets null, so Gson consults its
            // other factories.
            if (!PostpaidModels.PaymentOrder.class.isAssignableFrom(rawType)) {
                return null;
            }
            return (TypeAdapter<T>) new PaymentOrderTypeAdapter(gson);
        }

    }

    public static final class PaymentOrderTypeAdapter extends TypeAdapter<PostpaidModels.PaymentOrder> {
        private final TypeAdapter<String> accountNumberAdapter;
        private final TypeAdapter<String> serviceTypeAdapter;
        private final TypeAdapter<PostpaidModels.CreditCard> creditCardAdapter;
        private final TypeAdapter<String> deviceIdAdapter;
        private final TypeAdapter<String> deviceFingerPrintAdapter;
        private final TypeAdapter<List<PostpaidModels.CreditCardPaymentItem>> itemsAdapter;
        private final TypeAdapter<String> paymentChannelAdapter;
        private final TypeAdapter<String> emailAdapter;
        private final TypeAdapter<String> cvnAdapter;
        private final TypeAdapter<String> tokenAdapter;
        private final TypeAdapter<String> saveCardAdapter;

        public PaymentOrderTypeAdapter(Gson gson) {
            this.accountNumberAdapter = gson.getAdapter(String.class);
            this.serviceTypeAdapter = gson.getAdapter(String.class);
            // Card and item values are handled by whatever adapters this Gson has for those types,
            // so their JSON shape is decided by those adapters.
            this.creditCardAdapter = gson.getAdapter(PostpaidModels.CreditCard.class);
            this.deviceIdAdapter = gson.getAdapter(String.class);
            this.deviceFingerPrintAdapter = gson.getAdapter(String.class);
            // The anonymous TypeToken subclass keeps the element type, so Gson builds a list
            // adapter that reads each element as a card payment item instead of a plain map.
            this.itemsAdapter = gson.getAdapter(new TypeToken<List<PostpaidModels.CreditCardPaymentItem>>() {
            });
            this.paymentChannelAdapter = gson.getAdapter(String.class);
            this.emailAdapter = gson.getAdapter(String.class);
            this.cvnAdapter = gson.getAdapter(String.class);
            this.tokenAdapter = gson.getAdapter(String.class);
            this.saveCardAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.PaymentOrder object) throws IOException
        {
            out.beginObject();
            // These seven keys are always written; a null value goes out as JSON null, subject to
            // the writer's serializeNulls setting.
            out.name("account_number");
            accountNumberAdapter.write(out, object.accountNumber());
            out.name("service_type");
            serviceTypeAdapter.write(out, object.serviceType());
            out.name("credit_card");
            creditCardAdapter.write(out, object.creditCard());
            out.name("device_id");
            deviceIdAdapter.write(out, object.deviceId());

            // Optional key: when the fingerprint is null, the device_fingerprint entry is omitted
            // entirely.
            if (object.deviceFingerPrint() != null) {
                out.name("device_fingerprint");
                deviceFingerPrintAdapter.write(out, object.deviceFingerPrint());
            }

            out.name("items");
            itemsAdapter.write(out, object.items());
            out.name("payment_channel");
            paymentChannelAdapter.write(out, object.paymentChannel());
            out.name("email");
            emailAdapter.write(out, object.email());

            // Field names differ from keys here: cvn goes under credit_card_cvn and token under
            // credit_card_token, and read uses the same keys.
            if (object.cvn() != null) {
                out.name("credit_card_cvn");
                cvnAdapter.write(out, object.cvn());
            }

            if (object.token() != null) {
                out.name("credit_card_token");
                tokenAdapter.write(out, object.token());
            }

            // saveCard is a String, so it is written as a JSON string, not as a boolean.
            if (object.saveCard() != null) {
                out.name("save_card");
                saveCardAdapter.write(out, object.saveCard());
            }

            out.endObject();
        }

        @Override
        public PostpaidModels.PaymentOrder read(JsonReader in) throws IOException
        {
            in.beginObject();
            String accountNumber = null;
            String serviceType = null;
            PostpaidModels.CreditCard creditCard = null;
            String deviceId = null;
            String deviceFingerPrint = null;
            // items stays null, not an empty list, when the key is missing or null; an empty JSON
            // array reads as an empty list.
            List<PostpaidModels.CreditCardPaymentItem> items = null;
            String paymentChannel = null;
            String email = null;
            String cvn = null;
            String token = null;
            String saveCard = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Null values are consumed before dispatch, so each case only sees a non-null
                // value.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "account_number":
                        accountNumber = accountNumberAdapter.read(in);
                        continue;
                    case "service_type":
                        serviceType = serviceTypeAdapter.read(in);
                        continue;
                    case "credit_card":
                        creditCard = creditCardAdapter.read(in);
                        continue;
                    case "device_id":
                        deviceId = deviceIdAdapter.read(in);
                        continue;
                    case "device_fingerprint":
                        deviceFingerPrint = deviceFingerPrintAdapter.read(in);
                        continue;
                    case "items":
                        // The list delegate hands each element to the item adapter, so a malformed
                        // element fails the whole read.
                        items = itemsAdapter.read(in);
                        continue;
                    case "payment_channel":
                        paymentChannel = paymentChannelAdapter.read(in);
                        continue;
                    case "email":
                        email = emailAdapter.read(in);
                        continue;
                    case "credit_card_cvn":
                        cvn = cvnAdapter.read(in);
                        continue;
                    case "credit_card_token":
                        token = tokenAdapter.read(in);
                        continue;
                    case "save_card":
                        saveCard = saveCardAdapter.read(in);
                        continue;
                    // Unknown keys are skipped with their full value.
                    default:
                        in.skipValue();
                }
            }
            // Consumes the closing brace so that the caller's reader stays in step.
            in.endObject();
            return new AutoValue_PostpaidModels_PaymentOrder(
                    accountNumber,
                    serviceType,
                    creditCard,
                    deviceId,
                    deviceFingerPrint,
                    items,
                    paymentChannel,
                    email,
                    cvn,
                    token,
                    saveCard);
        }

    }

}
