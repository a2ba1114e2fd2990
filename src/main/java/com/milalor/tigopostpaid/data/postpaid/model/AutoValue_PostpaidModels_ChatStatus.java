/*
 * Converts a chat status between JSON and PostpaidModels.ChatStatus, a pair of strings under the
 * keys "status" and "message". Register the factory from typeAdapterFactory() with Gson so that it
 * routes ChatStatus types to ChatStatusTypeAdapter. Writing always emits both keys. Reading
 * accepts them in any order and builds the value once the object closes.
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

final class AutoValue_PostpaidModels_ChatStatus extends $AutoValue_PostpaidModels_ChatStatus {
  AutoValue_PostpaidModels_ChatStatus(
      String status,
      String message) {
    super(status, message);
  }

  public static ChatStatusTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_ChatStatus.ChatStatusTypeAdapterFactory();
  }

  public static final class ChatStatusTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Null lets Gson try other factories for unrelated types; subtypes of ChatStatus also match.
      if (!PostpaidModels.ChatStatus.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new ChatStatusTypeAdapter(gson);
    }
  }

  public static final class ChatStatusTypeAdapter extends TypeAdapter<PostpaidModels.ChatStatus> {
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> messageAdapter;

    public ChatStatusTypeAdapter(Gson gson) {
      this.statusAdapter = gson.getAdapter(String.class);
      this.messageAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.ChatStatus object) throws IOException {
      // The object must be non-null; both keys are emitted even when a value is null, and that
      // null goes to the String delegate.
      jsonWriter.beginObject();
      jsonWriter.name("status");
      statusAdapter.write(jsonWriter, object.status());
      jsonWriter.name("message");
      messageAdapter.write(jsonWriter, object.message());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.ChatStatus read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      // A missing key leaves its string null in the result.
      String status = null;
      String message = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is skipped, so it yields the same null as an absent key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "status": {
            status = statusAdapter.read(jsonReader);
            continue;
          }
          case "message": {
            message = messageAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Any other key is ignored by skipping its value, so added server fields do not fail
            // parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PostpaidModels_ChatStatus(
          status,
          message);
    }
  }

}
