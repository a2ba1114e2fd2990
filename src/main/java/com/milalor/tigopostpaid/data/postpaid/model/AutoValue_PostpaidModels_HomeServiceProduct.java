/*
 * Converts home service product values to and from JSON objects with the keys "id", "name" and
 * "offerings" for Gson. A factory registered with Gson supplies the adapter for any type
 * assignable to PostpaidModels.HomeServiceProduct. The adapter fetches its String and
 * offering-list adapters from that same Gson once, when it is built, and reuses them on every
 * write and read. Reading ends by calling the constructor here, which forwards the three values to
 * the superclass.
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

final class AutoValue_PostpaidModels_HomeServiceProduct extends $AutoValue_PostpaidModels_HomeServiceProduct {

  AutoValue_PostpaidModels_HomeServiceProduct(final String id,
      final String title,
      final ArrayList<PostpaidModels.HomeServiceOffering> offerings) {
    super(id, title, offerings);
  }

  /**
   * Each call returns a new factory; it has to be registered on a GsonBuilder before Gson can pick
   * the adapter below.
   */
  static public HomeServiceProductTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_HomeServiceProduct.HomeServiceProductTypeAdapterFactory();
  }

  static public final class HomeServiceProductTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null tells Gson this factory does not handle the type, so Gson tries its other
      // factories. Subclasses of HomeServiceProduct also pass this check.
      if (!PostpaidModels.HomeServiceProduct.class.isAssignableFrom(type.getRawType())) {
        return null;
      }

      return (TypeAdapter<T>) new HomeServiceProductTypeAdapter(gson);
    }
  }

  static public final class HomeServiceProductTypeAdapter extends TypeAdapter<PostpaidModels.HomeServiceProduct> {

    final private TypeAdapter<String> idAdapter;
    final private TypeAdapter<String> nameAdapter;
    final private TypeAdapter<ArrayList<PostpaidModels.HomeServiceOffering>> offeringsAdapter;

    public HomeServiceProductTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
      // The anonymous TypeToken subclass keeps the element type, so each element goes through
      // whatever adapter Gson has for HomeServiceOffering rather than being read as a raw map.
      this.offeringsAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.HomeServiceOffering>>(){});
    }

    @Override
    public void write(final JsonWriter writer, final PostpaidModels.HomeServiceProduct product) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.write(writer, product.id());
      writer.name("name");
      nameAdapter.write(writer, product.name());
      // Only offerings is left out when null. The id and name keys are always written, and how a
      // null value appears for them depends on the String adapter and the writer's settings.
      if(product.offerings() != null) {
        writer.name("offerings");
        offeringsAdapter.write(writer, product.offerings());
      }
      writer.endObject();
    }

    @Override
    public PostpaidModels.HomeServiceProduct read(final JsonReader parser) throws IOException {
      parser.beginObject();

      String id = null;
      String name = null;
      ArrayList<PostpaidModels.HomeServiceOffering> offerings = null;

      while (parser.hasNext()) {
        final String label = parser.nextName();
        // An explicit JSON null is consumed and skipped, so the field keeps its null default. A
        // key that never appears ends the same way.
        if (parser.peek() == JsonToken.NULL) {
          parser.skipValue();
          continue;
        }

        switch(label) {
          case "id":
            id = this.idAdapter.read(parser);
            break;
          case "name":
            name = this.nameAdapter.read(parser);
            break;
          case "offerings":
            offerings = this.offeringsAdapter.read(parser);
            break;
          // An unknown key is skipped along with its whole value, nested objects or arrays
          // included, so extra fields from the server do not stop parsing.
          default:
            parser.skipValue();
            break;
        }
      }

      parser.endObject();
      // If a key repeats, the last value read wins; "name" fills the second constructor argument.
      return new AutoValue_PostpaidModels_HomeServiceProduct(id, name, offerings);
    }
  }
}
