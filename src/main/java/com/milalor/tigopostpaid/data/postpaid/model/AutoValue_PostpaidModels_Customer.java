/*
 * Converts customer details between JSON and PostpaidModels.Customer with Gson. customer_type and
 * billing_address are plain strings, and partial_errors is a list whose elements use Gson's
 * adapter for PartialError. Register the factory from typeAdapterFactory() so Gson routes Customer
 * types to CustomerTypeAdapter. Reading gathers fields into locals in any order and constructs the
 * value at the end of the object.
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

/**
 * Concrete Customer built by CustomerTypeAdapter.read; constructor arguments go to the superclass
 * in the order customerType, billingAddress, partialErrors.
 */
final class AutoValue_PostpaidModels_Customer extends $AutoValue_PostpaidModels_Customer {
  AutoValue_PostpaidModels_Customer(
      String customerType,
      String billingAddress,
      ArrayList<PostpaidModels.PartialError> partialErrors) {
    super(customerType, billingAddress, partialErrors);
  }

  public static CustomerTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_Customer.CustomerTypeAdapterFactory();
  }

  public static final class CustomerTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Declining with null lets Gson fall back to other factories; Customer subtypes are
      // accepted.
      if (!PostpaidModels.Customer.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new CustomerTypeAdapter(gson);
    }
  }

  public static final class CustomerTypeAdapter extends TypeAdapter<PostpaidModels.Customer> {
    private final TypeAdapter<String> customerTypeAdapter;
    private final TypeAdapter<String> billingAddressAdapter;
    private final TypeAdapter<ArrayList<PostpaidModels.PartialError>> partialErrorsAdapter;

    public CustomerTypeAdapter(Gson gson) {
      this.customerTypeAdapter = gson.getAdapter(String.class);
      this.billingAddressAdapter = gson.getAdapter(String.class);
      // The TypeToken subclass preserves the element type, so each list entry is converted by the
      // PartialError adapter registered with this Gson.
      this.partialErrorsAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.PartialError>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.Customer object) throws IOException {
      // Every property here is optional on output, so a Customer whose three values are all null
      // serialises as {}.
      jsonWriter.beginObject();
      if (object.customerType() != null) {
        jsonWriter.name("customer_type");
        customerTypeAdapter.write(jsonWriter, object.customerType());
      }
      if (object.billingAddress() != null) {
        jsonWriter.name("billing_address");
        billingAddressAdapter.write(jsonWriter, object.billingAddress());
      }
      if (object.partialErrors() != null) {
        // This list is stored under "partial_errors", whereas Balances uses the key "errors" for
        // the same kind of list.
        jsonWriter.name("partial_errors");
        partialErrorsAdapter.write(jsonWriter, object.partialErrors());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.Customer read(JsonReader jsonReader) throws IOException {
      // Expects the reader at an object start; other tokens make beginObject throw.
      jsonReader.beginObject();
      String customerType = null;
      String billingAddress = null;
      // The list stays null, not empty, when partial_errors is missing or is JSON null.
      ArrayList<PostpaidModels.PartialError> partialErrors = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is skipped without calling a delegate, leaving the default null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "customer_type": {
            customerType = customerTypeAdapter.read(jsonReader);
            continue;
          }
          case "billing_address": {
            billingAddress = billingAddressAdapter.read(jsonReader);
            continue;
          }
          case "partial_errors": {
            partialErrors = partialErrorsAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Unknown keys and their nested values are skipped.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PostpaidModels_Customer(
          customerType,
          billingAddress,
          partialErrors);
    }
  }

}
