/*
 * Converts ExtraBalances, a list of ExtraBalance entries plus a formatted total, to and from a
 * JSON object with the keys balances and formatted_total_cost. The factory returns this adapter
 * only for ExtraBalances. The adapter gets a list adapter for the entries from Gson, so each
 * element is handled by whatever adapter Gson has for ExtraBalance. write always emits balances,
 * and read leaves any missing or null field as null.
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

// Auto Value generated code
final class AutoValue_PostpaidModels_ExtraBalances extends $AutoValue_PostpaidModels_ExtraBalances {

    /**
     * balances is a concrete ArrayList. read passes null when the balances key is missing, not an
     * empty list.
     */
    AutoValue_PostpaidModels_ExtraBalances(
            final ArrayList<PostpaidModels.ExtraBalance> balances,
            final String formattedTotalCost) {
        super(balances, formattedTotalCost);
    }

    public static ExtraBalancesTypeAdapterFactory typeAdapterFactory() {
        return new ExtraBalancesTypeAdapterFactory();
    }

    public static final class ExtraBalancesTypeAdapterFactory implements TypeAdapterFactory {

        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Other types get null so that Gson continues with its remaining factories.
            if (!PostpaidModels.ExtraBalances.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<?> object = new ExtraBalancesTypeAdapter(gson);
            return (TypeAdapter<T>) object;
        }
    }

    public static final class ExtraBalancesTypeAdapter extends TypeAdapter<PostpaidModels.ExtraBalances> {

        private final TypeAdapter<ArrayList<PostpaidModels.ExtraBalance>> balancesAdapter;
        private final TypeAdapter<String> formattedTotalCostAdapter;

        public ExtraBalancesTypeAdapter(Gson gson) {
            // The anonymous TypeToken subclass keeps the element type at runtime. Gson can then
            // build a list adapter that delegates each element to its adapter for ExtraBalance,
            // such as the one ExtraBalance's factory provides when that factory is registered.
            this.balancesAdapter = gson.getAdapter(new TypeToken<ArrayList<PostpaidModels.ExtraBalance>>(){});
            this.formattedTotalCostAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.ExtraBalances value) throws IOException {
            out.beginObject();
            // balances is written without a null check. A null list goes to the list adapter as a
            // JSON null, subject to the writer's null-serialization setting.
            out.name("balances");
            balancesAdapter.write(out, value.balances());
            if (value.formattedTotalCost() != null) {
                out.name("formatted_total_cost");
                formattedTotalCostAdapter.write(out, value.formattedTotalCost());
            }
            out.endObject();
        }

        @Override
        public PostpaidModels.ExtraBalances read(JsonReader in) throws IOException {
            in.beginObject();
            ArrayList<PostpaidModels.ExtraBalance> balances = null;
            String formattedTotalCost = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A null balances value is skipped, so callers get null rather than an empty list
                // and must handle both.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (_name) {
                    case "balances": {
                        // The list adapter consumes the whole array, reading each element through
                        // the ExtraBalance adapter before the loop moves on.
                        balances = balancesAdapter.read(in);
                        break;
                    }
                    case "formatted_total_cost": {
                        formattedTotalCost = formattedTotalCostAdapter.read(in);
                        break;
                    }
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            // Either argument may be null if its key was absent or null.
            return new AutoValue_PostpaidModels_ExtraBalances(
                    balances,
                    formattedTotalCost
            );
        }
    }
}
