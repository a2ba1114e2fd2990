/*
 * Converts plan details between JSON and the immutable PlanDetails value type that this class
 * extends, with a TypeAdapterFactory that hands Gson a PlanDetailsTypeAdapter whenever PlanDetails
 * or a subtype is requested. The adapter looks up one delegate adapter per property from the same
 * Gson instance, so String and Date conversion follows that instance's configuration. On write,
 * each accessor is emitted under a snake_case JSON name, and the raw-value fields are left out
 * when null. On read, fields can arrive in any order, nulls and unknown keys are skipped, and
 * everything is gathered into locals before the constructor runs once.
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
import java.util.Date;

/**
 * Concrete type that the read path instantiates; it only forwards its twelve values to the
 * superclass constructor.
 */
final class AutoValue_PostpaidModels_PlanDetails extends $AutoValue_PostpaidModels_PlanDetails {

  /**
   * Parameter order must match the superclass constructor and the positional call at the end of
   * read; most parameters are String, so swapping two of them would still compile and silently put
   * values in the wrong properties.
   */
  AutoValue_PostpaidModels_PlanDetails(
      String type,
      String monthlyFee,
      String formattedMonthlyFee,
      Date billingStartDate,
      Date billingEndDate,
      String formattedBillingStartDate,
      String formattedBillingEndDate,
      Date nextBillingDate,
      String formattedNextBillingDate,
      Date contractEndDate,
      String formattedContractEndDate,
      String formattedPlanDetails) {
    super(
        type,
        monthlyFee,
        formattedMonthlyFee,
        billingStartDate,
        billingEndDate,
        formattedBillingStartDate,
        formattedBillingEndDate,
        nextBillingDate,
        formattedNextBillingDate,
        contractEndDate,
        formattedContractEndDate,
        formattedPlanDetails);
  }

  /**
   * Returns a fresh factory on each call; register it on a GsonBuilder so Gson can route
   * PlanDetails requests to it.
   */
  public static PlanDetailsTypeAdapterFactory typeAdapterFactory() {
    return new PlanDetailsTypeAdapterFactory();
  }

