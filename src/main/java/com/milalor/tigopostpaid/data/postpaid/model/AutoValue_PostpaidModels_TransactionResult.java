/*
 * Converts transaction results between JSON and the immutable TransactionResult value type this
 * class extends. The nested factory supplies a TransactionResultTypeAdapter when Gson asks for
 * TransactionResult or a subtype, and null otherwise. All six properties are plain strings handled
 * by Gson's String adapter, and each is written under a fixed key. Reading collects any of the six
 * keys in any order, leaving the rest of the input aside, and builds the result once the object
 * closes.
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

final class AutoValue_PostpaidModels_TransactionResult extends $AutoValue_PostpaidModels_TransactionResult {

  AutoValue_PostpaidModels_TransactionResult(
      String id,
      String transactionId,
      String name,
      String category,
      String action,
      String message) {
    // All six parameters are Strings, so only their position ties each value to its property; read
    // must keep the same order of id, transactionId, name, category, action, message.
    super(id, transactionId, name, category, action, message);
  }

  public static TransactionResultTypeAdapterFactory typeAdapterFactory() {
    return new TransactionResultTypeAdapterFactory();
  }

  public static final class TransactionResultTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // Accepts TransactionResult and its subtypes; anything else returns null so Gson keeps
      // searching its factories.
      if (!PostpaidModels.TransactionResult.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new TransactionResultTypeAdapter(gson);
    }
  }

  public static final class TransactionResultTypeAdapter
      extends TypeAdapter<PostpaidModels.TransactionResult> {

    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<String> transactionIdAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> categoryAdapter;
    private final TypeAdapter<String> actionAdapter;
    private final TypeAdapter<String> messageAdapter;

    /**
     * Each field gets its own reference even though all are the String adapter, which keeps the
     * per-property layout uniform.
     */
    public TransactionResultTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(String.class);
      this.transactionIdAdapter = gson.getAdapter(String.class);
      this.nameAdapter = gson.getAdapter(String.class);
      this.categoryAdapter = gson.getAdapter(String.class);
      this.actionAdapter = gson.getAdapter(String.class);
      this.messageAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.TransactionResult object)
        throws IOException {
      // Unlike the other model adapters, this one has no optional keys: all six names are written
      // every time, and a null property still has its name emitted with a null value passed to the
      // String adapter.
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      // id and transaction_id are separate keys that map to separate properties; read keeps them
      // apart the same way.
      jsonWriter.name("transaction_id");
      transactionIdAdapter.write(jsonWriter, object.transactionId());
      jsonWriter.name("name");
      nameAdapter.write(jsonWriter, object.name());
      jsonWriter.name("category");
      categoryAdapter.write(jsonWriter, object.category());
      jsonWriter.name("action");
      actionAdapter.write(jsonWriter, object.action());
      jsonWriter.name("message");
      messageAdapter.write(jsonWriter, object.message());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.TransactionResult read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      String id = null;
      String transactionId = null;
      String name = null;
      String category = null;
      String action = null;
      String message = null;
      while (jsonReader.hasNext()) {
        String jsonFieldName = jsonReader.nextName();
        // A JSON null is skipped, so for example {"id":"7","message":null} yields id "7" and
        // message null, the same as if message were missing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Keys are matched exactly; if one repeats, the later value replaces the earlier one.
        switch (jsonFieldName) {
          case "id":
            {
              id = idAdapter.read(jsonReader);
              break;
            }
          case "transaction_id":
            {
              transactionId = transactionIdAdapter.read(jsonReader);
              break;
            }
          case "name":
            {
              name = nameAdapter.read(jsonReader);
              break;
            }
          case "category":
            {
              category = categoryAdapter.read(jsonReader);
              break;
            }
          case "action":
            {
              action = actionAdapter.read(jsonReader);
              break;
            }
          case "message":
            {
              message = messageAdapter.read(jsonReader);
              break;
            }
          default:
            {
              // Any key outside the six is skipped along with its value, nested content included.
              jsonReader.skipValue();
            }
        }
      }
      jsonReader.endObject();
      // Arguments follow the constructor's positional order; the locals start at null, so absent
      // keys stay null.
      return new AutoValue_PostpaidModels_TransactionResult(
          id, transactionId, name, category, action, message);
    }
  }
}
