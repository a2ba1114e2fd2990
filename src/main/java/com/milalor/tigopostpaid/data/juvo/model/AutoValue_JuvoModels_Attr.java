/*
 * Converts JuvoModels.Attr values to and from JSON objects through Gson. The factory hands out an
 * AttrTypeAdapter only for Attr types, and that adapter holds one String delegate per property,
 * fetched once when it is built. Writing emits each property under its own name only when it is
 * non-null. Reading collects recognised keys into locals and then builds one immutable instance,
 * so a missing key, a JSON null or an unknown key leaves the matching property null.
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
 * Concrete Attr built by the adapter's read. The constructor passes all seven strings to the
 * superclass by position, so arguments must stay in this parameter order.
 */
final class AutoValue_JuvoModels_Attr extends $AutoValue_JuvoModels_Attr {

    AutoValue_JuvoModels_Attr(
            String origin,
            String label,
            String customerStatus,
            String customerIdtype,
            String direccion,
            String subscriberId,
            String entryType) {
        super(origin, label, customerStatus, customerIdtype, direccion, subscriberId, entryType);
    }

    public static AttrTypeAdapterFactory typeAdapterFactory() {
        return new AutoValue_JuvoModels_Attr.AttrTypeAdapterFactory();
    }

    public static final class AttrTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (!JuvoModels.Attr.class.isAssignableFrom(rawType)) {
                return null;
            }
            return (TypeAdapter<T>) new AttrTypeAdapter(gson);
        }
    }

    public static final class AttrTypeAdapter extends TypeAdapter<JuvoModels.Attr> {
        private final TypeAdapter<String> originAdapter;
        private final TypeAdapter<String> labelAdapter;
        private final TypeAdapter<String> customerStatusAdapter;
        private final TypeAdapter<String> customerIdtypeAdapter;
        private final TypeAdapter<String> direccionAdapter;
        private final TypeAdapter<String> subscriberIdAdapter;
        private final TypeAdapter<String> entryTypeAdapter;

        /**
         * Each property has its own delegate field, although all seven hold Gson's String adapter
         * from the same Gson instance.
         */
        public AttrTypeAdapter(Gson gson) {
            this.originAdapter = gson.getAdapter(String.class);
            this.labelAdapter = gson.getAdapter(String.class);
            this.customerStatusAdapter = gson.getAdapter(String.class);
            this.customerIdtypeAdapter = gson.getAdapter(String.class);
            this.direccionAdapter = gson.getAdapter(String.class);
            this.subscriberIdAdapter = gson.getAdapter(String.class);
            this.entryTypeAdapter = gson.getAdapter(String.class);
        }

        /**
         * value must be non-null because its accessors are called directly. A null property is
         * left out entirely rather than written as JSON null, so an Attr with only label set
         * writes {"label":"..."}.
         */
        @Override public void write(JsonWriter out, JuvoModels.Attr value) throws IOException {
            out.beginObject();
            if (value.origin() != null) {
                out.name("origin");
                originAdapter.write(out, value.origin());
            }
            if (value.label() != null) {
                out.name("label");
                labelAdapter.write(out, value.label());
            }
            if (value.customerStatus() != null) {
                out.name("customerStatus");
                customerStatusAdapter.write(out, value.customerStatus());
            }
            if (value.customerIdtype() != null) {
                out.name("customerIdtype");
                customerIdtypeAdapter.write(out, value.customerIdtype());
            }
            if (value.direccion() != null) {
                out.name("direccion");
                direccionAdapter.write(out, value.direccion());
            }
            if (value.subscriberId() != null) {
                out.name("subscriberId");
                subscriberIdAdapter.write(out, value.subscriberId());
            }
            if (value.entryType() != null) {
                out.name("entryType");
                entryTypeAdapter.write(out, value.entryType());
            }
            out.endObject();
        }

        /**
         * The reader must be at the start of a JSON object, because beginObject throws otherwise.
         * Every property starts as null.
         */
        @Override public JuvoModels.Attr read(JsonReader in) throws IOException {
            String _origin = null;
            String _label = null;
            String _customerStatus = null;
            String _customerIdtype = null;
            String _direccion = null;
            String _subscriberId = null;
            String _entryType = null;
            in.beginObject();
            while (in.hasNext()) {
                String _name = in.nextName();
                // A JSON null is consumed here, so the delegates only ever see real values. The
                // local keeps its earlier value, so {"origin":"a","origin":null} still yields
                // origin "a".
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // If a key is repeated, the later value overwrites the earlier one, so the last
                // occurrence wins.
                switch (_name) {
                    case "origin": {
                        _origin = originAdapter.read(in);
                        break;
                    }
                    case "label": {
                        _label = labelAdapter.read(in);
                        break;
                    }
                    case "customerStatus": {
                        _customerStatus = customerStatusAdapter.read(in);
                        break;
                    }
                    case "customerIdtype": {
                        _customerIdtype = customerIdtypeAdapter.read(in);
                        break;
                    }
                    case "direccion": {
                        _direccion = direccionAdapter.read(in);
                        break;
                    }
                    case "subscriberId": {
                        _subscriberId = subscriberIdAdapter.read(in);
                        break;
                    }
                    case "entryType": {
                        _entryType = entryTypeAdapter.read(in);
                        break;
                    }
                    // An unknown key has its whole value skipped, nested objects and arrays
                    // included, which leaves the reader on the next name.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_JuvoModels_Attr(
                    _origin,
                    _label,
                    _customerStatus,
                    _customerIdtype,
                    _direccion,
                    _subscriberId,
                    _entryType);
        }
    }
}
