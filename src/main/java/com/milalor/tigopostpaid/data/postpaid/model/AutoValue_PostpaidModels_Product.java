/*
 * Converts product entries between JSON and the immutable Product value type this class extends,
 * through a TypeAdapterFactory that supplies a ProductTypeAdapter for Product and its subtypes.
 * The adapter looks up its delegates once from the given Gson: String for seven fields and
 * BigDecimal for the price. Writing emits every property under a snake_case name, leaving out only
 * duration_time when it is null. Reading accepts keys in any order, ignores JSON nulls and unknown
 * keys, and builds the Product in one constructor call at the end.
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
import java.math.BigDecimal;

final class AutoValue_PostpaidModels_Product extends $AutoValue_PostpaidModels_Product {

  AutoValue_PostpaidModels_Product(
      String name,
      String description,
      BigDecimal price,
      String productId,
      String category,
      String formattedPrice,
      String durationTime,
      String expirationDate) {
    // Argument order must match the superclass constructor and the positional call in read; six of
    // the eight values are Strings, so a misordering would compile unnoticed.
    super(name, description, price, productId, category, formattedPrice, durationTime, expirationDate);
  }

  public static ProductTypeAdapterFactory typeAdapterFactory() {
    return new ProductTypeAdapterFactory();
  }

  public static final class ProductTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Matches Product and any subtype; for other types it returns null so Gson moves on to its
      // other factories.
      if (!PostpaidModels.Product.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new ProductTypeAdapter(gson);
    }
  }

  public static final class ProductTypeAdapter extends TypeAdapter<PostpaidModels.Product> {

    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> descriptionAdapter;
    private final TypeAdapter<BigDecimal> priceAdapter;
    private final TypeAdapter<String> productIdAdapter;
    private final TypeAdapter<String> categoryAdapter;
    private final TypeAdapter<String> formattedPriceAdapter;
    private final TypeAdapter<String> durationTimeAdapter;
    private final TypeAdapter<String> expirationDateAdapter;

    public ProductTypeAdapter(Gson gson) {
      this.nameAdapter = gson.getAdapter(String.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
      // Price goes through Gson's BigDecimal adapter, which keeps the decimal digits as given; a
      // JSON price of 19.90 is read with scale 2, not rounded through a double.
      this.priceAdapter = gson.getAdapter(BigDecimal.class);
      this.productIdAdapter = gson.getAdapter(String.class);
      this.categoryAdapter = gson.getAdapter(String.class);
      this.formattedPriceAdapter = gson.getAdapter(String.class);
      this.durationTimeAdapter = gson.getAdapter(String.class);
      this.expirationDateAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.Product object) throws IOException {
      // All fields except duration_time have their name written every time, even when the value is
      // null; durationTime is the only one that is dropped entirely when null.
      jsonWriter.beginObject();
      jsonWriter.name("name");
      nameAdapter.write(jsonWriter, object.name());
      jsonWriter.name("description");
      descriptionAdapter.write(jsonWriter, object.description());
      jsonWriter.name("price");
      priceAdapter.write(jsonWriter, object.price());
      // The JSON key is product_id while the accessor is productId; read uses the same key, so the
      // two directions stay symmetric.
      jsonWriter.name("product_id");
      productIdAdapter.write(jsonWriter, object.productId());
      jsonWriter.name("category");
      categoryAdapter.write(jsonWriter, object.category());
      jsonWriter.name("formatted_price");
      formattedPriceAdapter.write(jsonWriter, object.formattedPrice());
      if (object.durationTime() != null) {
        jsonWriter.name("duration_time");
        durationTimeAdapter.write(jsonWriter, object.durationTime());
      }
      jsonWriter.name("expiration_date");
      expirationDateAdapter.write(jsonWriter, object.expirationDate());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.Product read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String name = null;
      String description = null;
      BigDecimal price = null;
      String productId = null;
      String category = null;
      String formattedPrice = null;
      String durationTime = null;
      String expirationDate = null;
      while (jsonReader.hasNext()) {
        String jsonFieldName = jsonReader.nextName();
        // A JSON null is skipped, so the property stays null exactly as if the key were absent;
        // for example, "price":null leaves price null without calling the BigDecimal adapter.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Keys are matched exactly, so a different casing such as "Name" falls through to the
        // default branch; when a key repeats, the last value wins.
        switch (jsonFieldName) {
          case "name":
            {
              name = nameAdapter.read(jsonReader);
              break;
            }
          case "description":
            {
              description = descriptionAdapter.read(jsonReader);
              break;
            }
          case "price":
            {
              price = priceAdapter.read(jsonReader);
              break;
            }
          case "product_id":
            {
              productId = productIdAdapter.read(jsonReader);
              break;
            }
          case "category":
            {
              category = categoryAdapter.read(jsonReader);
              break;
            }
          case "formatted_price":
            {
              formattedPrice = formattedPriceAdapter.read(jsonReader);
              break;
            }
          case "duration_time":
            {
              durationTime = durationTimeAdapter.read(jsonReader);
              break;
            }
          case "expiration_date":
            {
              expirationDate = expirationDateAdapter.read(jsonReader);
              break;
            }
          default:
            {
              // Skips the value of any unknown key whole, including nested arrays or objects.
              jsonReader.skipValue();
            }
        }
      }
      jsonReader.endObject();
      // One construction after endObject, with arguments in the constructor's positional order.
      return new AutoValue_PostpaidModels_Product(
          name, description, price, productId, category, formattedPrice, durationTime, expirationDate);
    }
  }
}
