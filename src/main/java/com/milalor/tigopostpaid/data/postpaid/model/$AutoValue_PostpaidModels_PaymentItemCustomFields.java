/*
 * Converts PaymentItemCustomFields to and from JSON with Gson, using the keys product_category and
 * duration_time. typeAdapterFactory returns a factory to register with a Gson builder. For a
 * matching type, the factory creates an adapter that fetches Gson's String adapters once and
 * reuses them on every read and write. The constructor only hands its two strings to its
 * superclass.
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

abstract class $AutoValue_PostpaidModels_PaymentItemCustomFields extends $$AutoValue_PostpaidModels_PaymentItemCustomFields {

  $AutoValue_PostpaidModels_PaymentItemCustomFields(
      String productCategory,
      String durationTime) {
    super(productCategory, durationTime);
  }

  /**
   * Each call builds a new factory; the factory holds no state, so one registration covers all
   * uses.
   */
  public static PaymentItemCustomFieldsTypeAdapterFactory typeAdapterFactory() {
    return new PaymentItemCustomFieldsTypeAdapterFactory();
  }

  public static final class PaymentItemCustomFieldsTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      Class<? super T> rawType = type.getRawType();
      // Returning null tells Gson that this factory does not handle the requested type, and Gson
      // then asks the next factory. isAssignableFrom also accepts subclasses of
      // PaymentItemCustomFields.
      if (!PostpaidModels.PaymentItemCustomFields.class.isAssignableFrom(rawType)) {
        return null;
      }
      // The cast is unchecked, but only types assignable to PaymentItemCustomFields reach it.
      return (TypeAdapter<T>) new PaymentItemCustomFieldsTypeAdapter(gson);
    }
  }

  public static final class PaymentItemCustomFieldsTypeAdapter extends TypeAdapter<PostpaidModels.PaymentItemCustomFields> {
    private final TypeAdapter<String> productCategoryAdapter;

    private final TypeAdapter<String> durationTimeAdapter;

    /**
     * Gson supplies String adapters that follow its own settings, such as its handling of nulls.
     */
    public PaymentItemCustomFieldsTypeAdapter(Gson gson) {
      productCategoryAdapter = gson.getAdapter(String.class);
      durationTimeAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.PaymentItemCustomFields object) throws IOException {
      // Always writes both keys; whether a null value appears in the output depends on the
      // JsonWriter's serializeNulls setting.
      jsonWriter.beginObject();
      jsonWriter.name("product_category");
      productCategoryAdapter.write(jsonWriter, object.productCategory());
      jsonWriter.name("duration_time");
      durationTimeAdapter.write(jsonWriter, object.durationTime());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.PaymentItemCustomFields read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String readProductCategory = null;
      String readDurationTime = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed and skipped, so the matching variable keeps its initial null,
        // the same result as a missing key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "product_category": {
            readProductCategory = productCategoryAdapter.read(jsonReader);
            break;
          }
          case "duration_time": {
            readDurationTime = durationTimeAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped value and all, so extra fields in a payload do not break
          // parsing.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // Any key that was absent, null or unknown leaves its argument null here, so both values may
      // arrive null.
      return new AutoValue_PostpaidModels_PaymentItemCustomFields(readProductCategory, readDurationTime);
    }
  }

}
