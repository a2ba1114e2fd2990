/*
 * Converts JuvoModels.ErrorWrapper to and from a JSON object with a single "error" key. Its value
 * is handled by whatever adapter Gson resolves for JuvoModels.JuvoError, and every other key is
 * skipped when reading.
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
 * Holds only the error, which is null when the JSON had no usable "error" value.
 */
final class AutoValue_JuvoModels_ErrorWrapper extends $AutoValue_JuvoModels_ErrorWrapper {

    AutoValue_JuvoModels_ErrorWrapper(JuvoModels.JuvoError error) {
        super(error);
    }

    public static ErrorWrapperTypeAdapterFactory typeAdapterFactory() {
        return new AutoValue_JuvoModels_ErrorWrapper.ErrorWrapperTypeAdapterFactory();
    }

    public static final class ErrorWrapperTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (!JuvoModels.ErrorWrapper.class.isAssignableFrom(rawType)) {
                return null;
            }
            return (TypeAdapter<T>) new ErrorWrapperTypeAdapter(gson);
        }
    }

    public static final class ErrorWrapperTypeAdapter extends TypeAdapter<JuvoModels.ErrorWrapper> {
        private final TypeAdapter<JuvoModels.JuvoError> errorAdapter;

        public ErrorWrapperTypeAdapter(Gson gson) {
            this.errorAdapter = gson.getAdapter(JuvoModels.JuvoError.class);
        }

        /**
         * A null error writes the empty object {}. That reads back as a wrapper with a null error,
         * so a null error survives a write and read round trip.
         */
        @Override public void write(JsonWriter out, JuvoModels.ErrorWrapper value) throws IOException {
            out.beginObject();
            if (value.error() != null) {
                out.name("error");
                errorAdapter.write(out, value.error());
            }
            out.endObject();
        }

        @Override public JuvoModels.ErrorWrapper read(JsonReader in) throws IOException {
            JuvoModels.JuvoError _error = null;
            in.beginObject();
            while (in.hasNext()) {
                String _name = in.nextName();
                // {"error":null} and {} both produce a wrapper whose error is null, so the result
                // does not show which of the two was received.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "error": {
                        _error = errorAdapter.read(in);
                        break;
                    }
                    // Keys next to "error" are skipped together with their whole value.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_JuvoModels_ErrorWrapper(
                    _error);
        }
    }
}
