/*
 * Converts ExtraDataHistory, a list of history items plus a message, to and from JSON. The list
 * travels under the key acquired_packages, not under its field name. The factory offers this
 * adapter only for ExtraDataHistory. The adapter resolves a list delegate and a String delegate
 * once. write always emits the list and omits a null message. read accepts both keys in any order
 * and skips nulls and unknown keys.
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
import java.util.List;

// Auto Value generated code
final class AutoValue_PostpaidModels_ExtraDataHistory extends $AutoValue_PostpaidModels_ExtraDataHistory {

    /**
     * historyList and message are each null when their keys were missing or null in the JSON.
     */
    AutoValue_PostpaidModels_ExtraDataHistory(
            final List<PostpaidModels.ExtraDataHistoryItem> historyList,
            final String message) {
        super(historyList, message);
    }

    public static ExtraDataHistoryTypeAdapterFactory typeAdapterFactory() {
        return new ExtraDataHistoryTypeAdapterFactory();
    }

    public static final class ExtraDataHistoryTypeAdapterFactory implements TypeAdapterFactory {

        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // A null return for other types lets Gson use its other factories for them.
            if (!PostpaidModels.ExtraDataHistory.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<?> object = new ExtraDataHistoryTypeAdapter(gson);
            return (TypeAdapter<T>) object;
        }
    }

    public static final class ExtraDataHistoryTypeAdapter extends TypeAdapter<PostpaidModels.ExtraDataHistory> {

        private final TypeAdapter<List<PostpaidModels.ExtraDataHistoryItem>> historyListAdapter;
        private final TypeAdapter<String> messageAdapter;

        public ExtraDataHistoryTypeAdapter(Gson gson) {
            // The TypeToken keeps the element type, so each item is read through Gson's adapter
            // for ExtraDataHistoryItem. Gson's default collection handling builds an ArrayList for
            // a List target.
            this.historyListAdapter = gson.getAdapter(new TypeToken< List<PostpaidModels.ExtraDataHistoryItem>>(){});
            this.messageAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.ExtraDataHistory value) throws IOException {
            out.beginObject();
            // The JSON key acquired_packages is used for historyList on both the write and read
            // side. Changing it in one place only would break round-tripping.
            out.name("acquired_packages");
            historyListAdapter.write(out, value.historyList());
            if (value.message() != null) {
                out.name("message");
                messageAdapter.write(out, value.message());
            }
            out.endObject();
        }

        @Override
        public PostpaidModels.ExtraDataHistory read(JsonReader in) throws IOException {
            in.beginObject();
            List<PostpaidModels.ExtraDataHistoryItem> historyList = null;
            String message = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A null value is skipped, so "acquired_packages":null reads as a null list, not
                // an empty one.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    // The list delegate consumes the entire array before control returns to the
                    // key loop.
                    case "acquired_packages": {
                        historyList = historyListAdapter.read(in);
                        break;
                    }
                    case "message": {
                        message = messageAdapter.read(in);
                        break;
                    }
                    // Any other key is skipped with its full value, so unexpected fields do not
                    // stop the read.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            // Constructed only after endObject has confirmed the object closed properly.
            return new AutoValue_PostpaidModels_ExtraDataHistory(
                    historyList,
                    message
            );
        }
    }
}
