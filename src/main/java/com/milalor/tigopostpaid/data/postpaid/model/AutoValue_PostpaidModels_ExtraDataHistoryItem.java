/*
 * Converts ExtraDataHistoryItem values to and from JSON objects with snake_case keys through Gson.
 * The factory hands Gson an adapter whenever the requested type is ExtraDataHistoryItem or a
 * subtype, and that adapter holds one delegate adapter per field, taken from the same Gson
 * instance when it is built. Writing emits the keys in a fixed order and omits five optional keys
 * when their values are null. Reading accepts keys in any order, drops null values and unknown
 * keys, and builds the concrete subclass through its package-private constructor.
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
import java.util.Date;

/**
 * Concrete value class whose constructor only forwards its eleven arguments; read() below calls it
 * once per decoded JSON object.
 */
final class AutoValue_PostpaidModels_ExtraDataHistoryItem extends $AutoValue_PostpaidModels_ExtraDataHistoryItem {

  AutoValue_PostpaidModels_ExtraDataHistoryItem(
      final String packageId,
      final String channelId,
      final String transactionId,
      final boolean expired,
      final BigDecimal amount,
      final String formattedAmount,
      final String period,
      final Date purchaseDate,
      final String formattedPurchaseDate,
      final String formattedExpirationDate, final String expirationDate) {
    // Arguments must stay in the superclass parameter order; seven of them are Strings, so
    // swapping two would still compile and silently mix up fields such as formattedExpirationDate
    // and expirationDate.
    super(packageId,
        channelId,
        transactionId,
        expired,
        amount,
        formattedAmount,
        period,
        purchaseDate,
        formattedPurchaseDate,
        formattedExpirationDate, expirationDate);
  }

  /**
   * Entry point for registering with a GsonBuilder; the factory keeps no state, so a new instance
   * per call behaves the same as a shared one.
   */
  public static ExtraDataHistoryItemTypeAdapterFactory typeAdapterFactory() {
    return new ExtraDataHistoryItemTypeAdapterFactory();
  }

