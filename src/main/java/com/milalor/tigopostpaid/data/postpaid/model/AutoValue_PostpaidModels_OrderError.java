/*
 * Converts an order error, a title plus a description, to and from a JSON object through Gson. The
 * factory answers only for types assignable to PostpaidModels.OrderError. Its adapter fetches two
 * String adapters from the calling Gson once and uses them on each write and read. On read,
 * missing, null or unknown keys leave the matching field null.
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

final class AutoValue_PostpaidModels_OrderError extends $AutoValue_PostpaidModels_OrderError {

  AutoValue_PostpaidModels_OrderError(final String title, final String description) {
    super(title, description);
  }

  static public OrderErrorTypeAdapterFactory typeAdapterFactory() {
    return new OrderErrorTypeAdapterFactory();
  }

  static public final class OrderErrorTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null hands any other type back to Gson so it can keep looking through its
      // factories.
      if (!PostpaidModels.OrderError.class.isAssignableFrom(type.getRawType())) {
        return null;
      }

      return (TypeAdapter<T>) new OrderErrorTypeAdapter(gson);
    }
  }

  static public final class OrderErrorTypeAdapter extends TypeAdapter<PostpaidModels.OrderError> {

    final private TypeAdapter<String> titleAdapter;
    final private TypeAdapter<String> descriptionAdapter;

    public OrderErrorTypeAdapter(Gson gson) {
      this.titleAdapter = gson.getAdapter(String.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter writer, final PostpaidModels.OrderError error) throws IOException {
      writer.beginObject();
      writer.name("title");
      // Both keys are always written, with no null check. How a null title or description looks in
      // the output depends on the String adapter and the writer's settings.
      this.titleAdapter.write(writer, error.title());
      writer.name("description");
      this.descriptionAdapter.write(writer, error.description());
      writer.endObject();
    }

    @Override
    public PostpaidModels.OrderError read(final JsonReader parser) throws IOException {
      parser.beginObject();

      String title = null;
      String description = null;

      while (parser.hasNext()) {
        final String label = parser.nextName();
        // A JSON null is consumed here, so {"title":null,"description":"d"} yields title null and
        // description "d".
        if (parser.peek() == JsonToken.NULL) {
          parser.skipValue();
          continue;
        }

        switch (label) {
          case "title":
            title = this.titleAdapter.read(parser);
            break;
          case "description":
            description = this.descriptionAdapter.read(parser);
            break;
          default:
            // Skipping the value keeps the reader aligned on the next name, whatever shape the
            // unknown value has.
            parser.skipValue();
            break;
        }
      }

      parser.endObject();
      // The last value seen for a repeated key is the one passed to the constructor.
      return new AutoValue_PostpaidModels_OrderError(title, description);
    }
  }
}
