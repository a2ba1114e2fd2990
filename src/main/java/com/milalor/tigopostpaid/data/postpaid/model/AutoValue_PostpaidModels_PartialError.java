/*
 * Reads and writes a partial error as a four-key JSON object through Gson, and provides the
 * concrete class that the reader creates. The factory serves only the partial-error type and its
 * subtypes. The adapter it builds writes every key unconditionally and reads keys in any order,
 * skipping nulls and unknown names.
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

final class AutoValue_PostpaidModels_PartialError extends $AutoValue_PostpaidModels_PartialError {

    AutoValue_PostpaidModels_PartialError(
            String part,
            String message,
            String description,
            boolean retry) {
        super(part, message, description, retry);
    }

    public static PartialErrorTypeAdapterFactory typeAdapterFactory() {
        return new PartialErrorTypeAdapterFactory();
    }

    public static final class PartialErrorTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            // Returning null for other types lets Gson fall through to its other factories.
            if (!PostpaidModels.PartialError.class.isAssignableFrom(rawType)) {
                return null;
            }
            return (TypeAdapter<T>) new PartialErrorTypeAdapter(gson);
        }

    }

    public static final class PartialErrorTypeAdapter extends TypeAdapter<PostpaidModels.PartialError> {
        private final TypeAdapter<String> partAdapter;
        private final TypeAdapter<String> messageAdapter;
        private final TypeAdapter<String> descriptionAdapter;
        private final TypeAdapter<Boolean> retryAdapter;

        public PartialErrorTypeAdapter(Gson gson) {
            this.partAdapter = gson.getAdapter(String.class);
            this.messageAdapter = gson.getAdapter(String.class);
            this.descriptionAdapter = gson.getAdapter(String.class);
            // retry uses the boxed Boolean delegate because TypeAdapter needs an object type; the
            // primitive is boxed on write and unboxed on read.
            this.retryAdapter = gson.getAdapter(Boolean.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.PartialError object) throws IOException
        {
            // All four keys are written every time; part, message and description may still go out
            // as JSON null.
            out.beginObject();
            out.name("part");
            partAdapter.write(out, object.part());
            out.name("message");
            messageAdapter.write(out, object.message());
            out.name("description");
            descriptionAdapter.write(out, object.description());
            out.name("retry");
            retryAdapter.write(out, object.retry());
            out.endObject();
        }

        @Override
        public PostpaidModels.PartialError read(JsonReader in) throws IOException
        {
            in.beginObject();
            String part = null;
            String message = null;
            String description = null;
            // retry is a primitive, so it stays false when the key is missing or its value is
            // null; for example, {"part":"x"} reads as retry false.
            boolean retry = false;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Skipping nulls here also means the unboxing on the retry branch never receives a
                // null.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "part":
                        part = partAdapter.read(in);
                        continue;
                    case "message":
                        message = messageAdapter.read(in);
                        continue;
                    case "description":
                        description = descriptionAdapter.read(in);
                        continue;
                    case "retry":
                        retry = retryAdapter.read(in);
                        continue;
                    default:
                        // Keys it does not recognize are skipped along with their whole value.
                        in.skipValue();
                }
            }
            in.endObject();
            return new AutoValue_PostpaidModels_PartialError(
                    part,
                    message,
                    description,
                    retry);
        }
    }

}
