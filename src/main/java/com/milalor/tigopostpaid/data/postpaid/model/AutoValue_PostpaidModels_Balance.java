/*
 * Converts postpaid balance entries between JSON and PostpaidModels.Balance values using Gson's
 * streaming API. Register the factory from typeAdapterFactory() with Gson so that it hands Balance
 * types to BalanceTypeAdapter. BalanceTypeAdapter looks up one delegate adapter per property when
 * it is built. It then maps each snake_case JSON key to its property in both directions. Reading
 * collects fields into locals in any key order and builds an AutoValue_PostpaidModels_Balance once
 * the object ends.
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

/**
 * Concrete Balance type that BalanceTypeAdapter.read instantiates; the constructor passes all
 * twelve values to the superclass in the declared order, so argument order here and in read must
 * stay aligned.
 */
final class AutoValue_PostpaidModels_Balance extends $AutoValue_PostpaidModels_Balance {
  AutoValue_PostpaidModels_Balance(
      String category,
      String categoryTitle,
      String unit,
      String name,
      BigDecimal availableAmount,
      String formattedAvailableAmount,
      String availableAmountType,
      BigDecimal usedAmount,
      String formattedUsedAmount,
      BigDecimal totalAmount,
      String formattedTotalAmount,
      String formattedExpirationDate) {
    super(category, categoryTitle, unit, name, availableAmount, formattedAvailableAmount, availableAmountType, usedAmount, formattedUsedAmount, totalAmount, formattedTotalAmount, formattedExpirationDate);
  }