  public static final class PlanDetailsTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      // isAssignableFrom accepts PlanDetails and any subtype, this concrete class included;
      // returning null for any other type tells Gson to ask the next registered factory.
      if (!PostpaidModels.PlanDetails.class.isAssignableFrom(typeToken.getRawType())) {
        return null;
      }
      // A new adapter is built for each type Gson asks about; the unchecked cast holds because the
      // raw type was just checked to be PlanDetails or a subtype.
      return (TypeAdapter<T>) new PlanDetailsTypeAdapter(gson);
    }
  }

  public static final class PlanDetailsTypeAdapter extends TypeAdapter<PostpaidModels.PlanDetails> {

    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> monthlyFeeAdapter;
    private final TypeAdapter<String> formattedMonthlyFeeAdapter;
    private final TypeAdapter<Date> billingStartDateAdapter;
    private final TypeAdapter<Date> billingEndDateAdapter;
    private final TypeAdapter<String> formattedBillingStartDateAdapter;
    private final TypeAdapter<String> formattedBillingEndDateAdapter;
    private final TypeAdapter<Date> nextBillingDateAdapter;
    private final TypeAdapter<String> formattedNextBillingDateAdapter;
    private final TypeAdapter<Date> contractEndDateAdapter;
    private final TypeAdapter<String> formattedContractEndDateAdapter;
    private final TypeAdapter<String> formattedPlanDetailsAdapter;

    /**
     * Delegates are resolved once here rather than on each read or write; the four Date fields use
     * whatever Date adapter this Gson resolves, so the expected date text format is decided by how
     * the Gson was built.
     */
    public PlanDetailsTypeAdapter(Gson gson) {
      this.typeAdapter = gson.getAdapter(String.class);
      this.monthlyFeeAdapter = gson.getAdapter(String.class);
      this.formattedMonthlyFeeAdapter = gson.getAdapter(String.class);
      this.billingStartDateAdapter = gson.getAdapter(Date.class);
      this.billingEndDateAdapter = gson.getAdapter(Date.class);
      this.formattedBillingStartDateAdapter = gson.getAdapter(String.class);
      this.formattedBillingEndDateAdapter = gson.getAdapter(String.class);
      this.nextBillingDateAdapter = gson.getAdapter(Date.class);
      this.formattedNextBillingDateAdapter = gson.getAdapter(String.class);
      this.contractEndDateAdapter = gson.getAdapter(Date.class);
      this.formattedContractEndDateAdapter = gson.getAdapter(String.class);
      this.formattedPlanDetailsAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PostpaidModels.PlanDetails object)
        throws IOException {
      // The JSON names are not the accessor names: type() goes out as plan_type, and the rest
      // become snake_case. The type, monthly fee and four raw Date fields are written only when
      // non-null, so those keys are simply absent for a plan without them.
      jsonWriter.beginObject();
      if (object.type() != null) {
        jsonWriter.name("plan_type");
        typeAdapter.write(jsonWriter, object.type());
      }
      if (object.monthlyFee() != null) {
        jsonWriter.name("monthly_fee");
        monthlyFeeAdapter.write(jsonWriter, object.monthlyFee());
      }
      // Unlike the fields above, every formatted_* name is always written, and a null value is
      // passed straight to the String adapter.
      jsonWriter.name("formatted_monthly_fee");
      formattedMonthlyFeeAdapter.write(jsonWriter, object.formattedMonthlyFee());
      if (object.billingStartDate() != null) {
        jsonWriter.name("billing_start_date");
        billingStartDateAdapter.write(jsonWriter, object.billingStartDate());
      }
      if (object.billingEndDate() != null) {
        jsonWriter.name("billing_end_date");
        billingEndDateAdapter.write(jsonWriter, object.billingEndDate());
      }
      jsonWriter.name("formatted_billing_start_date");
      formattedBillingStartDateAdapter.write(jsonWriter, object.formattedBillingStartDate());
      jsonWriter.name("formatted_billing_end_date");
      formattedBillingEndDateAdapter.write(jsonWriter, object.formattedBillingEndDate());
      if (object.nextBillingDate() != null) {
        jsonWriter.name("next_billing_date");
        nextBillingDateAdapter.write(jsonWriter, object.nextBillingDate());
      }
      jsonWriter.name("formatted_next_billing_date");
      formattedNextBillingDateAdapter.write(jsonWriter, object.formattedNextBillingDate());
      if (object.contractEndDate() != null) {
        jsonWriter.name("contract_end_date");
        contractEndDateAdapter.write(jsonWriter, object.contractEndDate());
      }
      jsonWriter.name("formatted_contract_end_date");
      formattedContractEndDateAdapter.write(jsonWriter, object.formattedContractEndDate());
      jsonWriter.name("formatted_plan_details");
      formattedPlanDetailsAdapter.write(jsonWriter, object.formattedPlanDetails());
      jsonWriter.endObject();
    }

    @Override
    public PostpaidModels.PlanDetails read(JsonReader jsonReader) throws IOException {
      // Each property starts as null, so any key that is absent from the JSON leaves that property
      // null in the result.
      jsonReader.beginObject();
      String type = null;
      String monthlyFee = null;
      String formattedMonthlyFee = null;
      Date billingStartDate = null;
      Date billingEndDate = null;
      String formattedBillingStartDate = null;
      String formattedBillingEndDate = null;
      Date nextBillingDate = null;
      String formattedNextBillingDate = null;
      Date contractEndDate = null;
      String formattedContractEndDate = null;
      String formattedPlanDetails = null;
      while (jsonReader.hasNext()) {
        String jsonFieldName = jsonReader.nextName();
        // A JSON null is consumed and ignored, so the property keeps its null start value. For
        // example, {"plan_type":"X","monthly_fee":null} yields type "X" and monthlyFee null, the
        // same as if monthly_fee were missing.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // Matching is by exact, case-sensitive key; if a key appears twice, the later value
        // overwrites the earlier one.
        switch (jsonFieldName) {
          case "plan_type":
            {
              type = typeAdapter.read(jsonReader);
              break;
            }
          case "monthly_fee":
            {
              monthlyFee = monthlyFeeAdapter.read(jsonReader);
              break;
            }
          case "formatted_monthly_fee":
            {
              formattedMonthlyFee = formattedMonthlyFeeAdapter.read(jsonReader);
              break;
            }
          case "billing_start_date":
            {
              billingStartDate = billingStartDateAdapter.read(jsonReader);
              break;
            }
          case "billing_end_date":
            {
              billingEndDate = billingEndDateAdapter.read(jsonReader);
              break;
            }
          case "formatted_billing_start_date":
            {
              formattedBillingStartDate = formattedBillingStartDateAdapter.read(jsonReader);
              break;
            }
          case "formatted_billing_end_date":
            {
              formattedBillingEndDate = formattedBillingEndDateAdapter.read(jsonReader);
              break;
            }
          case "next_billing_date":
            {
              nextBillingDate = nextBillingDateAdapter.read(jsonReader);
              break;
            }
          case "formatted_next_billing_date":
            {
              formattedNextBillingDate = formattedNextBillingDateAdapter.read(jsonReader);
              break;
            }
          case "contract_end_date":
            {
              contractEndDate = contractEndDateAdapter.read(jsonReader);
              break;
            }
          case "formatted_contract_end_date":
            {
              formattedContractEndDate = formattedContractEndDateAdapter.read(jsonReader);
              break;
            }
          case "formatted_plan_details":
            {
              formattedPlanDetails = formattedPlanDetailsAdapter.read(jsonReader);
              break;
            }
          // Unrecognised keys have their whole value skipped, nested objects or arrays included,
          // so extra server fields don't break parsing; {"extra":{"a":1}} is passed over entirely.
          default:
            {
              jsonReader.skipValue();
            }
        }
      }
      // endObject is called only after hasNext reports no more names, which consumes the closing
      // brace so the reader is positioned after this object for any enclosing structure.
      jsonReader.endObject();
      // Built once after the whole object is consumed, with the locals in the constructor's
      // positional order.
      return new AutoValue_PostpaidModels_PlanDetails(
          type,
          monthlyFee,
          formattedMonthlyFee,
          billingStartDate,
          billingEndDate,
          formattedBillingStartDate,
          formattedBillingEndDate,
          nextBillingDate,
          formattedNextBillingDate,
          contractEndDate,
          formattedContractEndDate,
          formattedPlanDetails);
    }
  }
}