  public static final class ExtraDataHistoryItemTypeAdapter
      extends TypeAdapter<PostpaidModels.ExtraDataHistoryItem> {
    /**
     * Each field gets its own delegate even where the type repeats, so a field's conversion is
     * looked up once in the constructor rather than on every read or write.
     */
    private final TypeAdapter<String> packageIdAdapter;
    private final TypeAdapter<String> channelIdAdapter;
    private final TypeAdapter<String> transactionIdAdapter;
    private final TypeAdapter<Boolean> expiredAdapter;
    private final TypeAdapter<BigDecimal> amountAdapter;
    private final TypeAdapter<String> formattedAmountAdapter;
    private final TypeAdapter<String> periodAdapter;
    private final TypeAdapter<Date> purchaseDateAdapter;
    private final TypeAdapter<String> formattedPurchaseDateAdapter;
    private final TypeAdapter<String> formattedExpirationDateAdapter;
    private final TypeAdapter<String> expirationDateAdapter;

    /**
     * The Gson passed here should be the instance that uses this adapter, so the delegates pick up
     * its registered adapters and settings, including how it formats Date values.
     */
    public ExtraDataHistoryItemTypeAdapter(final Gson gson) {
      this.packageIdAdapter = gson.getAdapter(String.class);
      this.channelIdAdapter = gson.getAdapter(String.class);
      this.transactionIdAdapter = gson.getAdapter(String.class);
      // A boxed Boolean delegate serves the primitive expired field: the value is boxed on write
      // and unboxed on read.
      this.expiredAdapter = gson.getAdapter(Boolean.class);
      this.amountAdapter = gson.getAdapter(BigDecimal.class);
      this.formattedAmountAdapter = gson.getAdapter(String.class);
      this.periodAdapter = gson.getAdapter(String.class);
      this.purchaseDateAdapter = gson.getAdapter(Date.class);
      this.formattedPurchaseDateAdapter = gson.getAdapter(String.class);
      this.formattedExpirationDateAdapter = gson.getAdapter(String.class);
      this.expirationDateAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(
        final JsonWriter jsonWriter,
        final PostpaidModels.ExtraDataHistoryItem object) throws IOException {
      // package_id, transaction_id, expired, amount, formatted_amount and purchase_date are always
      // named, even when their value is null; with Gson's default of not serializing nulls such a
      // pair is dropped, while a Gson built with serializeNulls writes the key with null.
      jsonWriter.beginObject();
      jsonWriter.name("package_id");
      this.packageIdAdapter.write(jsonWriter, object.packageId());
      // Optional key: when channelId is null the key is left out entirely, whatever the
      // null-serialization setting.
      if (object.channelId() != null) {
        jsonWriter.name("channel_id");
        this.channelIdAdapter.write(jsonWriter, object.channelId());
      }
      jsonWriter.name("transaction_id");
      this.transactionIdAdapter.write(jsonWriter, object.transactionId());
      jsonWriter.name("expired");
      this.expiredAdapter.write(jsonWriter, object.expired());
      jsonWriter.name("amount");
      // BigDecimal is written from its string form, so the scale survives: 10.50 goes out as
      // 10.50, not 10.5.
      this.amountAdapter.write(jsonWriter, object.amount());
      jsonWriter.name("formatted_amount");
      this.formattedAmountAdapter.write(jsonWriter, object.formattedAmount());
      if (object.period() != null) {
        jsonWriter.name("period");
        this.periodAdapter.write(jsonWriter, object.period());
      }
      jsonWriter.name("purchase_date");
      // The date text or number depends on the Gson instance's date configuration, and read() must
      // see the same configuration to parse it back.
      this.purchaseDateAdapter.write(jsonWriter, object.purchaseDate());
      if (object.formattedPurchaseDate() != null) {
        jsonWriter.name("formatted_purchase_date");
        this.formattedPurchaseDateAdapter.write(jsonWriter, object.formattedPurchaseDate());
      }
      if (object.formattedExpirationDate() != null) {
        jsonWriter.name("formatted_expiration_date");
        this.formattedExpirationDateAdapter.write(jsonWriter, object.formattedExpirationDate());
      }
      if (object.expirationDate() != null) {
        jsonWriter.name("expiration_date");
        this.expirationDateAdapter.write(jsonWriter, object.expirationDate());
      }
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.ExtraDataHistoryItem read(final JsonReader jsonReader) throws IOException {
      // The reader must be positioned at the start of an object; any other token makes beginObject
      // throw before any field is read.
      jsonReader.beginObject();
      String packageId = null;
      String channelId = null;
      String transactionId = null;
      // Defaults stand for missing keys: an absent expired gives false, and every reference field
      // stays null.
      boolean expired = false;
      BigDecimal amount = null;
      String formattedAmount = null;
      String period = null;
      Date purchaseDate = null;
      String formattedPurchaseDate = null;
      String formattedExpirationDate = null;
      String expirationDate = null;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // Explicit nulls are consumed here before the switch, so a null field keeps its default
        // and the unboxing of expired never meets null; for example {"expired": null} yields
        // false.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // A repeated key overwrites the earlier value: "amount": 1 followed by "amount": 2 leaves
        // 2.
        switch (_name) {
          case "package_id": {
            packageId = this.packageIdAdapter.read(jsonReader);
            continue;
          }
          case "channel_id": {
            channelId = this.channelIdAdapter.read(jsonReader);
            continue;
          }
          case "transaction_id": {
            transactionId = this.transactionIdAdapter.read(jsonReader);
            continue;
          }
          case "expired": {
            // Gson's Boolean adapter also accepts a quoted string and parses it with
            // Boolean.parseBoolean, so "true" gives true and "yes" gives false.
            expired = this.expiredAdapter.read(jsonReader);
            continue;
          }
          case "amount": {
            amount = this.amountAdapter.read(jsonReader);
            continue;
          }
          case "formatted_amount": {
            formattedAmount = this.formattedAmountAdapter.read(jsonReader);
            continue;
          }
          case "period": {
            period = this.periodAdapter.read(jsonReader);
            continue;
          }
          case "purchase_date": {
            purchaseDate = this.purchaseDateAdapter.read(jsonReader);
            continue;
          }
          case "formatted_purchase_date": {
            formattedPurchaseDate = this.formattedPurchaseDateAdapter.read(jsonReader);
            continue;
          }
          case "formatted_expiration_date": {
            formattedExpirationDate = this.formattedExpirationDateAdapter.read(jsonReader);
            continue;
          }
          case "expiration_date": {
            expirationDate = this.expirationDateAdapter.read(jsonReader);
            continue;
          }
          // An unrecognised key has its whole value skipped, nested objects and arrays included,
          // so new server fields don't break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consuming the closing brace leaves the reader just past this object, which an enclosing
      // array or object parse needs in order to continue.
      jsonReader.endObject();
      // No key is checked for presence; whatever was collected, nulls for missing keys included,
      // goes straight to the constructor.
      return new AutoValue_PostpaidModels_ExtraDataHistoryItem(
          packageId,
          channelId,
          transactionId,
          expired,
          amount,
          formattedAmount,
          period,
          purchaseDate,
          formattedPurchaseDate,
            formattedExpirationDate, expirationDate);
    }
  }

  /**
   * Lets Gson pick this adapter by type instead of needing a direct registration for each concrete
   * class.
   */
  public static final class ExtraDataHistoryItemTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
      // Returning null tells Gson this factory doesn't handle the type, so Gson asks its next
      // factory; isAssignableFrom also matches subtypes such as the concrete class above.
      if (!PostpaidModels.ExtraDataHistoryItem.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      // The unchecked cast holds because the raw type was checked above; Gson caches the adapter
      // per type token, so this construction normally runs once per type.
      return (TypeAdapter<T>) new ExtraDataHistoryItemTypeAdapter(gson);
    }
  }
}
