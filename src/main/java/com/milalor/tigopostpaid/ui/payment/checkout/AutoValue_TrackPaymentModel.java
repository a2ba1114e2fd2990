/*
 * Concrete tracked payment, plus its Gson support. GsonTypeAdapter writes a TrackPayment as a JSON
 * object with seven fixed keys. It reads one back by matching those keys and ignoring null values
 * and unknown keys, then builds the object through the constructor, whose null checks decide
 * whether a partial object is accepted. GsonTypeAdapterFactory returns that adapter for
 * TrackPayment or any subtype, so a nested track_payment_model can be read through it when both
 * factories are registered on one Gson; builder3 returns a new factory.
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

final class AutoValue_TrackPaymentModel extends AbstractTrackPaymentModel {

    AutoValue_TrackPaymentModel(
            String accountNumber,
            String paymentAmount,
            String cardType,
            Boolean paymentReceiptRequested,
            String email,
            Boolean isStoredCard,
            int numberCardsOnFile) {
        super(accountNumber, paymentAmount, cardType, paymentReceiptRequested, email, isStoredCard, numberCardsOnFile);
    }

    public static GsonTypeAdapterFactory builder3() {
        return new GsonTypeAdapterFactory();
    }

    public static final class GsonTypeAdapter extends TypeAdapter<TrackPayment> {

        private final TypeAdapter<String> accountNumberAdapter;
        private final TypeAdapter<String> paymentAmountAdapter;
        private final TypeAdapter<String> cardTypeAdapter;
        private final TypeAdapter<Boolean> paymentReceiptRequestedAdapter;
        private final TypeAdapter<String> emailAdapter;
        private final TypeAdapter<Boolean> isStoredCardAdapter;
        private final TypeAdapter<Integer> numberCardsOnFileAdapter;

        /**
         * One adapter per field, each looked up once from Gson; several of them are the same
         * String adapter under different names.
         */
        public GsonTypeAdapter(Gson gson) {
            this.accountNumberAdapter = gson.getAdapter(String.class);
            this.paymentAmountAdapter = gson.getAdapter(String.class);
            this.cardTypeAdapter = gson.getAdapter(String.class);
            this.paymentReceiptRequestedAdapter = gson.getAdapter(Boolean.class);
            this.emailAdapter = gson.getAdapter(String.class);
            this.isStoredCardAdapter = gson.getAdapter(Boolean.class);
            this.numberCardsOnFileAdapter = gson.getAdapter(Integer.class);
        }

        public void writeModel(JsonWriter out, TrackPayment model) throws IOException {
            out.beginObject();
            out.name("msisdn_invoice");
            this.accountNumberAdapter.write(out, model.getMsisdnInvoice());
            out.name("value");
            this.paymentAmountAdapter.write(out, model.getValue());
            out.name("card_type");
            this.cardTypeAdapter.write(out, model.getCardType());
            out.name("invoice_requested");
            this.paymentReceiptRequestedAdapter.write(out, model.getInvoiceRequested());
            out.name("email");
            this.emailAdapter.write(out, model.getEmail());
            out.name("stored_card");
            this.isStoredCardAdapter.write(out, model.getStoredCard());
            out.name("cardsonfile");
            // The int count is boxed to Integer for its adapter.
            this.numberCardsOnFileAdapter.write(out, model.getCardsOnFile());
            out.endObject();
        }

        public TrackPayment readModel(JsonReader in) throws IOException {
            // Absent or null keys leave these defaults: references stay null and the card count
            // stays 0.
            String tempAccountNumber = null;
            String tempPaymentAmount = null;
            String tempCardType = null;
            Boolean tempPaymentReceiptRequested = null;
            String tempEmail = null;
            Boolean tempIsStoredCard = null;
            int tempNumberCardsOnFile = 0;

            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                // JSON null values are skipped, so they never reach a sub-adapter and the default
                // stays.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }

                switch (name) {
                    case "msisdn_invoice":
                        tempAccountNumber = this.accountNumberAdapter.read(in);
                        break;
                    case "value":
                        tempPaymentAmount = this.paymentAmountAdapter.read(in);
                        break;
                    case "card_type":
                        tempCardType = this.cardTypeAdapter.read(in);
                        break;
                    case "invoice_requested":
                        tempPaymentReceiptRequested = this.paymentReceiptRequestedAdapter.read(in);
                        break;
                    case "email":
                        tempEmail = this.emailAdapter.read(in);
                        break;
                    case "stored_card":
                        tempIsStoredCard = this.isStoredCardAdapter.read(in);
                        break;
                    case "cardsonfile":
                        // Unboxes the Integer that was read; the null case is filtered out above.
                        tempNumberCardsOnFile = this.numberCardsOnFileAdapter.read(in);
                        break;
                    default:
                        // Skips the whole value of an unknown key, nested structures included.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();

            // Any missing or null String or Boolean key makes the constructor throw, e.g. an
            // object without email fails with "Null email"; a missing cardsonfile becomes 0.
            return new AutoValue_TrackPaymentModel(tempAccountNumber, tempPaymentAmount, tempCardType, tempPaymentReceiptRequested,
                    tempEmail, tempIsStoredCard, tempNumberCardsOnFile);
        }

        /**
         * read and write delegate to readModel and writeModel, which are also public for direct
         * use.
         */
        @Override public TrackPayment read(JsonReader jsonReader) throws IOException {
            return readModel(jsonReader);
        }

        @Override public void write(JsonWriter jsonWriter, TrackPayment object)
                throws IOException {
            writeModel(jsonWriter, object);
        }
    }

    public static final class GsonTypeAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<? super T> rawType = typeToken.getRawType();
            // Returns null for unrelated types so that Gson asks its other factories.
            if (!TrackPayment.class.isAssignableFrom(rawType)) return null;
            return (TypeAdapter<T>) new AutoValue_TrackPaymentModel.GsonTypeAdapter(gson);
        }
    }

}
