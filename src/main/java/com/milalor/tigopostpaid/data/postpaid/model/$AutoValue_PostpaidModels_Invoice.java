/*
 * Supplies the Gson mapping between Invoice objects and JSON: InvoiceTypeAdapterFactory hands out
 * an InvoiceTypeAdapter only for Invoice types, and the adapter writes and reads a fixed set of
 * seventeen keys, mostly snake_case, with updateTime the only camelCase one. Reading walks the
 * object once, collecting each recognised key into a local variable in any order, then passes all
 * seventeen values to the AutoValue_PostpaidModels_Invoice constructor. Each value is delegated to
 * Gson's own adapters for String, BigDecimal, Date and the item list, so how those values look in
 * JSON depends on the Gson instance that created the adapter.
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
import java.util.ArrayList;
import java.util.Date;

/**
 * Adds Gson reading and writing for Invoice. The values themselves are held by the superclass.
 */
abstract class $AutoValue_PostpaidModels_Invoice extends $$AutoValue_PostpaidModels_Invoice {

  /**
   * The parameters and the super call keep one fixed order, which read must match position by
   * position; two Dates or two Strings in swapped places would still compile and mix up values.
   */
  $AutoValue_PostpaidModels_Invoice(
      Date updateTime,
      String planNumber,
      String contractNumber,
      BigDecimal planCost,
      String billingCycle,
      String formattedPlanCost,
      String planExpirationDate,
      String formattedBillingStartDate,
      Date billingStartDate,
      String formattedBillingEndDate,
      Date billingEndDate,
      String contractEndsMessage,
      String formattedBalance,
      BigDecimal balance,
      String serial,
      String status,
      ArrayList<PostpaidModels.InvoiceItem> invoiceItems) {
    super(updateTime, planNumber, contractNumber, planCost, billingCycle, formattedPlanCost,
        planExpirationDate, formattedBillingStartDate, billingStartDate, formattedBillingEndDate,
        billingEndDate, contractEndsMessage, formattedBalance, balance, serial, status,
        invoiceItems);
  }

  /**
   * Returns a new factory on each call; it takes effect only once registered on a GsonBuilder.
   */
  public static InvoiceTypeAdapterFactory typeAdapterFactory() {
    return new InvoiceTypeAdapterFactory();
  }

