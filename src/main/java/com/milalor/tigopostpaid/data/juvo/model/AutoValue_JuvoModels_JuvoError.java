/*
 * Reads and writes JuvoError objects as JSON through Gson, including the nested extra object.
 * JuvoErrorTypeAdapterFactory supplies a JuvoErrorTypeAdapter for JuvoError and its subtypes. That
 * adapter resolves a delegate per field from the Gson instance at construction and streams each
 * field through it. The extra value goes to whatever adapter the Gson instance has for
 * JuvoErrorExtra; this can be the JuvoErrorExtra adapter when its factory is registered on the
 * same Gson.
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
final class AutoValue_JuvoModels_JuvoError extends $AutoValue_JuvoModels_JuvoError {

    /**
     * Package-private; read below turns JSON into an instance and passes null for any field
     * missing from the input.
     */
    AutoValue_JuvoModels_JuvoError(String message, String code, String resultCode, JuvoModels.JuvoErrorExtra extra) {
        super(message, code, resultCode, extra);
    }

    /**
     * Each call returns a new factory that holds no state; adapters are only created when Gson
     * requests a JuvoError type.
     */
    public static JuvoErrorTypeAdapterFactory typeAdapterFactory() {
        return new JuvoErrorTypeAdapterFactory();
    }

    public static final class JuvoErrorTypeAdapter extends TypeAdapter<JuvoModels.JuvoError> {
        private final TypeAdapter<String> messageAdapter;
        private final TypeAdapter<String> codeAdapter;
        private final TypeAdapter<String> resultCodeAdapter;
        private final TypeAdapter<JuvoModels.JuvoErrorExtra> extraAdapter;

        /**
         * The three String delegates are separate fields, but each comes from the same
         * getAdapter(String.class) call on one Gson.
         */
        public JuvoErrorTypeAdapter(Gson gson) {
            this.messageAdapter = gson.getAdapter(String.class);
            this.codeAdapter = gson.getAdapter(String.class);
            this.resultCodeAdapter = gson.getAdapter(String.class);
            this.extraAdapter = gson.getAdapter(JuvoModels.JuvoErrorExtra.class);
        }

        @SuppressWarnings("unused")
        @Override
        public void write(JsonWriter out, JuvoModels.JuvoError value) throws IOException {
            out.beginObject();
            // Null fields are left out entirely; read treats absent and null alike, so writing and
            // then reading keeps the nulls.
            if (value.message() != null) {
                out.name("message");
                messageAdapter.write(out, value.message());
            }
            if (value.code() != null) {
                out.name("code");
                codeAdapter.write(out, value.code());
            }
            // The Java name resultCode maps to the JSON key result_code here and in read, so a
            // rename on one side must be mirrored on the other.
            if (value.resultCode() != null) {
                out.name("result_code");
                resultCodeAdapter.write(out, value.resultCode());
            }
            if (value.extra() != null) {
                out.name("extra");
                extraAdapter.write(out, value.extra());
            }
            out.endObject();
        }

        @SuppressWarnings("unused")
        @Override
        public JuvoModels.JuvoError read(JsonReader in) throws IOException {
            // Throws on anything but the start of an object, including a top-level JSON null.
            in.beginObject();
            String message = null;
            String code = null;
            String resultCode = null;
            JuvoModels.JuvoErrorExtra extra = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Skipping null tokens before the switch means the extra adapter is never asked to
                // read a null.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "message":
                        message = messageAdapter.read(in);
                        break;
                    case "code":
                        code = codeAdapter.read(in);
                        break;
                    case "result_code":
                        resultCode = resultCodeAdapter.read(in);
                        break;
                    case "extra":
                        extra = extraAdapter.read(in);
                        break;
                    // Any other key is consumed along with its full value;
                    // {"message":"x","status":500} gives message "x" and ignores status.
                    default:
                        in.skipValue();
                }
            }
            in.endObject();
            return new AutoValue_JuvoModels_JuvoError(
                    message,
                    code,
                    resultCode,
                    extra
            );
        }
    }

    public static final class JuvoErrorTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // A null return hands the type back to Gson's other factories; only JuvoError and its
            // subtypes get this adapter.
            if (!JuvoModels.JuvoError.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<T> typeAdapter = (TypeAdapter<T>) new JuvoErrorTypeAdapter(gson);
            return typeAdapter;
        }
    }
}
