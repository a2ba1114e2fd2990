/*
 * Maps the single-field JuvoErrorExtra to and from a JSON object whose only recognised key is
 * carrier_code. Its factory is the hook Gson uses to reach JuvoErrorExtraTypeAdapter, which
 * delegates the string value to Gson's String adapter.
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

@SuppressWarnings("unused")
final class AutoValue_JuvoModels_JuvoErrorExtra extends $AutoValue_JuvoModels_JuvoErrorExtra {

    /**
     * Package-private; read calls it with null when carrier_code is absent or null.
     */
    AutoValue_JuvoModels_JuvoErrorExtra(String carrierCode) {
        super(carrierCode);
    }

    public static JuvoErrorExtraTypeAdapterFactory typeAdapterFactory() {
        return new JuvoErrorExtraTypeAdapterFactory();
    }

    public static final class JuvoErrorExtraTypeAdapter extends TypeAdapter<JuvoModels.JuvoErrorExtra> {
        private final TypeAdapter<String> carrierCodeAdapter;

        public JuvoErrorExtraTypeAdapter(Gson gson) {
            this.carrierCodeAdapter = gson.getAdapter(String.class);
        }

        @SuppressWarnings("unused")
        @Override
        public void write(JsonWriter out, JuvoModels.JuvoErrorExtra value) throws IOException {
            // An extra whose carrierCode is null is written as the empty object {} rather than as
            // null, and read turns {} back into an instance whose carrierCode is null.
            out.beginObject();
            if (value.carrierCode() != null) {
                out.name("carrier_code");
                carrierCodeAdapter.write(out, value.carrierCode());
            }
            out.endObject();
        }

        @SuppressWarnings("unused")
        @Override
        public JuvoModels.JuvoErrorExtra read(JsonReader in) throws IOException {
            in.beginObject();
            String carrierCode = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Consumes a JSON null so the String delegate never reads it; carrierCode then
                // stays null.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // Only carrier_code is kept; {"carrier_code":"7","other":1} yields carrierCode "7"
                // and the default branch skips other.
                switch (_name) {
                    case "carrier_code":
                        carrierCode = carrierCodeAdapter.read(in);
                        break;
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            return new AutoValue_JuvoModels_JuvoErrorExtra(carrierCode);
        }
    }

    public static final class JuvoErrorExtraTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returns null for unrelated types so Gson can go on to its remaining factories.
            if (!JuvoModels.JuvoErrorExtra.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<T> typeAdapter = (TypeAdapter<T>) new JuvoErrorExtraTypeAdapter(gson);
            return typeAdapter;
        }
    }
}
