/*
 * Reads and writes app version data as JSON through Gson, mapping the two Long values to the keys
 * "minimum_app_version" and "current_app_version". The factory supplies a type adapter only for
 * JuvoModels.AndroidAppData and its subtypes. That adapter builds
 * AutoValue_JuvoModels_AndroidAppData instances through the constructor here, which passes both
 * values up unchanged.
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

final class AutoValue_JuvoModels_AndroidAppData extends $AutoValue_JuvoModels_AndroidAppData {

  AutoValue_JuvoModels_AndroidAppData(
      Long minAppVersion,
      Long currentAppVersion) {
    super(
        minAppVersion,
        currentAppVersion);
  }

  public static final class AndroidAppDataTypeAdapter extends TypeAdapter<JuvoModels.AndroidAppData> {

    private final TypeAdapter<Long> minAppVersionAdapter;
    private final TypeAdapter<Long> currentAppVersionAdapter;

    /**
     * Both fields hold the adapter Gson provides for Long, looked up once when the adapter is
     * created so that read and write do not repeat the lookup.
     */
    public AndroidAppDataTypeAdapter(Gson gson) {
      this.minAppVersionAdapter = gson.getAdapter(Long.class);
      this.currentAppVersionAdapter = gson.getAdapter(Long.class);
    }

    /**
     * Always emits both keys in this fixed order; each value goes to the Long adapter as it
     * stands.
     */
    @Override
    public void write(JsonWriter jsonWriter, JuvoModels.AndroidAppData object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("minimum_app_version");
      minAppVersionAdapter.write(jsonWriter, object.minAppVersion());
      jsonWriter.name("current_app_version");
      currentAppVersionAdapter.write(jsonWriter, object.currentAppVersion());
      jsonWriter.endObject();
    }

    /**
     * Sets a value only when its key appears with a non-null value. JSON nulls and unknown keys
     * are skipped, and an absent key leaves null. Example: {"minimum_app_version": 5, "extra": 1}
     * gives minAppVersion 5 and currentAppVersion null.
     */
    @Override
    public JuvoModels.AndroidAppData read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      Long minAppVersion = null;
      Long currentAppVersion = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "minimum_app_version": {
            minAppVersion = minAppVersionAdapter.read(jsonReader);
            break;
          }
          case "current_app_version": {
            currentAppVersion = currentAppVersionAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_JuvoModels_AndroidAppData(
          minAppVersion,
          currentAppVersion);
    }
  }

  public static AndroidAppDataTypeAdapterFactory typeAdapterFactory() {
    return new AndroidAppDataTypeAdapterFactory();
  }

  public static final class AndroidAppDataTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      Class<T> rawType = (Class<T>) typeToken.getRawType();
      // Returning null tells Gson that this factory does not handle the type, so Gson moves on to
      // its other factories.
      if (!JuvoModels.AndroidAppData.class.isAssignableFrom(rawType)) {
          return null;
      }
      return (TypeAdapter<T>) new AndroidAppDataTypeAdapter(gson);
    }
  }

}
