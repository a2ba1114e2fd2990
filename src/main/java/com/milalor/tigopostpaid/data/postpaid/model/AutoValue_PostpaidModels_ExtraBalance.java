/*
 * Converts one ExtraBalance, a named usage entry with amounts, costs and a currency, to and from a
 * flat JSON object for Gson. typeAdapterFactory gives Gson a factory that only claims ExtraBalance
 * types. The adapter that factory builds resolves nine delegates (two BigDecimal, seven String)
 * once in its constructor. write emits the four descriptive strings unconditionally and the five
 * amount-related fields only when non-null. read fills nine locals from whichever keys appear, in
 * any order, and passes them positionally to the constructor.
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

// Auto Value generated code
final class AutoValue_PostpaidModels_ExtraBalance extends $AutoValue_PostpaidModels_ExtraBalance {

    /**
     * The arguments are positional, so their order here must match both the superclass constructor
     * and the call at the end of read. Swapping two String parameters would compile yet silently
     * mix the fields up.
     */
    AutoValue_PostpaidModels_ExtraBalance(
            final String category,
            final String categoryTitle,
            final String unit,
            final String name,
            final BigDecimal usedAmount,
            final String formattedUsedAmount,
            final BigDecimal cost,
            final String formattedCost,
            final String currency) {
        super(category, categoryTitle, unit, name, usedAmount, formattedUsedAmount, cost, formattedCost, currency);
    }

    public static ExtraBalanceTypeAdapterFactory typeAdapterFactory() {
        return new ExtraBalanceTypeAdapterFactory();
    }

    public static final class ExtraBalanceTypeAdapterFactory implements TypeAdapterFactory {

        /**
         * Only ExtraBalance and its subtypes are claimed; a null return leaves every other type to
         * Gson's other factories.
         */
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (!PostpaidModels.ExtraBalance.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<?> object = new ExtraBalanceTypeAdapter(gson);
            return (TypeAdapter<T>) object;
        }
    }

    public static final class ExtraBalanceTypeAdapter extends TypeAdapter<PostpaidModels.ExtraBalance> {

        private final TypeAdapter<String> categoryAdapter;
        private final TypeAdapter<String> categoryTitleAdapter;
        private final TypeAdapter<String> unitAdapter;
        private final TypeAdapter<String> nameAdapter;
        private final TypeAdapter<BigDecimal> usedAmountAdapter;
        private final TypeAdapter<String> formattedUsedAmountAdapter;
        private final TypeAdapter<BigDecimal> costAdapter;
        private final TypeAdapter<String> formattedCostAdapter;
        private final TypeAdapter<String> currencyAdapter;

        /**
         * One delegate per field, fetched once. usedAmount and cost use Gson's BigDecimal adapter,
         * and the rest use its String adapter.
         */
        public ExtraBalanceTypeAdapter(Gson gson) {
            this.categoryAdapter = gson.getAdapter(String.class);
            this.categoryTitleAdapter = gson.getAdapter(String.class);
            this.unitAdapter = gson.getAdapter(String.class);
            this.nameAdapter = gson.getAdapter(String.class);
            this.usedAmountAdapter = gson.getAdapter(BigDecimal.class);
            this.formattedUsedAmountAdapter = gson.getAdapter(String.class);
            this.costAdapter = gson.getAdapter(BigDecimal.class);
            this.formattedCostAdapter = gson.getAdapter(String.class);
            this.currencyAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.ExtraBalance value) throws IOException {
            out.beginObject();
            // category, category_title, unit and name are written with no null check. A null one
            // is handed to the String delegate as a JSON null, whose fate depends on the writer's
            // null-serialization setting.
            out.name("category");
            categoryAdapter.write(out, value.category());
            out.name("category_title");
            categoryTitleAdapter.write(out, value.categoryTitle());
            out.name("unit");
            unitAdapter.write(out, value.unit());
            out.name("name");
            nameAdapter.write(out, value.name());
            // From here on, each field is optional and omitted when null. An entry with only the
            // four strings and cost=5 writes five keys, and used_amount, formatted_used_amount,
            // formatted_cost and currency are absent.
            if (value.usedAmount() != null) {
                out.name("used_amount");
                usedAmountAdapter.write(out, value.usedAmount());
            }
            if (value.formattedUsedAmount() != null) {
                out.name("formatted_used_amount");
                formattedUsedAmountAdapter.write(out, value.formattedUsedAmount());
            }
            if (value.cost() != null) {
                out.name("cost");
                costAdapter.write(out, value.cost());
            }
            if (value.formattedCost() != null) {
                out.name("formatted_cost");
                formattedCostAdapter.write(out, value.formattedCost());
            }
            if (value.currency() != null) {
                out.name("currency");
                currencyAdapter.write(out, value.currency());
            }
            out.endObject();
        }

        @Override
        public PostpaidModels.ExtraBalance read(JsonReader in) throws IOException {
            // beginObject requires the next token to open an object. It throws if the input holds
            // anything else there, such as an array.
            in.beginObject();
            // Every local starts null, so a key missing from the JSON, including category or name,
            // yields null in the result.
            String category = null;
            String categoryTitle = null;
            String unit = null;
            String name = null;
            BigDecimal usedAmount = null;
            String formattedUsedAmount = null;
            BigDecimal cost = null;
            String formattedCost = null;
            String currency = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // An explicit null is consumed without calling a delegate and leaves the local
                // null, the same outcome as an absent key.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // Each case reads exactly one value, and a later duplicate key overwrites the
                // earlier one.
                switch (_name) {
                    case "category": {
                        category = categoryAdapter.read(in);
                        break;
                    }
                    case "category_title": {
                        categoryTitle = categoryTitleAdapter.read(in);
                        break;
                    }
                    case "unit": {
                        unit = unitAdapter.read(in);
                        break;
                    }
                    case "name": {
                        name = nameAdapter.read(in);
                        break;
                    }
                    // Amounts go through the BigDecimal delegate, so the decimal text is kept
                    // exactly. For example, 12.50 stays 12.50 with scale 2 rather than passing
                    // through a double.
                    case "used_amount": {
                        usedAmount = usedAmountAdapter.read(in);
                        break;
                    }
                    case "formatted_used_amount": {
                        formattedUsedAmount = formattedUsedAmountAdapter.read(in);
                        break;
                    }
                    case "cost": {
                        cost = costAdapter.read(in);
                        break;
                    }
                    case "formatted_cost": {
                        formattedCost = formattedCostAdapter.read(in);
                        break;
                    }
                    case "currency": {
                        currency = currencyAdapter.read(in);
                        break;
                    }
                    // Unknown keys have their full value skipped, nested structures included, so
                    // parsing continues at the next name.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            // The locals are passed in the same fixed order as the constructor's parameters.
            return new AutoValue_PostpaidModels_ExtraBalance(
                    category,
                    categoryTitle,
                    unit,
                    name,
                    usedAmount,
                    formattedUsedAmount,
                    cost,
                    formattedCost,
                    currency
            );
        }
    }
}
