/*
 * Converts HyperPhoneItem values to and from JSON objects for Gson. When Gson asks for
 * HyperPhoneItem or a subtype, the factory hands it a HyperPhoneItemTypeAdapter. That adapter
 * fetches one delegate adapter per field from the same Gson instance when it is built, then
 * streams each field through its delegate on write and read. Reading gathers the fields into
 * locals and builds the object once, after the closing brace has been consumed.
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
final class AutoValue_JuvoModels_HyperPhoneItem extends $AutoValue_JuvoModels_HyperPhoneItem {

    /**
     * Package-private, so instances come from read below or other code in this package; all five
     * arguments go to the superclass unchanged and in the same order.
     */
    AutoValue_JuvoModels_HyperPhoneItem(
            JuvoModels.Meta meta,
            String provider,
            String profileURL,
            String photoURL,
            String id) {
        super(meta, provider, profileURL, photoURL, id);
    }

    /**
     * Each call returns a new factory that holds no state; adapters are only built when Gson asks
     * this factory for a HyperPhoneItem type.
     */
    public static HyperPhoneItemTypeAdapterFactory typeAdapterFactory() {
        return new HyperPhoneItemTypeAdapterFactory();
    }

    public static final class HyperPhoneItemTypeAdapter extends TypeAdapter<JuvoModels.HyperPhoneItem> {
        private final TypeAdapter<JuvoModels.Meta> metaAdapter;
        private final TypeAdapter<String> providerAdapter;
        private final TypeAdapter<String> profileURLAdapter;
        private final TypeAdapter<String> photoURLAdapter;
        private final TypeAdapter<String> idAdapter;

        /**
         * Resolves every delegate once per adapter, so write and read do no lookups; the four
         * String fields all take the adapter Gson returns for String, and meta takes whatever
         * adapter this Gson has for Meta.
         */
        public HyperPhoneItemTypeAdapter(Gson gson) {
            this.metaAdapter = gson.getAdapter(JuvoModels.Meta.class);
            this.providerAdapter = gson.getAdapter(String.class);
            this.profileURLAdapter = gson.getAdapter(String.class);
            this.photoURLAdapter = gson.getAdapter(String.class);
            this.idAdapter = gson.getAdapter(String.class);
        }

        /**
         * value must be non-null, because its accessors are called directly.
         */
        @SuppressWarnings("unused")
        @Override
        public void write(JsonWriter out, JuvoModels.HyperPhoneItem value) throws IOException {
            out.beginObject();
            // meta has no null check, so its key is always emitted and a null meta is passed to
            // metaAdapter; the remaining fields are left out when null rather than written as JSON
            // null.
            out.name("meta");
            metaAdapter.write(out, value.meta());
            if (value.provider() != null) {
                out.name("provider");
                providerAdapter.write(out, value.provider());
            }
            if (value.profileURL() != null) {
                out.name("profileURL");
                profileURLAdapter.write(out, value.profileURL());
            }
            if (value.photoURL() != null) {
                out.name("photoURL");
                photoURLAdapter.write(out, value.photoURL());
            }
            if (value.id() != null) {
                out.name("id");
                idAdapter.write(out, value.id());
            }
            out.endObject();
        }

        @SuppressWarnings("unused")
        @Override
        public JuvoModels.HyperPhoneItem read(JsonReader in) throws IOException {
            // Input must be positioned at a JSON object; beginObject throws on a bare null or an
            // array.
            in.beginObject();
            JuvoModels.Meta meta = null;
            String provider = null;
            String profileURL = null;
            String photoURL = null;
            String id = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A JSON null is consumed here so delegates only ever see real values; the field
                // then stays null, just as if its key were absent.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // Keys match exactly and case-sensitively; a repeated key overwrites the earlier
                // value, so {"id":"a","id":"b"} yields id "b".
                switch(_name) {
                    case "meta":
                        meta = metaAdapter.read(in);
                        break;
                    case "provider":
                        provider = providerAdapter.read(in);
                        break;
                    case "profileURL":
                        profileURL = profileURLAdapter.read(in);
                        break;
                    case "photoURL":
                        photoURL = photoURLAdapter.read(in);
                        break;
                    case "id":
                        id = idAdapter.read(in);
                        break;
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields do not stop parsing.
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            return new AutoValue_JuvoModels_HyperPhoneItem(
                    meta,
                    provider,
                    profileURL,
                    photoURL,
                    id);
        }
    }

    public static final class HyperPhoneItemTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so Gson tries its
            // next factory; only HyperPhoneItem and its subtypes pass.
            if (!JuvoModels.HyperPhoneItem.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<T> typeAdapter = (TypeAdapter<T>) new AutoValue_JuvoModels_HyperPhoneItem.HyperPhoneItemTypeAdapter(gson);
            return typeAdapter;
        }
    }
}