  public static final class InvoiceTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // Returning null tells Gson this factory does not handle the type, so Gson asks the next
      // factory; isAssignableFrom also accepts subclasses of Invoice.
      if (!PostpaidModels.Invoice.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      // The cast to TypeAdapter<T> needs the unchecked warning suppressed above; the type test
      // just before it is what ties T to Invoice.
      return (TypeAdapter<T>) new InvoiceTypeAdapter(gson);
    }
  }

  public static final class InvoiceTypeAdapter extends TypeAdapter<PostpaidModels.Invoice> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<BigDecimal> bigDecimalAdapter;
    private final TypeAdapter<Date> dateAdapter;
    private final TypeAdapter<ArrayList<PostpaidModels.InvoiceItem>> invoiceItemsAdapter;

    public InvoiceTypeAdapter(Gson gson) {
      // The adapters are looked up once per InvoiceTypeAdapter and reused for every read and
      // write.
      this.stringAdapter = gson.getAdapter(String.class);
      this.bigDecimalAdapter = gson.getAdapter(BigDecimal.class);
      // Dates go through the Date adapter registered with this Gson instance (DateDeserializer).
      this.dateAdapter = gson.getAdapter(Date.class);
      // The anonymous TypeToken subclass keeps the InvoiceItem element type at runtime, so the
      // list elements are read as InvoiceItem objects rather than generic maps.
      this.invoiceItemsAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.InvoiceItem>>() {});
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.Invoice object) throws IOException {
      // Every field is written, in this order; read does not depend on the order.
      jsonWriter.beginObject();
      // The planNumber property uses the JSON key plan_number_string, and read recognises only
      // that key for it.
      jsonWriter.name("plan_number_string");
      stringAdapter.write(jsonWriter, object.planNumber());
      jsonWriter.name("contract_number");
      stringAdapter.write(jsonWriter, object.contractNumber());
      jsonWriter.name("plan_cost");
      bigDecimalAdapter.write(jsonWriter, object.planCost());
      jsonWriter.name("formatted_plan_cost");
      stringAdapter.write(jsonWriter, object.formattedPlanCost());
      jsonWriter.name("plan_expiration_date");
      stringAdapter.write(jsonWriter, object.planExpirationDate());
      jsonWriter.name("billing_cycle");
      stringAdapter.write(jsonWriter, object.billingCycle());
      jsonWriter.name("billing_start_date");
      dateAdapter.write(jsonWriter, object.billingStartDate());
      jsonWriter.name("formatted_billing_start_date");
      stringAdapter.write(jsonWriter, object.formattedBillingStartDate());
      jsonWriter.name("billing_end_date");
      dateAdapter.write(jsonWriter, object.billingEndDate());
      jsonWriter.name("formatted_billing_end_date");
      stringAdapter.write(jsonWriter, object.formattedBillingEndDate());
      jsonWriter.name("contract_ends_message");
      stringAdapter.write(jsonWriter, object.contractEndsMessage());
      jsonWriter.name("serial");
      stringAdapter.write(jsonWriter, object.serial());
      jsonWriter.name("status");
      stringAdapter.write(jsonWriter, object.status());
      jsonWriter.name("balance");
      bigDecimalAdapter.write(jsonWriter, object.balance());
      jsonWriter.name("formatted_balance");
      stringAdapter.write(jsonWriter, object.formattedBalance());
      jsonWriter.name("updateTime");
      dateAdapter.write(jsonWriter, object.updateTime());
      jsonWriter.name("items");
      // The list goes through its own adapter, which writes each InvoiceItem with whatever adapter
      // this Gson has for that type.
      invoiceItemsAdapter.write(jsonWriter, object.invoiceItems());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.Invoice read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the whole object yields a null Invoice instead of failing at
      // beginObject.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Date updateTime = null;
      String planNumber = null;
      String contractNumber = null;
      BigDecimal planCost = null;
      String billingCycle = null;
      String formattedPlanCost = null;
      String planExpirationDate = null;
      String formattedBillingStartDate = null;
      Date billingStartDate = null;
      String formattedBillingEndDate = null;
      Date billingEndDate = null;
      String contractEndsMessage = null;
      String formattedBalance = null;
      BigDecimal balance = null;
      String serial = null;
      String status = null;
      ArrayList<PostpaidModels.InvoiceItem> invoiceItems = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is skipped, the same as a missing key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Keys are matched exactly and case-sensitively; a key that appears twice keeps its last
        // value, so {"serial":"A","serial":"B"} gives serial B.
        switch (_name) {
          case "plan_number_string": {
            planNumber = stringAdapter.read(jsonReader);
            break;
          }
          case "contract_number": {
            contractNumber = stringAdapter.read(jsonReader);
            break;
          }
          case "plan_cost": {
            planCost = bigDecimalAdapter.read(jsonReader);
            break;
          }
          case "formatted_plan_cost": {
            formattedPlanCost = stringAdapter.read(jsonReader);
            break;
          }
          case "plan_expiration_date": {
            planExpirationDate = stringAdapter.read(jsonReader);
            break;
          }
          case "billing_cycle": {
            billingCycle = stringAdapter.read(jsonReader);
            break;
          }
          case "billing_start_date": {
            billingStartDate = dateAdapter.read(jsonReader);
            break;
          }
          case "formatted_billing_start_date": {
            formattedBillingStartDate = stringAdapter.read(jsonReader);
            break;
          }
          case "billing_end_date": {
            billingEndDate = dateAdapter.read(jsonReader);
            break;
          }
          case "formatted_billing_end_date": {
            formattedBillingEndDate = stringAdapter.read(jsonReader);
            break;
          }
          case "contract_ends_message": {
            contractEndsMessage = stringAdapter.read(jsonReader);
            break;
          }
          case "serial": {
            serial = stringAdapter.read(jsonReader);
            break;
          }
          case "status": {
            status = stringAdapter.read(jsonReader);
            break;
          }
          case "balance": {
            balance = bigDecimalAdapter.read(jsonReader);
            break;
          }
          case "formatted_balance": {
            formattedBalance = stringAdapter.read(jsonReader);
            break;
          }
          case "updateTime": {
            updateTime = dateAdapter.read(jsonReader);
            break;
          }
          case "items": {
            invoiceItems = invoiceItemsAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unrecognised keys, including known names in another case, are skipped along with
            // their whole value, nested objects included.
            jsonReader.skipValue();
            break;
          }
        }
      }
      // Consumes the closing brace so the reader is left just after this invoice for whatever the
      // caller reads next.
      jsonReader.endObject();
      // Any key missing from the JSON arrives here as null: an object holding only "serial" gives
      // an Invoice whose other sixteen values are null.
      return new AutoValue_PostpaidModels_Invoice(
          updateTime,
          planNumber,
          contractNumber,
          planCost,
          billingCycle,
          formattedPlanCost,
          planExpirationDate,
          formattedBillingStartDate,
          billingStartDate,
          formattedBillingEndDate,
          billingEndDate,
          contractEndsMessage,
          formattedBalance,
          balance,
          serial,
          status,
          invoiceItems);
    }
  }

}
