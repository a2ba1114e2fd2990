/*
 * Converts ElectronicInvoicesStatus to and from a JSON object with the keys
 * electronic_invoice_enabled, email and additional_emails. The factory hands Gson this adapter
 * only for that model type. The adapter resolves a delegate for each field when it is constructed.
 * write always emits the flag but omits null strings. read walks the object's keys, skipping nulls
 * and unknown keys, then builds the instance from whatever it found.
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

// Auto Value generated code
final class AutoValue_PostpaidModels_ElectronicInvoicesStatus extends $AutoValue_PostpaidModels_ElectronicInvoicesStatus {

    /**
     * electronicInvoicesEnabled is a primitive, so it always has a value. email and
     * additionalEmails are null whenever their keys were absent or null in the JSON.
     */
    AutoValue_PostpaidModels_ElectronicInvoicesStatus(
            final boolean electronicInvoicesEnabled,
            final String email,
            final String additionalEmails) {
        super(electronicInvoicesEnabled, email, additionalEmails);
    }

    public static ElectronicInvoicesStatusTypeAdapterFactory typeAdapterFactory() {
        return new ElectronicInvoicesStatusTypeAdapterFactory();
    }

    public static final class ElectronicInvoicesStatusTypeAdapterFactory implements TypeAdapterFactory {

        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null for types that are not ElectronicInvoicesStatus or a subtype lets
            // Gson try its other factories.
            if (!PostpaidModels.ElectronicInvoicesStatus.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<?> object = new ElectronicInvoicesStatusTypeAdapter(gson);
            return (TypeAdapter<T>) object;
        }
    }

    public static final class ElectronicInvoicesStatusTypeAdapter extends TypeAdapter<PostpaidModels.ElectronicInvoicesStatus> {

        private final TypeAdapter<Boolean> electronicInvoicesEnabledAdapter;
        private final TypeAdapter<String> emailAdapter;
        private final TypeAdapter<String> additionalEmailsAdapter;

        /**
         * email and additionalEmails each keep their own String delegate, even though both come
         * from the same Gson lookup.
         */
        public ElectronicInvoicesStatusTypeAdapter(Gson gson) {
            this.electronicInvoicesEnabledAdapter = gson.getAdapter(Boolean.class);
            this.emailAdapter = gson.getAdapter(String.class);
            this.additionalEmailsAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.ElectronicInvoicesStatus value) throws IOException {
            out.beginObject();
            // The flag is always written, under the singular key electronic_invoice_enabled. read
            // expects that same key, so a written object reads back with the same flag.
            out.name("electronic_invoice_enabled");
            electronicInvoicesEnabledAdapter.write(out, value.electronicInvoicesEnabled());
            // The string fields are optional. A status with both emails null writes only
            // {"electronic_invoice_enabled":...}.
            if (value.email() != null) {
                out.name("email");
                emailAdapter.write(out, value.email());
            }
            if (value.additionalEmails() != null) {
                out.name("additional_emails");
                additionalEmailsAdapter.write(out, value.additionalEmails());
            }
            out.endObject();
        }

        @Override
        public PostpaidModels.ElectronicInvoicesStatus read(JsonReader in) throws IOException {
            in.beginObject();
            // Defaults to false, so a missing key and an explicit null both read as disabled.
            boolean electronicInvoicesEnabled = false;
            String email = null;
            String additionalEmails = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Skipping null tokens here means the Boolean delegate below never returns null,
                // so booleanValue is never called on a null reference.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "electronic_invoice_enabled": {
                        // Unboxes the delegate's Boolean. For example,
                        // {"electronic_invoice_enabled":true} sets the local to true.
                        electronicInvoicesEnabled = electronicInvoicesEnabledAdapter.read(in).booleanValue();
                        break;
                    }
                    case "email": {
                        email = emailAdapter.read(in);
                        break;
                    }
                    case "additional_emails": {
                        additionalEmails = additionalEmailsAdapter.read(in);
                        break;
                    }
                    // Unrecognised keys have their whole value skipped, whether it is a scalar, an
                    // array or an object, so the loop stays aligned on the next name.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_PostpaidModels_ElectronicInvoicesStatus(
                    electronicInvoicesEnabled,
                    email,
                    additionalEmails
            );
        }
    }
}
