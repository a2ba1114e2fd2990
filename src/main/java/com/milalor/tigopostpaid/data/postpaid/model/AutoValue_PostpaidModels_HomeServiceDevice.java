/*
 * Serialises HomeServiceDevice values to and from flat JSON objects with the keys id,
 * manufacturer, model_id and serial_number. The factory supplies the adapter for HomeServiceDevice
 * and its subtypes, and the adapter gets its String and Integer delegates from the calling Gson
 * instance. Every key is always written; reading tolerates missing, null or unknown keys and falls
 * back to null or 0.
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

final class AutoValue_PostpaidModels_HomeServiceDevice
        extends $AutoValue_PostpaidModels_HomeServiceDevice {
    /**
     * Forwards the four values unchanged, in the superclass parameter order.
     */
    AutoValue_PostpaidModels_HomeServiceDevice(
            String id,
            String manufacturer,
            int modelId,
            String serialNumber) {
        super(id, manufacturer, modelId, serialNumber);
    }

    public static HomeServiceDeviceTypeAdapterFactory typeAdapterFactory() {
        return new HomeServiceDeviceTypeAdapterFactory();
    }

    public static final class HomeServiceDeviceTypeAdapter extends TypeAdapter<PostpaidModels.HomeServiceDevice> {
        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<String> manufacturerAdapter;
        /**
         * The Integer delegate is boxed around the primitive modelId on both write and read.
         */
        private final TypeAdapter<Integer> modelIdAdapter;
        private final TypeAdapter<String> serialNumberAdapter;

        public HomeServiceDeviceTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.manufacturerAdapter = gson.getAdapter(String.class);
            this.modelIdAdapter = gson.getAdapter(Integer.class);
            this.serialNumberAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter jsonWriter,
                          PostpaidModels.HomeServiceDevice object)
                throws IOException {
            // There are no null checks here, so all four keys are always named; a null String goes
            // to its delegate, and the writer's null-serialization setting decides whether the
            // pair is kept.
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("manufacturer");
            manufacturerAdapter.write(jsonWriter, object.manufacturer());
            jsonWriter.name("model_id");
            // Autoboxing the int means model_id is always written as a number.
            modelIdAdapter.write(jsonWriter, object.modelId());
            jsonWriter.name("serial_number");
            serialNumberAdapter.write(jsonWriter, object.serialNumber());
            jsonWriter.endObject();
        }

        @Override
        public PostpaidModels.HomeServiceDevice read(
                JsonReader jsonReader) throws IOException {
            // The reader must be positioned at the start of an object, otherwise beginObject
            // throws.
            jsonReader.beginObject();
            String id = null;
            String manufacturer = null;
            // model_id falls back to 0 when missing or null, which is indistinguishable from a
            // real model id of 0.
            int modelId = 0;
            String serialNumber = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Explicit nulls are consumed before the switch, so their field keeps its default
                // and the int unboxing below never sees null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                switch (_name) {
                    case "id":
                        id = this.idAdapter.read(jsonReader);
                        continue;
                    case "manufacturer":
                        manufacturer = this.manufacturerAdapter.read(jsonReader);
                        continue;
                    case "model_id":
                        // A fractional or out-of-range number for model_id makes the Integer
                        // delegate throw rather than round.
                        modelId = this.modelIdAdapter.read(jsonReader);
                        continue;
                    case "serial_number":
                        serialNumber = this.serialNumberAdapter.read(jsonReader);
                        continue;
                    // Unknown keys are skipped along with any nested value.
                    default:
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // No presence check is made; absent Strings reach the constructor as null.
            return new AutoValue_PostpaidModels_HomeServiceDevice(
                    id,
                    manufacturer,
                    modelId,
                    serialNumber);
        }
    }

    /**
     * Claims HomeServiceDevice and its subtypes and returns null for anything else, so Gson
     * consults other factories; it is also what lets the device list in HomeServiceOffering decode
     * into devices when it is registered.
     */
    public static final class HomeServiceDeviceTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson,
                TypeToken<T> typeToken) {
            if (!PostpaidModels.HomeServiceDevice.class
                    .isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            return (TypeAdapter<T>) new HomeServiceDeviceTypeAdapter(gson);
        }
    }
}