  /**
   * Each call returns a new factory, which holds no state; pass it to
   * GsonBuilder.registerTypeAdapterFactory so Gson uses BalanceTypeAdapter for Balance instead of
   * reflection.
   */
  public static BalanceTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_Balance.BalanceTypeAdapterFactory();
  }

  public static final class BalanceTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null tells Gson this factory does not handle the type, so Gson asks the next
      // factory; isAssignableFrom also accepts subtypes of Balance, such as the concrete class
      // above.
      if (!PostpaidModels.Balance.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      // The unchecked cast only rebinds the generic parameter; the adapter itself reads and writes
      // Balance values.
      return (TypeAdapter<T>) new BalanceTypeAdapter(gson);
    }
  }

  public static final class BalanceTypeAdapter extends TypeAdapter<PostpaidModels.Balance> {
    private final TypeAdapter<String> categoryAdapter;
    private final TypeAdapter<String> categoryTitleAdapter;
    private final TypeAdapter<String> unitAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<BigDecimal> availableAmountAdapter;
    private final TypeAdapter<String> formattedAvailableAmountAdapter;
    private final TypeAdapter<String> availableAmountTypeAdapter;
    private final TypeAdapter<BigDecimal> usedAmountAdapter;
    private final TypeAdapter<String> formattedUsedAmountAdapter;
    private final TypeAdapter<BigDecimal> totalAmountAdapter;
    private final TypeAdapter<String> formattedTotalAmountAdapter;
    private final TypeAdapter<String> formattedExpirationDateAdapter;

    /**
     * Delegates are resolved once, here, so any String or BigDecimal adapters registered on this
     * Gson instance govern how each property is encoded.
     */
    public BalanceTypeAdapter(Gson gson) {
      this.categoryAdapter = gson.getAdapter(String.class);
      this.categoryTitleAdapter = gson.getAdapter(String.class);
      this.unitAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
      this.availableAmountAdapter = gson.getAdapter(BigDecimal.class);
      this.formattedAvailableAmountAdapter = gson.getAdapter(String.class);
      this.availableAmountTypeAdapter = gson.getAdapter(String.class);
      this.usedAmountAdapter = gson.getAdapter(BigDecimal.class);
      this.formattedUsedAmountAdapter = gson.getAdapter(String.class);
      this.totalAmountAdapter = gson.getAdapter(BigDecimal.class);
      this.formattedTotalAmountAdapter = gson.getAdapter(String.class);
      this.formattedExpirationDateAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.Balance object) throws IOException {
      // The object must be non-null, since its accessors are called without a check; keys are
      // emitted in a fixed order regardless of input order.
      jsonWriter.beginObject();
      // category, category_title, unit, name and available_amount_type are always written, so a
      // null value is handed to the delegate adapter instead of the key being dropped.
      jsonWriter.name("category");
      categoryAdapter.write(jsonWriter, object.category());
      jsonWriter.name("category_title");
      categoryTitleAdapter.write(jsonWriter, object.categoryTitle());
      jsonWriter.name("unit");
      unitAdapter.write(jsonWriter, object.unit());
      jsonWriter.name("name");
      nameAdapter.write(jsonWriter, object.name());
      // Amount and date fields are written only when non-null, so they are absent from the output
      // rather than present as JSON null; read treats both cases the same and yields null.
      if (object.availableAmount() != null) {
        jsonWriter.name("available_amount");
        availableAmountAdapter.write(jsonWriter, object.availableAmount());
      }
      if (object.formattedAvailableAmount() != null) {
        jsonWriter.name("formatted_available_amount");
        formattedAvailableAmountAdapter.write(jsonWriter, object.formattedAvailableAmount());
      }
      jsonWriter.name("available_amount_type");
      availableAmountTypeAdapter.write(jsonWriter, object.availableAmountType());
      if (object.usedAmount() != null) {
        jsonWriter.name("used_amount");
        usedAmountAdapter.write(jsonWriter, object.usedAmount());
      }
      if (object.formattedUsedAmount() != null) {
        jsonWriter.name("formatted_used_amount");
        formattedUsedAmountAdapter.write(jsonWriter, object.formattedUsedAmount());
      }
      if (object.totalAmount() != null) {
        jsonWriter.name("total_amount");
        totalAmountAdapter.write(jsonWriter, object.totalAmount());
      }
      if (object.formattedTotalAmount() != null) {
        jsonWriter.name("formatted_total_amount");
        formattedTotalAmountAdapter.write(jsonWriter, object.formattedTotalAmount());
      }
      if (object.formattedExpirationDate() != null) {
        jsonWriter.name("formatted_expiration_date");
        formattedExpirationDateAdapter.write(jsonWriter, object.formattedExpirationDate());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.Balance read(JsonReader jsonReader) throws IOException {
      // The reader must be positioned at the start of a JSON object; for example, an array here
      // makes beginObject throw.
      jsonReader.beginObject();
      // Every property starts as null, so any key the input lacks stays null in the built object.
      String category = null;
      String categoryTitle = null;
      String unit = null;
      String name = null;
      BigDecimal availableAmount = null;
      String formattedAvailableAmount = null;
      String availableAmountType = null;
      BigDecimal usedAmount = null;
      String formattedUsedAmount = null;
      BigDecimal totalAmount = null;
      String formattedTotalAmount = null;
      String formattedExpirationDate = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed and ignored, leaving the local at its default; {"unit": null}
        // and {} both give unit null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // When a key appears twice, the later value overwrites the earlier one, since each case
        // simply reassigns its local.
        switch (_name) {
          case "category": {
            category = categoryAdapter.read(jsonReader);
            continue;
          }
          case "category_title": {
            categoryTitle = categoryTitleAdapter.read(jsonReader);
            continue;
          }
          case "unit": {
            unit = unitAdapter.read(jsonReader);
            continue;
          }
          case "name": {
            name = nameAdapter.read(jsonReader);
            continue;
          }
          case "available_amount": {
            // The BigDecimal keeps the digits as written in the JSON, so 12.50 keeps scale 2
            // instead of passing through a double.
            availableAmount = availableAmountAdapter.read(jsonReader);
            continue;
          }
          case "formatted_available_amount": {
            formattedAvailableAmount = formattedAvailableAmountAdapter.read(jsonReader);
            continue;
          }
          case "available_amount_type": {
            availableAmountType = availableAmountTypeAdapter.read(jsonReader);
            continue;
          }
          case "used_amount": {
            usedAmount = usedAmountAdapter.read(jsonReader);
            continue;
          }
          case "formatted_used_amount": {
            formattedUsedAmount = formattedUsedAmountAdapter.read(jsonReader);
            continue;
          }
          case "total_amount": {
            totalAmount = totalAmountAdapter.read(jsonReader);
            continue;
          }
          case "formatted_total_amount": {
            formattedTotalAmount = formattedTotalAmountAdapter.read(jsonReader);
            continue;
          }
          case "formatted_expiration_date": {
            formattedExpirationDate = formattedExpirationDateAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Keys not listed above have their whole value skipped, including nested objects or
            // arrays, so extra server fields do not break parsing.
            jsonReader.skipValue();
          }
        }
      }
      // The closing brace is consumed before construction, leaving the reader positioned after
      // this object for the caller.
      jsonReader.endObject();
      return new AutoValue_PostpaidModels_Balance(
          category,
          categoryTitle,
          unit,
          name,
          availableAmount,
          formattedAvailableAmount,
          availableAmountType,
          usedAmount,
          formattedUsedAmount,
          totalAmount,
          formattedTotalAmount,
          formattedExpirationDate);
    }
  }

}
