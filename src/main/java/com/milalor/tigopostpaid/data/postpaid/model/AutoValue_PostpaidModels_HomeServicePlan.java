/*
 * Converts HomeServicePlan values to and from JSON through Gson, with a factory that claims
 * HomeServicePlan types and an adapter holding one delegate per field. Unlike the other models,
 * every field here is a reference, so a missing key always comes back as null rather than a
 * primitive default. On write, only formatted_monthly_fee is named unconditionally, and the other
 * three keys are dropped when null. Reading skips nulls and unknown keys.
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

final class AutoValue_PostpaidModels_HomeServicePlan
        extends $AutoValue_PostpaidModels_HomeServicePlan {
    /**
     * The boxed Double lets monthlyFee be absent: a plan without a fee carries null instead of
     * 0.0.
     */
    AutoValue_PostpaidModels_HomeServicePlan(
            String id,
            Double monthlyFee,
            String formattedMonthlyFee,
            String description) {
        // The order must match the superclass constructor, and three of the four parameters are
        // Strings.
        super(id, monthlyFee, formattedMonthlyFee, description);
    }

    public static HomeServicePlanTypeAdapterFactory typeAdapterFactory() {
        return new HomeServicePlanTypeAdapterFactory();
    }

    public static final class HomeServicePlanTypeAdapter extends TypeAdapter<PostpaidModels.HomeServicePlan> {
        private final TypeAdapter<String> idAdapter;
        /**
         * The Double delegate works on the boxed field directly, so no unboxing happens on either
         * path.
         */
        private final TypeAdapter<Double> monthlyFeeAdapter;
        private final TypeAdapter<String> formattedMonthlyFeeAdapter;
        private final TypeAdapter<String> descriptionAdapter;

        public HomeServicePlanTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.monthlyFeeAdapter = gson.getAdapter(Double.class);
            this.formattedMonthlyFeeAdapter = gson.getAdapter(String.class);
            this.descriptionAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, PostpaidModels.HomeServicePlan object)
                throws IOException {
            // id, monthly_fee and description are written only when non-null;
            // formatted_monthly_fee is always named, and a null there is left to the writer's
            // null-serialization setting.
            jsonWriter.beginObject();
            if (object.id() != null) {
                jsonWriter.name("id");
                idAdapter.write(jsonWriter, object.id());
            }
            if (object.monthlyFee() != null) {
                jsonWriter.name("monthly_fee");
                // Unless the Gson instance allows special floating-point values, a NaN or infinite
                // fee makes this write throw.
                monthlyFeeAdapter.write(jsonWriter, object.monthlyFee());
            }
            jsonWriter.name("formatted_monthly_fee");
            formattedMonthlyFeeAdapter.write(jsonWriter, object.formattedMonthlyFee());
            if (object.description() != null) {
                jsonWriter.name("description");
                descriptionAdapter.write(jsonWriter, object.description());
            }
            jsonWriter.endObject();
        }

        @Override
        public PostpaidModels.HomeServicePlan read(
                JsonReader jsonReader) throws IOException {
            // The reader must be positioned at the start of an object, otherwise beginObject
            // throws.
            jsonReader.beginObject();
            String id = null;
            Double monthlyFee = null;
            String formattedMonthlyFee = null;
            String description = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A JSON null is consumed here, so the field stays null exactly as if the key were
                // missing.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    continue;
                }
                switch (_name) {
                    case "id":
                        id = this.idAdapter.read(jsonReader);
                        continue;
                    case "monthly_fee":
                        // The Double delegate also accepts a quoted number: "25000" is read as
                        // 25000.0.
                        monthlyFee = this.monthlyFeeAdapter.read(jsonReader);
                        continue;
                    case "formatted_monthly_fee":
                        formattedMonthlyFee = this.formattedMonthlyFeeAdapter.read(jsonReader);
                        continue;
                    case "description":
                        description = this.descriptionAdapter.read(jsonReader);
                        continue;
                    default:
                        // Unrecognised keys are skipped with their whole value, so extra server
                        // fields are ignored.
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Every field may still be null here; nothing checks that the object had any of its
            // keys.
            return new AutoValue_PostpaidModels_HomeServicePlan(
                    id,
                    monthlyFee,
                    formattedMonthlyFee,
                    description);
        }
    }

    /**
     * Claims HomeServicePlan and its subtypes and returns null for other types, so Gson keeps
     * searching its factory list.
     */
    public static final class HomeServicePlanTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson,
                TypeToken<T> typeToken) {
            if (!PostpaidModels.HomeServicePlan.class
                    .isAssignableFrom(typeToken.getRawType())) {
                return null;
            }
            // The unchecked cast follows from the isAssignableFrom check; each call builds an
            // adapter bound to the given Gson.
            return (TypeAdapter<T>) new HomeServicePlanTypeAdapter(gson);
        }
    }
}
