/*
 * Converts invoice items to and from JSON objects with Gson. The factory hands Gson an adapter
 * only when the requested type is InvoiceItem or a subtype of it. The adapter fetches its String,
 * BigDecimal and Date adapters from that same Gson once, when it is built. write emits all eleven
 * keys in a fixed order; read gathers whichever keys are present, in any order, and then builds
 * the concrete AutoValue_PostpaidModels_InvoiceItem from them.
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
 * Adds Gson reading and writing for InvoiceItem. The values themselves are held by the superclass.
 */
abstract class $AutoValue_PostpaidModels_InvoiceItem extends $$AutoValue_PostpaidModels_InvoiceItem {

  /**
   * Only passes the eleven values to the superclass, in the same order as its parameters.
   */
  $AutoValue_PostpaidModels_InvoiceItem(
      String invoiceDate,
      String status,
      BigDecimal balance,
      String formattedBalance,
      String planNumber,
      String billingCycle,
      String serial,
      String formattedBillingEndDate,
      String formattedBillingStartDate,
      Date billingEndDate,
      String formattedPlanCost) {
    super(invoiceDate, status, balance, formattedBalance, planNumber, billingCycle, serial,
        formattedBillingEndDate, formattedBillingStartDate, billingEndDate, formattedPlanCost);
  }

  /**
   * Register the returned factory on a GsonBuilder so that Gson uses this adapter for every
   * InvoiceItem it reads or writes.
   */
  public static InvoiceItemTypeAdapterFactory typeAdapterFactory() {
    return new InvoiceItemTypeAdapterFactory();
  }

  public static final class InvoiceItemTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      // isAssignableFrom also accepts subclasses, so the abstract InvoiceItem and its concrete
      // implementation both get this adapter; any other type gets null, which tells Gson to try
      // the next factory.
      if (!PostpaidModels.InvoiceItem.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      // The cast is unchecked, but the check above has confirmed that T is InvoiceItem or one of
      // its subtypes.
      return (TypeAdapter<T>) new InvoiceItemTypeAdapter(gson);
    }
  }

  public static final class InvoiceItemTypeAdapter extends TypeAdapter<PostpaidModels.InvoiceItem> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<BigDecimal> balanceAdapter;
    private final TypeAdapter<Date> billingEndDateAdapter;

    /**
     * The adapters are looked up once here, so any type adapters or date settings registered on
     * the given Gson also apply to these fields.
     */
    public InvoiceItemTypeAdapter(Gson gson) {
      this.stringAdapter = gson.getAdapter(String.class);
      this.balanceAdapter = gson.getAdapter(BigDecimal.class);
      this.billingEndDateAdapter = gson.getAdapter(Date.class);
    }

    /**
     * object must not be null, because each accessor is called on it directly. The Java name
     * planNumber is written under the key "plan_number_string"; every other key is the snake_case
     * form of its accessor.
     */
    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.InvoiceItem object) throws IOException {
      jsonWriter.beginObject();
      jsonWriter.name("invoice_date");
      stringAdapter.write(jsonWriter, object.invoiceDate());
      jsonWriter.name("status");
      stringAdapter.write(jsonWriter, object.status());
      jsonWriter.name("balance");
      balanceAdapter.write(jsonWriter, object.balance());
      jsonWriter.name("formatted_balance");
      stringAdapter.write(jsonWriter, object.formattedBalance());
      jsonWriter.name("plan_number_string");
      stringAdapter.write(jsonWriter, object.planNumber());
      jsonWriter.name("billing_cycle");
      stringAdapter.write(jsonWriter, object.billingCycle());
      jsonWriter.name("serial");
      stringAdapter.write(jsonWriter, object.serial());
      jsonWriter.name("formatted_billing_end_date");
      stringAdapter.write(jsonWriter, object.formattedBillingEndDate());
      jsonWriter.name("formatted_billing_start_date");
      stringAdapter.write(jsonWriter, object.formattedBillingStartDate());
      jsonWriter.name("billing_end_date");
      billingEndDateAdapter.write(jsonWriter, object.billingEndDate());
      jsonWriter.name("formatted_plan_cost");
      stringAdapter.write(jsonWriter, object.formattedPlanCost());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.InvoiceItem read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and yields a null item instead of an exception.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String invoiceDate = null;
      String status = null;
      BigDecimal balance = null;
      String formattedBalance = null;
      String planNumber = null;
      String billingCycle = null;
      String serial = null;
      String formattedBillingEndDate = null;
      String formattedBillingStartDate = null;
      Date billingEndDate = null;
      String formattedPlanCost = null;
      // Keys may come in any order. A repeated key overwrites the earlier value, so the last one
      // wins. A key that never appears leaves its field null.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit JSON null is skipped, the same as a missing key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        switch (_name) {
          case "invoice_date": {
            invoiceDate = stringAdapter.read(jsonReader);
            break;
          }
          case "status": {
            status = stringAdapter.read(jsonReader);
            break;
          }
          case "balance": {
            balance = balanceAdapter.read(jsonReader);
            break;
          }
          case "formatted_balance": {
            formattedBalance = stringAdapter.read(jsonReader);
            break;
          }
          case "plan_number_string": {
            planNumber = stringAdapter.read(jsonReader);
            break;
          }
          case "billing_cycle": {
            billingCycle = stringAdapter.read(jsonReader);
            break;
          }
          case "serial": {
            serial = stringAdapter.read(jsonReader);
            break;
          }
          case "formatted_billing_end_date": {
            formattedBillingEndDate = stringAdapter.read(jsonReader);
            break;
          }
          case "formatted_billing_start_date": {
            formattedBillingStartDate = stringAdapter.read(jsonReader);
            break;
          }
          case "billing_end_date": {
            billingEndDate = billingEndDateAdapter.read(jsonReader);
            break;
          }
          case "formatted_plan_cost": {
            formattedPlanCost = stringAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped, not rejected. For example,
          // {"balance":12.50,"plan_number_string":"A1","extra":1} gives balance 12.50 and
          // planNumber "A1", drops "extra", and leaves the other nine fields null.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      // endObject must follow the loop so the reader stands after the closing brace before the
      // item is built.
      jsonReader.endObject();
      return new AutoValue_PostpaidModels_InvoiceItem(
          invoiceDate,
          status,
          balance,
          formattedBalance,
          planNumber,
          billingCycle,
          serial,
          formattedBillingEndDate,
          formattedBillingStartDate,
          billingEndDate,
          formattedPlanCost);
    }
  }

}
