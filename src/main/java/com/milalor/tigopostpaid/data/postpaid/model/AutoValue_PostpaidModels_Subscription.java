/*
 * Converts subscription entries between JSON and the immutable Subscription value type this class
 * extends. The nested factory hands Gson a SubscriptionTypeAdapter only for Subscription or a
 * subtype. The adapter resolves String and BigDecimal delegates once from the supplied Gson,
 * writes five snake_case keys, and reads keys in any order, leaving absent, null or unknown
 * entries out of the result.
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

final class AutoValue_PostpaidModels_Subscription extends $AutoValue_PostpaidModels_Subscription {

  AutoValue_PostpaidModels_Subscription(
      String name, String description, String productId, BigDecimal price, String formattedPrice) {
    // Positional handoff to the superclass; note that productId comes before price here, unlike in
    // Product, so don't copy argument orders between these types.
    super(name, description, productId, price, formattedPrice);
  }

  public static SubscriptionTypeAdapterFactory typeAdapterFactory() {
    return new SubscriptionTypeAdapterFactory();
  }

  public static final class SubscriptionTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Returning null here is how a Gson factory declines a type, letting other factories handle
      // it.
      if (!PostpaidModels.Subscription.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new SubscriptionTypeAdapter(gson);
    }
  }

  public static final class SubscriptionTypeAdapter extends TypeAdapter<PostpaidModels.Subscription> {

    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> descriptionAdapter;
    private final TypeAdapter<String> productIdAdapter;
    private final TypeAdapter<BigDecimal> priceAdapter;
    private final TypeAdapter<String> formattedPriceAdapter;

    public SubscriptionTypeAdapter(Gson gson) {
      this.nameAdapter = gson.getAdapter(String.class);
      this.descriptionAdapter = gson.getAdapter(String.class);
      this.productIdAdapter = gson.getAdapter(String.class);
      // BigDecimal preserves the exact digits of the price; for example, 4.50 is kept with scale 2
      // rather than becoming 4.5.
      this.priceAdapter = gson.getAdapter(BigDecimal.class);
      this.formattedPriceAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.Subscription object)
        throws IOException {
      // Only description is optional on output; name, product_id, price and formatted_price always
      // have their names written, even when a value is null.
      jsonWriter.beginObject();
      jsonWriter.name("name");
      nameAdapter.write(jsonWriter, object.name());
      if (object.description() != null) {
        jsonWriter.name("description");
        descriptionAdapter.write(jsonWriter, object.description());
      }
      jsonWriter.name("product_id");
      productIdAdapter.write(jsonWriter, object.productId());
      jsonWriter.name("price");
      priceAdapter.write(jsonWriter, object.price());
      jsonWriter.name("formatted_price");
      formattedPriceAdapter.write(jsonWriter, object.formattedPrice());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.Subscription read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String name = null;
      String description = null;
      String productId = null;
      BigDecimal price = null;
      String formattedPrice = null;
      while (jsonReader.hasNext()) {
        String jsonFieldName = jsonReader.nextName();
        // Null JSON values are consumed without touching the local, so "description":null and a
        // missing description both give a null description.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Matching is exact and case-sensitive; a repeated key overwrites the earlier value.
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
          case "product_id":
            {
              productId = productIdAdapter.read(jsonReader);
              break;
            }
          case "price":
            {
              price = priceAdapter.read(jsonReader);
              break;
            }
          case "formatted_price":
            {
              formattedPrice = formattedPriceAdapter.read(jsonReader);
              break;
            }
          default:
            {
              // Unknown keys are skipped with their full value so extra fields in the payload are
              // tolerated.
              jsonReader.skipValue();
            }
        }
      }
      jsonReader.endObject();
      // Constructed once after the object is fully consumed; the arguments follow the
      // constructor's order, with productId before price.
      return new AutoValue_PostpaidModels_Subscription(
          name, description, productId, price, formattedPrice);
    }
  }
}
