/*
 * Converts a Balances container between JSON and PostpaidModels.Balances with Gson. The JSON key
 * "balances" holds the list of balance entries, and "errors" holds the list of partial errors.
 * Each element is converted by the adapter Gson resolves for its type, for example
 * BalanceTypeAdapter when that factory is registered. Reading tolerates any key order and ignores
 * unknown keys.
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

final class AutoValue_PostpaidModels_Balances extends $AutoValue_PostpaidModels_Balances {
  AutoValue_PostpaidModels_Balances(
      ArrayList<PostpaidModels.Balance> balanceItems,
      ArrayList<PostpaidModels.PartialError> partialErrors) {
    super(balanceItems, partialErrors);
  }

  public static BalancesTypeAdapterFactory typeAdapterFactory() {
    return new AutoValue_PostpaidModels_Balances.BalancesTypeAdapterFactory();
  }

  public static final class BalancesTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Null means this factory declines the type and Gson moves on; subtypes of Balances are
      // accepted too.
      if (!PostpaidModels.Balances.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new BalancesTypeAdapter(gson);
    }
  }

  public static final class BalancesTypeAdapter extends TypeAdapter<PostpaidModels.Balances> {
    private final TypeAdapter<ArrayList<PostpaidModels.Balance>> balanceItemsAdapter;
    private final TypeAdapter<ArrayList<PostpaidModels.PartialError>> partialErrorsAdapter;

    public BalancesTypeAdapter(Gson gson) {
      // The anonymous TypeToken subclasses capture the full generic ArrayList types, so Gson
      // builds list adapters whose elements go through the registered Balance and PartialError
      // adapters.
      this.balanceItemsAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.Balance>>() {});
      this.partialErrorsAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.PartialError>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.Balances object) throws IOException {
      jsonWriter.beginObject();
      // "balances" is always written, even when the list is null; "errors" below is written only
      // when the list is non-null.
      jsonWriter.name("balances");
      balanceItemsAdapter.write(jsonWriter, object.balanceItems());
      if (object.partialErrors() != null) {
        jsonWriter.name("errors");
        partialErrorsAdapter.write(jsonWriter, object.partialErrors());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.Balances read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      // Both lists stay null, not empty, when their key is missing or holds JSON null, so callers
      // must handle null.
      ArrayList<PostpaidModels.Balance> balanceItems = null;
      ArrayList<PostpaidModels.PartialError> partialErrors = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "balances": {
            balanceItems = balanceItemsAdapter.read(jsonReader);
            continue;
          }
          case "errors": {
            partialErrors = partialErrorsAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Unrecognised keys are skipped along with their full nested value.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_PostpaidModels_Balances(
          balanceItems,
          partialErrors);
    }
  }

}
