/*
 * Converts PostpaidModels.CreditCardPaymentItem values to and from JSON objects with Gson. A
 * factory picks the adapter by type, and the adapter caches one field adapter per value. write
 * emits the keys, and read collects the keys it knows before constructing
 * AutoValue_PostpaidModels_CreditCardPaymentItem. Nested custom fields go through whatever adapter
 * Gson supplies for PostpaidModels.PaymentItemCustomFields.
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

abstract class $AutoValue_PostpaidModels_CreditCardPaymentItem extends $$AutoValue_PostpaidModels_CreditCardPaymentItem {

  $AutoValue_PostpaidModels_CreditCardPaymentItem(
      String id,
      String name,
      String type,
      Double amount,
      String quantity,
      PostpaidModels.PaymentItemCustomFields customFields) {
    super(id, name, type, amount, quantity, customFields);
  }

  public static CreditCardPaymentItemTypeAdapterFactory typeAdapterFactory() {
    return new CreditCardPaymentItemTypeAdapterFactory();
  }

  public static final class CreditCardPaymentItemTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null lets Gson try other factories for every type that is not a payment item or
      // a subtype of one.
      if (!PostpaidModels.CreditCardPaymentItem.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new CreditCardPaymentItemTypeAdapter(gson);
    }
  }

  public static final class CreditCardPaymentItemTypeAdapter extends TypeAdapter<PostpaidModels.CreditCardPaymentItem> {
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<Double> amountAdapter;
    private final TypeAdapter<String> quantityAdapter;
    private final TypeAdapter<PostpaidModels.PaymentItemCustomFields> customFieldsAdapter;

    public CreditCardPaymentItemTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
      this.typeAdapter = gson.getAdapter(String.class);
      this.amountAdapter = gson.getAdapter(Double.class);
      this.quantityAdapter = gson.getAdapter(String.class);
      // customFields uses the adapter that this Gson resolves for PaymentItemCustomFields, so any
      // factory or adapter registered for that type on the same Gson decides its JSON form.
      this.customFieldsAdapter = gson.getAdapter(PostpaidModels.PaymentItemCustomFields.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.CreditCardPaymentItem object) throws IOException {
      jsonWriter.beginObject();
      // id, name and amount are written with no null check, unlike type, quantity and
      // custom_fields, so their keys are named on every write and a null value is passed to the
      // field adapter as is.
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("name");
      nameAdapter.write(jsonWriter, object.name());
      if (object.type() != null) {
        jsonWriter.name("type");
        typeAdapter.write(jsonWriter, object.type());
      }
      jsonWriter.name("amount");
      // amount is a boxed Double written through Gson's Double adapter, so a non-null amount such
      // as 25.5 goes out as a JSON number.
      amountAdapter.write(jsonWriter, object.amount());
      if (object.quantity() != null) {
        jsonWriter.name("quantity");
        quantityAdapter.write(jsonWriter, object.quantity());
      }
      if (object.customFields() != null) {
        jsonWriter.name("custom_fields");
        customFieldsAdapter.write(jsonWriter, object.customFields());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.CreditCardPaymentItem read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String id = null;
      String name = null;
      String type = null;
      Double amount = null;
      String quantity = null;
      PostpaidModels.PaymentItemCustomFields customFields = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is skipped and the local stays null, so {"quantity":null} reads the same as
        // having no quantity key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "id": {
            id = idAdapter.read(jsonReader);
            break;
          }
          case "name": {
            name = nameAdapter.read(jsonReader);
            break;
          }
          case "type": {
            type = typeAdapter.read(jsonReader);
            break;
          }
          case "amount": {
            // amount is read through Gson's Double adapter, so a JSON number 25.5 becomes the
            // Double 25.5.
            amount = amountAdapter.read(jsonReader);
            break;
          }
          case "quantity": {
            quantity = quantityAdapter.read(jsonReader);
            break;
          }
          case "custom_fields": {
            customFields = customFieldsAdapter.read(jsonReader);
            break;
          }
          // An unknown key is skipped together with its value, so extra fields do not stop
          // parsing.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // Any of the six keys not seen is passed to the constructor as null.
      return new AutoValue_PostpaidModels_CreditCardPaymentItem(
          id,
          name,
          type,
          amount,
          quantity,
          customFields);
    }
  }

}
