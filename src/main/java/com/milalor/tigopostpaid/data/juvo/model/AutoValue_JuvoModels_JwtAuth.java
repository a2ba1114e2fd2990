/*
 * Serialises JwtAuth to a flat JSON object with the keys msisdn, iat and exp, and parses it back.
 * The factory gives Gson a JwtAuthTypeAdapter for JwtAuth and its subtypes. The adapter takes its
 * String and Long delegates from the same Gson instance and applies them field by field. On read,
 * absent, null and unknown keys are all tolerated, so an object missing any of the keys still
 * produces an instance with those fields null.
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

final class AutoValue_JuvoModels_JwtAuth extends $AutoValue_JuvoModels_JwtAuth {

    /**
     * Package-private; iat and exp are boxed Long, which lets a missing key arrive as null instead
     * of 0.
     */
    AutoValue_JuvoModels_JwtAuth(String msisdn, Long iat, Long exp) {
        super(msisdn, iat, exp);
    }

    public static JwtAuthTypeAdapterFactory typeAdapterFactory() {
        return new JwtAuthTypeAdapterFactory();
    }

    public static final class JwtAuthTypeAdapter extends TypeAdapter<JuvoModels.JwtAuth> {
        private final TypeAdapter<String> msisdnAdapter;
        private final TypeAdapter<Long> iatAdapter;
        private final TypeAdapter<Long> expAdapter;

        /**
         * iat and exp share Gson's Long adapter, which reads JSON numbers into Long; a value that
         * is not numeric or does not fit in a long makes read throw.
         */
        public JwtAuthTypeAdapter(Gson gson) {
            this.msisdnAdapter = gson.getAdapter(String.class);
            this.iatAdapter = gson.getAdapter(Long.class);
            this.expAdapter = gson.getAdapter(Long.class);
        }

        @SuppressWarnings("unused")
        @Override
        public void write(JsonWriter out, JuvoModels.JwtAuth value) throws IOException {
            // Null fields are omitted, so an instance whose fields are all null writes {}.
            out.beginObject();
            if (value.msisdn() != null) {
                out.name("msisdn");
                msisdnAdapter.write(out, value.msisdn());
            }
            if (value.iat() != null) {
                out.name("iat");
                iatAdapter.write(out, value.iat());
            }
            if (value.exp() != null) {
                out.name("exp");
                expAdapter.write(out, value.exp());
            }
            out.endObject();
        }

        @SuppressWarnings("unused")
        @Override
        public JuvoModels.JwtAuth read(JsonReader in) throws IOException {
            // Input must start with an object; beginObject throws on a top-level null or array.
            in.beginObject();
            String msisdn = null;
            Long iat = null;
            Long exp = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Consumes a JSON null so the Long delegate never sees it; "exp": null therefore
                // leaves exp null, the same as having no exp key.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // Example: {"msisdn":"m","iat":100,"exp":200,"extra":true} gives iat 100 and exp
                // 200, and the default branch skips extra; a repeated key keeps its last value.
                switch (_name) {
                    case "msisdn":
                        msisdn = msisdnAdapter.read(in);
                        break;
                    case "iat":
                        iat = iatAdapter.read(in);
                        break;
                    case "exp":
                        exp = expAdapter.read(in);
                        break;
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            return new AutoValue_JuvoModels_JwtAuth(
                    msisdn,
                    iat,
                    exp);
        }
    }

    public static final class JwtAuthTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only JwtAuth and its subtypes get this adapter; null lets Gson fall through to its
            // other factories.
            if (!JuvoModels.JwtAuth.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<T> typeAdapter = (TypeAdapter<T>) new JwtAuthTypeAdapter(gson);
            return typeAdapter;
        }
    }
}
