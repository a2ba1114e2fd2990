/*
 * Converts card details between PostpaidModels.CreditCard objects and JSON objects through Gson.
 * The factory supplies a CreditCardTypeAdapter for the card type and its subtypes. That adapter
 * looks up one adapter per field from the same Gson instance. Its write emits only the fields that
 * are not null, under snake_case keys such as expiration_month and require_cvn, and its read
 * gathers the keys it knows into locals before building a new AutoValue_PostpaidModels_CreditCard.
 * The constructor passes all nine values to its superclass unchanged.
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

abstract class $AutoValue_PostpaidModels_CreditCard extends $$AutoValue_PostpaidModels_CreditCard {

  $AutoValue_PostpaidModels_CreditCard(
      String name,
      String cvn,
      String expirationMonth,
      String expirationYear,
      String number,
      String maskedNumber,
      String type,
      Boolean requireCvn,
      String token) {
    super(name, cvn, expirationMonth, expirationYear, number, maskedNumber, type, requireCvn, token);
  }

  /**
   * Register the returned factory on a GsonBuilder so that Gson uses the adapter below for card
   * values.
   */
  public static CreditCardTypeAdapterFactory typeAdapterFactory() {
    return new CreditCardTypeAdapterFactory();
  }

  public static final class CreditCardTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
      // other factories; because isAssignableFrom is used, a subtype of PostpaidModels.CreditCard
      // also gets this adapter.
      if (!PostpaidModels.CreditCard.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      return (TypeAdapter<T>) new CreditCardTypeAdapter(gson);
    }
  }

  public static final class CreditCardTypeAdapter extends TypeAdapter<PostpaidModels.CreditCard> {
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> cvnAdapter;
    private final TypeAdapter<String> expirationMonthAdapter;
    private final TypeAdapter<String> expirationYearAdapter;
    private final TypeAdapter<String> numberAdapter;
    private final TypeAdapter<String> maskedNumberAdapter;
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<Boolean> requireCvnAdapter;
    private final TypeAdapter<String> tokenAdapter;

    /**
     * Adapters are fetched once per adapter instance and reused on every read and write; each
     * String field gets Gson's String adapter and requireCvn gets the Boolean one.
     */
    public CreditCardTypeAdapter(Gson gson) {
      this.nameAdapter = gson.getAdapter(String.class);
      this.cvnAdapter = gson.getAdapter(String.class);
      this.expirationMonthAdapter = gson.getAdapter(String.class);
      this.expirationYearAdapter = gson.getAdapter(String.class);
      this.numberAdapter = gson.getAdapter(String.class);
      this.maskedNumberAdapter = gson.getAdapter(String.class);
      this.typeAdapter = gson.getAdapter(String.class);
      this.requireCvnAdapter = gson.getAdapter(Boolean.class);
      this.tokenAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.CreditCard object) throws IOException {
      // Each field is written only when it is non-null, so a card with just name "x" and token "t"
      // writes {"name":"x","token":"t"} with no key at all for the other seven.
      jsonWriter.beginObject();
      if (object.name() != null) {
        jsonWriter.name("name");
        nameAdapter.write(jsonWriter, object.name());
      }
      if (object.cvn() != null) {
        jsonWriter.name("cvn");
        cvnAdapter.write(jsonWriter, object.cvn());
      }
      if (object.expirationMonth() != null) {
        jsonWriter.name("expiration_month");
        expirationMonthAdapter.write(jsonWriter, object.expirationMonth());
      }
      if (object.expirationYear() != null) {
        jsonWriter.name("expiration_year");
        expirationYearAdapter.write(jsonWriter, object.expirationYear());
      }
      if (object.number() != null) {
        jsonWriter.name("number");
        numberAdapter.write(jsonWriter, object.number());
      }
      if (object.maskedNumber() != null) {
        jsonWriter.name("masked_number");
        maskedNumberAdapter.write(jsonWriter, object.maskedNumber());
      }
      if (object.type() != null) {
        jsonWriter.name("type");
        typeAdapter.write(jsonWriter, object.type());
      }
      if (object.requireCvn() != null) {
        jsonWriter.name("require_cvn");
        requireCvnAdapter.write(jsonWriter, object.requireCvn());
      }
      if (object.token() != null) {
        jsonWriter.name("token");
        tokenAdapter.write(jsonWriter, object.token());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.CreditCard read(JsonReader jsonReader) throws IOException {
      // read expects a JSON object at the current position; beginObject throws
      // IllegalStateException when the next token is anything else.
      jsonReader.beginObject();
      String name = null;
      String cvn = null;
      String expirationMonth = null;
      String expirationYear = null;
      String number = null;
      String maskedNumber = null;
      String type = null;
      Boolean requireCvn = null;
      String token = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and skipped, which leaves that field at its initial null, so
        // {"cvn":null} and a missing cvn give the same result.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Keys must match exactly, including case, and when a key repeats the last value read
        // wins; with two "type" entries, the second is kept.
        switch (_name) {
          case "name": {
            name = nameAdapter.read(jsonReader);
            break;
          }
          case "cvn": {
            cvn = cvnAdapter.read(jsonReader);
            break;
          }
          case "expiration_month": {
            expirationMonth = expirationMonthAdapter.read(jsonReader);
            break;
          }
          case "expiration_year": {
            expirationYear = expirationYearAdapter.read(jsonReader);
            break;
          }
          case "number": {
            number = numberAdapter.read(jsonReader);
            break;
          }
          case "masked_number": {
            maskedNumber = maskedNumberAdapter.read(jsonReader);
            break;
          }
          case "type": {
            type = typeAdapter.read(jsonReader);
            break;
          }
          case "require_cvn": {
            requireCvn = requireCvnAdapter.read(jsonReader);
            break;
          }
          case "token": {
            token = tokenAdapter.read(jsonReader);
            break;
          }
          // An unknown key is skipped together with its whole value, nested objects included, so
          // extra fields do not stop parsing.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // Fields not seen are passed as null, which matches the way write leaves out null fields.
      return new AutoValue_PostpaidModels_CreditCard(
          name,
          cvn,
          expirationMonth,
          expirationYear,
          number,
          maskedNumber,
          type,
          requireCvn,
          token);
    }
  }

}
