/*
 * Serializes a plan to JSON and back with Gson, and provides the concrete class that the reader
 * creates. The factory gives Gson an adapter only for the plan type and its subtypes. Write always
 * emits type and adds name, type_message and type_url only when they are non-null. Read collects
 * any of those four keys in any order.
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

final class AutoValue_PostpaidModels_Plan extends $AutoValue_PostpaidModels_Plan {

    AutoValue_PostpaidModels_Plan(String type, String name, String typeMessage, String typeUrl) {
        super(type, name, typeMessage, typeUrl);
    }

    public static PlanTypeAdapterFactory typeAdapterFactory() {
        return new PlanTypeAdapterFactory();
    }

    public static final class PlanTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            // Null tells Gson that this factory does not handle the requested type.
            if (!PostpaidModels.Plan.class.isAssignableFrom(rawType)) {
                return null;
            }
            return (TypeAdapter<T>) new PlanTypeAdapter(gson);
        }

    }

    public static final class PlanTypeAdapter extends TypeAdapter<PostpaidModels.Plan> {
        /**
         * typeAdapter is the delegate for the plan's type field, not a Gson-wide adapter.
         */
        private final TypeAdapter<String> typeAdapter;
        private final TypeAdapter<String> nameAdapter;
        private final TypeAdapter<String> typeMessageAdapter;
        private final TypeAdapter<String> typeUrlAdapter;

        public PlanTypeAdapter(Gson gson) {
            this.typeAdapter = gson.getAdapter(String.class);
            this.nameAdapter = gson.getAdapter(String.class);
            this.typeMessageAdapter = gson.getAdapter(String.class);
            this.typeUrlAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.Plan object) throws IOException
        {
            out.beginObject();
            // type is the only key written unconditionally; a null type still produces a JSON null
            // under it when the writer serializes nulls.
            out.name("type");
            typeAdapter.write(out, object.type());

            // Each optional key is left out when its value is null; for example, a plan with only
            // type "x" writes {"type":"x"}.
            if (object.name() != null) {
                out.name("name");
                nameAdapter.write(out, object.name());
            }

            if (object.typeMessage() != null) {
                out.name("type_message");
                typeMessageAdapter.write(out, object.typeMessage());
            }

            if (object.typeUrl() != null) {
                out.name("type_url");
                typeUrlAdapter.write(out, object.typeUrl());
            }

            out.endObject();
        }

        @Override
        public PostpaidModels.Plan read(JsonReader in) throws IOException
        {
            in.beginObject();
            String type = null;
            String name = null;
            String typeMessage = null;
            String typeUrl = null;
            while (in.hasNext()) {
                // The local is called _name so that it does not clash with the local for the name
                // field.
                String _name = in.nextName();
                // A null value is skipped, so the field keeps its null default.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "type":
                        type = typeAdapter.read(in);
                        continue;
                    case "name":
                        name = nameAdapter.read(in);
                        continue;
                    case "type_message":
                        typeMessage = typeMessageAdapter.read(in);
                        continue;
                    case "type_url":
                        typeUrl = typeUrlAdapter.read(in);
                        continue;
                    // Unknown keys are skipped; if a known key repeats, the last value wins.
                    default:
                        in.skipValue();
                }
            }
            // endObject consumes the closing brace; without it the reader would be left inside
            // this object.
            in.endObject();
            return new AutoValue_PostpaidModels_Plan(
                    type,
                    name,
                    typeMessage,
                    typeUrl);
        }

    }

}
