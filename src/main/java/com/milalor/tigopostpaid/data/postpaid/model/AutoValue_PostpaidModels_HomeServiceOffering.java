/*
 * Converts HomeServiceOffering values, including a nested list of HomeServiceDevice, to and from
 * JSON through Gson. The factory supplies the adapter for HomeServiceOffering types, and the
 * adapter asks the same Gson for an ArrayList<HomeServiceDevice> delegate. That delegate decodes
 * each element with whatever device adapter the Gson instance has, for example the
 * HomeServiceDevice factory when it is registered. id, name and subscription_number are always
 * written and devices only when non-null; reading skips nulls and unknown keys.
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
import java.util.ArrayList;

final class AutoValue_PostpaidModels_HomeServiceOffering
        extends $AutoValue_PostpaidModels_HomeServiceOffering {
    /**
     * Arguments are forwarded in the superclass order; the devices list is passed on as received.
     */
    AutoValue_PostpaidModels_HomeServiceOffering(
            String id,
            String name,
            String subscriptionNumber,
            ArrayList<PostpaidModels.HomeServiceDevice> devices) {
        super(id, name, subscriptionNumber, devices);
    }

    public static HomeServiceOfferingTypeAdapterFactory typeAdapterFactory() {
        return new HomeServiceOfferingTypeAdapterFactory();
    }

    public static final class HomeServiceOfferingTypeAdapter extends TypeAdapter<PostpaidModels.HomeServiceOffering> {
        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<String> nameAdapter;
        private final TypeAdapter<String> subscriptionNumberAdapter;
        /**
         * The delegate for devices handles the whole JSON array, element by element.
         */
        private final TypeAdapter<ArrayList<PostpaidModels.HomeServiceDevice>> devicesAdapter;

        public HomeServiceOfferingTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.nameAdapter = gson.getAdapter(String.class);
            this.subscriptionNumberAdapter = gson.getAdapter(String.class);
            // The anonymous TypeToken subclass keeps the generic element type at runtime; with a
            // plain ArrayList.class the elements would not be decoded as HomeServiceDevice.
            this.devicesAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.HomeServiceDevice>>() {});
        }

        @Override
        public void write(JsonWriter jsonWriter,
                          PostpaidModels.HomeServiceOffering object) throws IOException {
            // id, name and subscription_number are named even when null, and the writer's
            // null-serialization setting then decides whether those pairs stay.
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("name");
            nameAdapter.write(jsonWriter, object.name());
            jsonWriter.name("subscription_number");
            subscriptionNumberAdapter.write(jsonWriter, object.subscriptionNumber());
            // A null list leaves the key out, while an empty list is still written as [].
            if (object.devices() != null) {
                jsonWriter.name("devices");
                devicesAdapter.write(jsonWriter, object.devices());
            }
            jsonWriter.endObject();
        }

        @Override
        public PostpaidModels.HomeServiceOffering read(
                JsonReader jsonReader) throws IOException {
            jsonReader.beginObject();
            String id = null;
            String name = null;
            String subscriptionNumber = null;
            // devices stays null when the key is absent or null, so callers can tell a missing
            // list from an empty [].
            ArrayList<PostpaidModels.HomeServiceDevice> devices = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Null values are consumed here, so no delegate is asked to read a JSON null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                switch (_name) {
                    case "id":
                        id = this.idAdapter.read(jsonReader);
                        continue;
                    case "name":
                        name = this.nameAdapter.read(jsonReader);
                        continue;
                    case "subscription_number":
                        subscriptionNumber = this.subscriptionNumberAdapter.read(jsonReader);
                        continue;
                    case "devices":
                        // Reads the whole array in one call; each element passes through the
                        // device adapter Gson resolved for HomeServiceDevice.
                        devices = this.devicesAdapter.read(jsonReader);
                        continue;
                    default:
                        // Unknown keys are skipped with their full nested value.
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // The list is handed on as the delegate returned it, with no copy made here.
            return new AutoValue_PostpaidModels_HomeServiceOffering(
                    id,
                    name,
                    subscriptionNumber,
                    devices);
        }
    }

    /**
     * Claims HomeServiceOffering and its subtypes; for other types it returns null so Gson tries
     * its remaining factories.
     */
    public static final class HomeServiceOfferingTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson,
                TypeToken<T> typeToken) {
            if (!PostpaidModels.HomeServiceOffering.class
                    .isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            // The cast is backed by the raw-type check above; a new adapter is bound to the given
            // Gson on each call.
            return (TypeAdapter<T>) new HomeServiceOfferingTypeAdapter(gson);
        }
    }
}
