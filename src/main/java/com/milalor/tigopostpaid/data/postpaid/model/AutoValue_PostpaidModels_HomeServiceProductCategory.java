/*
 * Maps a home service product category to a JSON object with "id", "name" and "products", and back
 * again, through a Gson TypeAdapterFactory. The factory only answers for types assignable to
 * PostpaidModels.HomeServiceProductCategory. Its adapter resolves String and product-list adapters
 * from the calling Gson when it is constructed. When HomeServiceProductTypeAdapterFactory is
 * registered on that same Gson, each nested product is handled by HomeServiceProductTypeAdapter.
 * The nesting therefore goes category to products to offerings.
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

final class AutoValue_PostpaidModels_HomeServiceProductCategory extends $AutoValue_PostpaidModels_HomeServiceProductCategory {

  AutoValue_PostpaidModels_HomeServiceProductCategory(final String id,
      final String name,
      final ArrayList<PostpaidModels.HomeServiceProduct> products) {
    super(id, name, products);
  }

  /**
   * A fresh factory is returned on each call; register it with Gson so categories deserialize
   * through the adapter below.
   */
  static public HomeServiceProductCategoryTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_HomeServiceProductCategory.HomeServiceProductCategoryTypeAdapterFactory();
  }

  static public final class HomeServiceProductCategoryTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // A null result lets Gson fall through to other factories for any type that is not a
      // category or one of its subclasses.
      if (!PostpaidModels.HomeServiceProductCategory.class.isAssignableFrom(type.getRawType())) {
        return null;
      }

      return (TypeAdapter<T>) new HomeServiceProductCategoryTypeAdapter(gson);
    }
  }

  static public final class HomeServiceProductCategoryTypeAdapter extends TypeAdapter<PostpaidModels.HomeServiceProductCategory> {

    final private TypeAdapter<String> idAdapter;
    final private TypeAdapter<String> nameAdapter;
    final private TypeAdapter<ArrayList<PostpaidModels.HomeServiceProduct>> productsAdapter;

    public HomeServiceProductCategoryTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
      // The anonymous TypeToken subclass keeps the generic type, so Gson can pick the adapter for
      // HomeServiceProduct elements. That adapter is resolved here, once per category adapter.
      this.productsAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.HomeServiceProduct>>(){});
    }

    @Override
    public void write(final JsonWriter writer, final PostpaidModels.HomeServiceProductCategory category) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.write(writer, category.id());
      writer.name("name");
      nameAdapter.write(writer, category.name());
      // A null product list produces no "products" key at all, whereas id and name are always
      // named in the output.
      if(category.products() != null) {
        writer.name("products");
        productsAdapter.write(writer, category.products());
      }
      writer.endObject();
    }

    @Override
    public PostpaidModels.HomeServiceProductCategory read(final JsonReader parser) throws IOException {
      parser.beginObject();

      String id = null;
      String name = null;
      ArrayList<PostpaidModels.HomeServiceProduct> products = null;

      while (parser.hasNext()) {
        final String label = parser.nextName();
        // A JSON null is skipped instead of being passed to an adapter, leaving that local as
        // null. For example, {"id":null,"name":"X"} yields id null and name "X".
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
          case "products":
            products = this.productsAdapter.read(parser);
            break;
          // Keys other than the three known ones are skipped value and all, which keeps the reader
          // positioned at the next name.
          default:
            parser.skipValue();
            break;
        }
      }

      parser.endObject();
      // Missing or null fields arrive here as null. A repeated key keeps only its last value.
      return new AutoValue_PostpaidModels_HomeServiceProductCategory(id, name, products);
    }
  }
}
