/*
 * Converts web links between JSON and the immutable WebLink value type this class extends, with a
 * factory that offers a WebLinkTypeAdapter only for WebLink and its subtypes. The adapter holds
 * String delegates for the title and link and a list adapter for category_ids. The title is stored
 * under the JSON key displayed_text. Reading tolerates nulls, unknown keys and any key order.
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
import java.util.ArrayList;

final class AutoValue_PostpaidModels_WebLink extends $AutoValue_PostpaidModels_WebLink {

  AutoValue_PostpaidModels_WebLink(String title, String link, ArrayList<Integer> categoryIds) {
    super(title, link, categoryIds);
  }

  public static WebLinkTypeAdapterFactory typeAdapterFactory() {
    return new WebLinkTypeAdapterFactory();
  }

  public static final class WebLinkTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      if (!PostpaidModels.WebLink.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new WebLinkTypeAdapter(gson);
    }
  }

  public static final class WebLinkTypeAdapter extends TypeAdapter<PostpaidModels.WebLink> {

    private final TypeAdapter<String> titleAdapter;
    private final TypeAdapter<String> linkAdapter;
    private final TypeAdapter<ArrayList<Integer>> categoryIdsAdapter;

    public WebLinkTypeAdapter(Gson gson) {
      this.titleAdapter = gson.getAdapter(String.class);
      this.linkAdapter = gson.getAdapter(String.class);
      // The anonymous TypeToken subclass keeps the full generic type ArrayList<Integer>, so Gson
      // builds a collection adapter whose elements are read as Integer; a JSON array [3,5] becomes
      // an ArrayList holding 3 and 5 rather than doubles.
      this.categoryIdsAdapter =
          gson.getAdapter(new TypeToken<ArrayList<Integer>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.WebLink object) throws IOException {
      jsonWriter.beginObject();
      // title() is written under displayed_text, not title, and read maps the same key back, so
      // renaming either side alone breaks round-tripping.
      jsonWriter.name("displayed_text");
      titleAdapter.write(jsonWriter, object.title());
      jsonWriter.name("link");
      linkAdapter.write(jsonWriter, object.link());
      // category_ids is the only optional key; title and link always have their names written.
      if (object.categoryIds() != null) {
        jsonWriter.name("category_ids");
        categoryIdsAdapter.write(jsonWriter, object.categoryIds());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.WebLink read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String title = null;
      String link = null;
      ArrayList<Integer> categoryIds = null;
      while (jsonReader.hasNext()) {
        String jsonFieldName = jsonReader.nextName();
        // A null value, such as "category_ids":null, is skipped, so the list stays null rather
        // than becoming empty.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (jsonFieldName) {
          case "displayed_text":
            {
              title = titleAdapter.read(jsonReader);
              break;
            }
          case "link":
            {
              link = linkAdapter.read(jsonReader);
              break;
            }
          case "category_ids":
            {
              categoryIds = categoryIdsAdapter.read(jsonReader);
              break;
            }
          default:
            {
              // Unknown keys are skipped with their whole value; a repeated known key keeps its
              // last value.
              jsonReader.skipValue();
            }
        }
      }
      jsonReader.endObject();
      // The list passed in is the one produced by the list adapter, or null when the key was
      // absent or null.
      return new AutoValue_PostpaidModels_WebLink(title, link, categoryIds);
    }
  }
}
