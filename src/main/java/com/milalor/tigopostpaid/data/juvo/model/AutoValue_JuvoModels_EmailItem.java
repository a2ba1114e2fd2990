/*
 * Converts JuvoModels.EmailItem to and from JSON using the keys "meta", "email" and "verified".
 * The factory supplies an EmailItemTypeAdapter. That adapter hands the nested meta object to
 * Gson's adapter for JuvoModels.Meta and the other two properties to Gson's String and Boolean
 * adapters.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * verified is a primitive boolean, so unlike meta and email it can never be null.
 */
final class AutoValue_JuvoModels_EmailItem extends $AutoValue_JuvoModels_EmailItem {

    AutoValue_JuvoModels_EmailItem(
            JuvoModels.Meta meta,
            String email,
            boolean verified) {
        super(meta, email, verified);
    }

    public static EmailItemTypeAdapterFactory typeAdapterFactory() {
        return new AutoValue_JuvoModels_EmailItem.EmailItemTypeAdapterFactory();
    }

    public static final class EmailItemTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (!JuvoModels.EmailItem.class.isAssignableFrom(rawType)) {
                return null;
            }
            return (TypeAdapter<T>) new EmailItemTypeAdapter(gson);
        }
    }

    public static final class EmailItemTypeAdapter extends TypeAdapter<JuvoModels.EmailItem> {
        private final TypeAdapter<JuvoModels.Meta> metaAdapter;
        private final TypeAdapter<String> emailAdapter;
        private final TypeAdapter<Boolean> verifiedAdapter;

        public EmailItemTypeAdapter(Gson gson) {
            this.metaAdapter = gson.getAdapter(JuvoModels.Meta.class);
            this.emailAdapter = gson.getAdapter(String.class);
            this.verifiedAdapter = gson.getAdapter(Boolean.class);
        }

        /**
         * meta and verified are written without a null check, while email is left out when it is
         * null. The primitive verified is boxed to pass it to the Boolean adapter.
         */
        @Override public void write(JsonWriter out, JuvoModels.EmailItem value) throws IOException {
            out.beginObject();
            out.name("meta");
            metaAdapter.write(out, value.meta());
            if (value.email() != null) {
                out.name("email");
                emailAdapter.write(out, value.email());
            }
            out.name("verified");
            verifiedAdapter.write(out, value.verified());
            out.endObject();
        }

        @Override public JuvoModels.EmailItem read(JsonReader in) throws IOException {
            JuvoModels.Meta _meta = null;
            String _email = null;
            // verified defaults to false, so a missing "verified" key and "verified": null both
            // read as false. For example, {"email":"x"} gives meta null, email "x" and verified
            // false.
            boolean _verified = false;
            in.beginObject();
            while (in.hasNext()) {
                String _name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "meta": {
                        _meta = metaAdapter.read(in);
                        break;
                    }
                    case "email": {
                        _email = emailAdapter.read(in);
                        break;
                    }
                    case "verified": {
                        // The Boolean result is unboxed here. It cannot be null, because JSON null
                        // tokens were skipped before the switch.
                        _verified = verifiedAdapter.read(in);
                        break;
                    }
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_JuvoModels_EmailItem(
                    _meta,
                    _email,
                    _verified);
        }
    }
}
