/*
 * Converts ExternalLinkTemporaryAuth to and from a JSON object holding hash and external_link. The
 * factory returns this adapter only for that model type. The adapter fetches a String delegate per
 * field once. write always emits hash but emits external_link only when it is non-null. read
 * collects both keys in any order, ignoring nulls and unknown keys, and builds the instance.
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

// Auto Value generated code
final class AutoValue_PostpaidModels_ExternalLinkTemporaryAuth extends $AutoValue_PostpaidModels_ExternalLinkTemporaryAuth {

    AutoValue_PostpaidModels_ExternalLinkTemporaryAuth(
            final String hash,
            final String externalLink) {
        super(hash, externalLink);
    }

    public static ExternalLinkTemporaryAuthTypeAdapterFactory typeAdapterFactory() {
        return new ExternalLinkTemporaryAuthTypeAdapterFactory();
    }

    public static final class ExternalLinkTemporaryAuthTypeAdapterFactory implements TypeAdapterFactory {

        /**
         * A null result for any other type tells Gson to keep looking through its remaining
         * factories.
         */
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!PostpaidModels.ExternalLinkTemporaryAuth.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<?> object = new ExternalLinkTemporaryAuthTypeAdapter(gson);
            return (TypeAdapter<T>) object;
        }
    }

    public static final class ExternalLinkTemporaryAuthTypeAdapter extends TypeAdapter<PostpaidModels.ExternalLinkTemporaryAuth> {

        private final TypeAdapter<String> hashAdapter;
        private final TypeAdapter<String> externalLinkAdapter;

        public ExternalLinkTemporaryAuthTypeAdapter(Gson gson) {
            this.hashAdapter = gson.getAdapter(String.class);
            this.externalLinkAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.ExternalLinkTemporaryAuth value) throws IOException {
            out.beginObject();
            // hash gets no null check. A null hash makes the String delegate write a JSON null
            // under "hash", and whether that pair appears in the output depends on the writer's
            // null-serialization setting.
            out.name("hash");
            hashAdapter.write(out, value.hash());
            // external_link is optional and is dropped entirely when null.
            if (value.externalLink() != null) {
                out.name("external_link");
                externalLinkAdapter.write(out, value.externalLink());
            }
            out.endObject();
        }

        @Override
        public PostpaidModels.ExternalLinkTemporaryAuth read(JsonReader in) throws IOException {
            in.beginObject();
            String hash = null;
            String externalLink = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A JSON null is skipped, leaving the local null. {"hash":null} and {} therefore
                // read the same.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // Matching is on exact, case-sensitive key names. A later duplicate key replaces
                // an earlier value.
                switch (_name) {
                    case "hash": {
                        hash = hashAdapter.read(in);
                        break;
                    }
                    case "external_link": {
                        externalLink = externalLinkAdapter.read(in);
                        break;
                    }
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            // hash or externalLink may be null here if its key was missing, and the values go to
            // the constructor as they are.
            return new AutoValue_PostpaidModels_ExternalLinkTemporaryAuth(
                    hash,
                    externalLink
            );
        }
    }
}
