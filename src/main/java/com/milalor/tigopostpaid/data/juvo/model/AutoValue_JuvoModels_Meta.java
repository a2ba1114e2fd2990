/*
 * Converts JuvoModels.Meta, a pair of type and version strings, to and from JSON with Gson. A
 * factory supplies MetaTypeAdapter for Meta or any subtype. The adapter reads the keys in any
 * order, skips nulls and unknown keys, and builds the result through the constructor here, which
 * passes both values to the $AutoValue_JuvoModels_Meta superclass.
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

final class AutoValue_JuvoModels_Meta extends $AutoValue_JuvoModels_Meta {
  AutoValue_JuvoModels_Meta(String type, String version) {
    super(type, version);
  }

  public static MetaTypeAdapterFactory typeAdapterFactory() {
    return new MetaTypeAdapterFactory();
  }

  public static final class MetaTypeAdapter extends TypeAdapter<JuvoModels.Meta> {
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> versionAdapter;

    public MetaTypeAdapter(Gson gson) {
      this.typeAdapter = gson.getAdapter(String.class);
      this.versionAdapter = gson.getAdapter(String.class);
    }

    /**
     * Unlike the JwtTigo and ServiceSubscription adapters, this one writes both keys with no null
     * check, so a null type or version is passed on to the String adapter rather than left out.
     */
    @Override public void write(JsonWriter jsonWriter, JuvoModels.Meta object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("type");
      typeAdapter.write(jsonWriter, object.type());
      jsonWriter.name("version");
      versionAdapter.write(jsonWriter, object.version());
      jsonWriter.endObject();
    }

    /**
     * A missing or null key leaves that value null. For example, an input with type "x" and an
     * extra key yields type x and version null, with the extra key skipped.
     */
    @Override public JuvoModels.Meta read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String type = null;
      String version = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "type": {
            type = typeAdapter.read(jsonReader);
            break;
          }
          case "version": {
            version = versionAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_JuvoModels_Meta(type, version);
    }
  }

  public static final class MetaTypeAdapterFactory implements TypeAdapterFactory {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Accepts Meta and any subtype, and returns null for every other type so Gson keeps looking.
      if (JuvoModels.Meta.class.isAssignableFrom(type.getRawType())) {
        return (TypeAdapter<T>) new AutoValue_JuvoModels_Meta.MetaTypeAdapter(gson);
      } else {
        return null;
      }
    }
  }
}
