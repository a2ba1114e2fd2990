/*
 * Reads and writes a JSON object with string keys "small", "medium" and "large" for
 * PostpaidModels.AndroidConvergenceImage through Gson. The factory hands Gson an adapter only for
 * that type or its subtypes. The adapter's read walks the object's keys and fills three locals,
 * then builds this concrete class, whose constructor passes the three strings to its parent.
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

final class AutoValue_PostpaidModels_AndroidConvergenceImage extends $AutoValue_PostpaidModels_AndroidConvergenceImage {

  AutoValue_PostpaidModels_AndroidConvergenceImage(
      String small,
      String medium,
      String large) {
    super(small, medium, large);
  }

  /**
   * Each call returns a new, stateless factory, ready to register with a GsonBuilder.
   */
  public static AndroidConvergenceImageTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_AndroidConvergenceImage.AndroidConvergenceImageTypeAdapterFactory();
  }

  public static final class AndroidConvergenceImageTypeAdapter extends TypeAdapter<PostpaidModels.AndroidConvergenceImage> {
    private final TypeAdapter<String> smallAdapter;
    private final TypeAdapter<String> mediumAdapter;
    private final TypeAdapter<String> largeAdapter;

    /**
     * Each field gets its own String adapter from the Gson instance, so any String adapter
     * registered on that Gson is used here.
     */
    public AndroidConvergenceImageTypeAdapter(Gson gson) {
      this.smallAdapter = gson.getAdapter(String.class);
      this.mediumAdapter = gson.getAdapter(String.class);
      this.largeAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.AndroidConvergenceImage object) throws IOException {
      // write always emits the three keys in a fixed order, whatever order they arrived in.
      jsonWriter.beginObject();
      jsonWriter.name("small");
      smallAdapter.write(jsonWriter, object.small());
      jsonWriter.name("medium");
      mediumAdapter.write(jsonWriter, object.medium());
      jsonWriter.name("large");
      largeAdapter.write(jsonWriter, object.large());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.AndroidConvergenceImage read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String small = null;
      String medium = null;
      String large = null;
      // If a value is JSON null, it is skipped and its local stays null. Unknown keys are skipped
      // too. A repeated key overwrites the earlier value, so the last one wins. A missing key also
      // leaves its local null.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "small": {
            small = smallAdapter.read(jsonReader);
            break;
          }
          case "medium": {
            medium = mediumAdapter.read(jsonReader);
            break;
          }
          case "large": {
            large = largeAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // endObject must follow the loop, or the reader would be left inside the object for whoever
      // reads next.
      jsonReader.endObject();
      return new AutoValue_PostpaidModels_AndroidConvergenceImage(small, medium, large);
    }
  }

  public static final class AndroidConvergenceImageTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Returning null tells Gson this factory does not handle the type, so Gson goes on to ask
      // the next factory. Because the check uses isAssignableFrom, subtypes also get this adapter.
      if (!PostpaidModels.AndroidConvergenceImage.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new AutoValue_PostpaidModels_AndroidConvergenceImage.AndroidConvergenceImageTypeAdapter(gson);
    }

  }

}
