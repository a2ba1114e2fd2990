/*
 * Converts the Debt model to and from a JSON object with the keys total_debt, formatted_total_debt
 * and expiration_date, for use with Gson. typeAdapterFactory gives Gson a factory that answers
 * only for Debt types. The adapter that factory builds looks up one delegate adapter per field
 * once. Its write emits each non-null field under its key, and its read gathers the fields in any
 * order before building one instance.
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

// Auto Value generated code
final class AutoValue_PostpaidModels_Debt extends $AutoValue_PostpaidModels_Debt {

    /**
     * Each of the three values may be null, since read passes null for any key that is absent;
     * they go to the superclass unchanged.
     */
    AutoValue_PostpaidModels_Debt(
            final BigDecimal totalDebt,
            final String formattedTotalDebt,
            final Date expirationDate) {
        super(totalDebt, formattedTotalDebt, expirationDate);
    }

    public static DebtTypeAdapterFactory typeAdapterFactory() {
        return new DebtTypeAdapterFactory();
    }

    public static final class DebtTypeAdapterFactory implements TypeAdapterFactory {

        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Gson asks each registered factory about every type it needs, and a null return means
            // "not mine". Anything that is not Debt or a subtype therefore falls through to Gson's
            // other factories.
            if (!PostpaidModels.Debt.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            // A new adapter is built on each call. Gson caches the adapter it gets per type, so
            // this normally runs once per type.
            TypeAdapter<?> object = new DebtTypeAdapter(gson);
            return (TypeAdapter<T>) object;
        }
    }

    public static final class DebtTypeAdapter extends TypeAdapter<PostpaidModels.Debt> {

        private final TypeAdapter<BigDecimal> totalDebtAdapter;
        private final TypeAdapter<String> formattedTotalDebtAdapter;
        private final TypeAdapter<Date> expirationDateAdapter;

        /**
         * The delegates are fetched once here, so read and write do no lookups. Any BigDecimal or
         * Date handling configured on this Gson instance, such as a date format, applies to these
         * fields.
         */
        public DebtTypeAdapter(Gson gson) {
            this.totalDebtAdapter = gson.getAdapter(BigDecimal.class);
            this.formattedTotalDebtAdapter = gson.getAdapter(String.class);
            this.expirationDateAdapter = gson.getAdapter(Date.class);
        }

        @Override
        public void write(JsonWriter out, PostpaidModels.Debt value) throws IOException {
            out.beginObject();
            // Null fields are left out rather than written as JSON null. A Debt with only
            // totalDebt set writes just {"total_debt":...}.
            if (value.totalDebt() != null) {
                out.name("total_debt");
                totalDebtAdapter.write(out, value.totalDebt());
            }
            if (value.formattedTotalDebt() != null) {
                out.name("formatted_total_debt");
                formattedTotalDebtAdapter.write(out, value.formattedTotalDebt());
            }
            if (value.expirationDate() != null) {
                out.name("expiration_date");
                expirationDateAdapter.write(out, value.expirationDate());
            }
            out.endObject();
        }

        @Override
        public PostpaidModels.Debt read(JsonReader in) throws IOException {
            in.beginObject();
            BigDecimal totalDebt = null;
            String formattedTotalDebt = null;
            Date expirationDate = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // An explicit JSON null is consumed and ignored, so the local stays null exactly
                // as if the key were absent. The field adapters are only ever called on non-null
                // tokens.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // Keys may arrive in any order. A repeated key overwrites the earlier value, and
                // keys not listed here go to default and are skipped, so extra keys do not fail
                // the read.
                switch (_name) {
                    case "total_debt": {
                        totalDebt = totalDebtAdapter.read(in);
                        break;
                    }
                    case "formatted_total_debt": {
                        formattedTotalDebt = formattedTotalDebtAdapter.read(in);
                        break;
                    }
                    case "expiration_date": {
                        expirationDate = expirationDateAdapter.read(in);
                        break;
                    }
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            // Built only after the closing brace has been consumed. A missing key simply gives
            // null for that field.
            return new AutoValue_PostpaidModels_Debt(
                    totalDebt,
                    formattedTotalDebt,
                    expirationDate
            );
        }
    }
}
