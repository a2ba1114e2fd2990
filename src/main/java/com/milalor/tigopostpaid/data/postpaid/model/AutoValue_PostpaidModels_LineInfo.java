/*
 * Converts line info values to and from JSON for Gson, using the keys "number", "account_type" and
 * "account_name". The factory returns an adapter only for types assignable to
 * PostpaidModels.LineInfo. The adapter takes its three String adapters from the calling Gson when
 * it is built. The accessors type() and name() correspond to the JSON keys "account_type" and
 * "account_name".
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

final class AutoValue_PostpaidModels_LineInfo extends $AutoValue_PostpaidModels_LineInfo {

  AutoValue_PostpaidModels_LineInfo(final String number,
      final String type,
      final String name) {
    super(number, type, name);
  }

  static public LineInfoTypeAdapterFactory typeAdapterFactory() {
    return new LineInfoTypeAdapterFactory();
  }

  static public final class LineInfoTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

      // A null return lets Gson try other factories for any type that is not LineInfo or a
      // subclass of it.
      if (!PostpaidModels.LineInfo.class.isAssignableFrom(type.getRawType())) {
        return null;
      }

      return (TypeAdapter<T>) new LineInfoTypeAdapter(gson);
    }
  }

  static public final class LineInfoTypeAdapter extends TypeAdapter<PostpaidModels.LineInfo> {

    final private TypeAdapter<String> numberAdapter;
    /**
     * The name typeAdapter refers to the line's type field, not to a field called type adapter;
     * all three fields hold String adapters.
     */
    final private TypeAdapter<String> typeAdapter;
    final private TypeAdapter<String> nameAdapter;

    public LineInfoTypeAdapter(Gson gson) {
      this.numberAdapter = gson.getAdapter(String.class);
      this.typeAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
    }

    @Override public void write(final JsonWriter writer, final PostpaidModels.LineInfo info) throws IOException {
      writer.beginObject();
      writer.name("number");
      this.numberAdapter.write(writer, info.number());
      // The JSON key differs from the accessor: type() is written under "account_type" and name()
      // under "account_name". Read has to use the same keys for a round trip.
      writer.name("account_type");
      this.typeAdapter.write(writer, info.type());
      writer.name("account_name");
      this.nameAdapter.write(writer, info.name());
      writer.endObject();
    }

    @Override public PostpaidModels.LineInfo read(final JsonReader parser) throws IOException {
      parser.beginObject();
      String number;
      String type;
      String name;

      // All three start as null so that a missing key, or one skipped below, still yields a value
      // object with that field null.
      number = type = name = null;
      while (parser.hasNext()) {
        final String label = parser.nextName();
        // A JSON null is skipped rather than read, so for example {"number":null} gives a null
        // number.
        if (parser.peek() == JsonToken.NULL) {
          parser.skipValue();
          continue;
        }

        switch (label) {
          case "number":
            number = this.numberAdapter.read(parser);
            break;
          case "account_type":
            type = this.typeAdapter.read(parser);
            break;
          case "account_name":
            name = this.nameAdapter.read(parser);
            break;
          default:
            // Unrecognised keys are skipped with their whole value, so other account fields in the
            // payload are ignored.
            parser.skipValue();
            break;
        }
      }

      parser.endObject();
      // Arguments follow the constructor order: number, then type, then name. If a key repeats,
      // its last occurrence wins.
      return new AutoValue_PostpaidModels_LineInfo(number, type, name);
    }
  }
}
