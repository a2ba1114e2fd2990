/*
 * Converts JuvoModels.Config to and from JSON objects that use snake_case keys such as "api_key"
 * and "top_up_url". The factory gives Gson a ConfigTypeAdapter for Config types. That adapter
 * looks up one delegate per property when it is constructed: Gson's String and Boolean adapters,
 * plus whatever adapter Gson resolves for JuvoModels.AndroidAppData to handle the nested "android"
 * object. Reading gathers values into locals and builds one instance at the end. Writing emits the
 * optional URLs and the client id only when they are non-null, but always emits api_key, both
 * flags and android.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The sixteen constructor arguments are positional and include two Boolean flags and a nested
 * AndroidAppData. Swapping two adjacent String arguments would still compile but would put URLs
 * into the wrong properties.
 */
final class AutoValue_JuvoModels_Config extends $AutoValue_JuvoModels_Config {

    AutoValue_JuvoModels_Config(
            String apiKey,
            String creditCardBillPaymentUrl,
            String creditCardHomeBillPaymentUrl,
            String topUpUrl,
            String transferCoreBalanceUrl,
            String favoritesAdminUrl,
            String internetDataDetailsUrl,
            String internetPlanUpgradeUrl,
            Boolean enableCreditCardBillPayment,
            JuvoModels.AndroidAppData androidAppData,
            String paymentGatewayClientId,
            Boolean paymentGatewayEnabled,
            String smsHistoryUrl,
            String voiceHistoryUrl,
            String internetDetailsUrl,
            String postpaidExtraPackagesUrl) {
        super(apiKey,
                creditCardBillPaymentUrl,
                creditCardHomeBillPaymentUrl,
                topUpUrl,
                transferCoreBalanceUrl,
                favoritesAdminUrl,
                internetDataDetailsUrl,
                internetPlanUpgradeUrl,
                enableCreditCardBillPayment,
                androidAppData,
                paymentGatewayClientId,
                paymentGatewayEnabled,
                smsHistoryUrl,
                voiceHistoryUrl,
                internetDetailsUrl,
                postpaidExtraPackagesUrl);
    }

    public static ConfigTypeAdapterFactory typeAdapterFactory() {
        return new AutoValue_JuvoModels_Config.ConfigTypeAdapterFactory();
    }

    public static final class ConfigTypeAdapterFactory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (!JuvoModels.Config.class.isAssignableFrom(rawType)) {
                return null;
            }
            return (TypeAdapter<T>) new ConfigTypeAdapter(gson);
        }
    }

    public static final class ConfigTypeAdapter extends TypeAdapter<JuvoModels.Config> {
        private final TypeAdapter<String> apiKeyAdapter;
        private final TypeAdapter<String> creditCardBillPaymentUrlAdapter;
        private final TypeAdapter<String> creditCardHomeBillPaymentUrlAdapter;
        private final TypeAdapter<String> topUpUrlAdapter;
        private final TypeAdapter<String> transferCoreBalanceUrlAdapter;
        private final TypeAdapter<String> favoritesAdminUrlAdapter;
        private final TypeAdapter<String> internetDataDetailsUrlAdapter;
        private final TypeAdapter<String> internetPlanUpgradeUrlAdapter;
        /**
         * This is a boxed Boolean rather than a boolean, so a missing or null flag reaches the
         * Config constructor as null instead of false.
         */
        private final TypeAdapter<Boolean> enableCreditCardBillPaymentAdapter;
        /**
         * Delegate for the nested object stored under the "android" key.
         */
        private final TypeAdapter<JuvoModels.AndroidAppData> androidAppDataAdapter;
        private final TypeAdapter<String> paymentGatewayClientIdAdapter;
        private final TypeAdapter<Boolean> paymentGatewayEnabledAdapter;
        private final TypeAdapter<String> smsHistoryUrlAdapter;
        private final TypeAdapter<String> voiceHistoryUrlAdapter;
        private final TypeAdapter<String> internetDetailsUrlAdapter;
        private final TypeAdapter<String> postpaidExtraPackagesUrlAdapter;

        /**
         * Each delegate is looked up once here. The AndroidAppData adapter that Gson returns at
         * this point is the one used for every later read and write through this instance.
         */
        public ConfigTypeAdapter(Gson gson) {
            this.apiKeyAdapter = gson.getAdapter(String.class);
            this.creditCardBillPaymentUrlAdapter = gson.getAdapter(String.class);
            this.creditCardHomeBillPaymentUrlAdapter = gson.getAdapter(String.class);
            this.topUpUrlAdapter = gson.getAdapter(String.class);
            this.transferCoreBalanceUrlAdapter = gson.getAdapter(String.class);
            this.favoritesAdminUrlAdapter = gson.getAdapter(String.class);
            this.internetDataDetailsUrlAdapter = gson.getAdapter(String.class);
            this.internetPlanUpgradeUrlAdapter = gson.getAdapter(String.class);
            this.enableCreditCardBillPaymentAdapter = gson.getAdapter(Boolean.class);
            this.androidAppDataAdapter = gson.getAdapter(JuvoModels.AndroidAppData.class);
            this.paymentGatewayClientIdAdapter = gson.getAdapter(String.class);
            this.paymentGatewayEnabledAdapter = gson.getAdapter(Boolean.class);
            this.smsHistoryUrlAdapter = gson.getAdapter(String.class);
            this.voiceHistoryUrlAdapter = gson.getAdapter(String.class);
            this.internetDetailsUrlAdapter = gson.getAdapter(String.class);
            this.postpaidExtraPackagesUrlAdapter = gson.getAdapter(String.class);
        }

        /**
         * value must be non-null because its accessors are called directly. Keys are written in
         * this fixed order, whatever order they had in any JSON that was read.
         */
        @Override public void write(JsonWriter out, JuvoModels.Config value) throws IOException {
            out.beginObject();
            // api_key has no null check, so a null apiKey is still passed to the String adapter
            // under its key. How that null is rendered depends on the writer's settings for nulls.
            out.name("api_key");
            apiKeyAdapter.write(out, value.apiKey());
            if (value.creditCardBillPaymentUrl() != null) {
                out.name("credit_card_bill_payment_url");
                creditCardBillPaymentUrlAdapter.write(out, value.creditCardBillPaymentUrl());
            }
            if (value.creditCardHomeBillPaymentUrl() != null) {
                out.name("credit_card_home_bill_payment_url");
                creditCardHomeBillPaymentUrlAdapter.write(out, value.creditCardHomeBillPaymentUrl());
            }
            if (value.topUpUrl() != null) {
                out.name("top_up_url");
                topUpUrlAdapter.write(out, value.topUpUrl());
            }
            if (value.transferCoreBalanceUrl() != null) {
                out.name("transfer_core_balance_url");
                transferCoreBalanceUrlAdapter.write(out, value.transferCoreBalanceUrl());
            }
            if (value.favoritesAdminUrl() != null) {
                // The favoritesAdminUrl property uses the JSON key "favorite_url", so the accessor
                // name and the key differ here and in read.
                out.name("favorite_url");
                favoritesAdminUrlAdapter.write(out, value.favoritesAdminUrl());
            }
            if (value.internetDataDetailsUrl() != null) {
                out.name("internet_data_details_url");
                internetDataDetailsUrlAdapter.write(out, value.internetDataDetailsUrl());
            }
            if (value.internetPlanUpgradeUrl() != null) {
                out.name("internet_plan_upgrade_url");
                internetPlanUpgradeUrlAdapter.write(out, value.internetPlanUpgradeUrl());
            }
            // Like api_key, the two flags and the android object are written without a null check.
            out.name("enable_credit_card_bill_payment");
            enableCreditCardBillPaymentAdapter.write(out, value.enableCreditCardBillPayment());
            out.name("android");
            androidAppDataAdapter.write(out, value.androidAppData());
            if (value.paymentGatewayClientId() != null) {
                out.name("payment_gateway_client_id");
                paymentGatewayClientIdAdapter.write(out, value.paymentGatewayClientId());
            }
            out.name("payment_gateway_enabled");
            paymentGatewayEnabledAdapter.write(out, value.paymentGatewayEnabled());
            if (value.smsHistoryUrl() != null) {
                out.name("sms_history_url");
                smsHistoryUrlAdapter.write(out, value.smsHistoryUrl());
            }
            if (value.voiceHistoryUrl() != null) {
                out.name("voice_history_url");
                voiceHistoryUrlAdapter.write(out, value.voiceHistoryUrl());
            }
            if (value.internetDetailsUrl() != null) {
                out.name("internet_details_url");
                internetDetailsUrlAdapter.write(out, value.internetDetailsUrl());
            }
            if (value.postpaidExtraPackagesUrl() != null) {
                out.name("postpaid_extra_packages_url");
                postpaidExtraPackagesUrlAdapter.write(out, value.postpaidExtraPackagesUrl());
            }
            out.endObject();
        }

        /**
         * The reader must be at an object start. A key missing from the JSON yields null in the
         * built Config, both Boolean flags included, because nothing here substitutes a default.
         */
        @Override public JuvoModels.Config read(JsonReader in) throws IOException {
            String _apiKey = null;
            String _creditCardBillPaymentUrl = null;
            String _creditCardHomeBillPaymentUrl = null;
            String _topUpUrl = null;
            String _transferCoreBalanceUrl = null;
            String _favoritesAdminUrl = null;
            String _internetDataDetailsUrl = null;
            String _internetPlanUpgradeUrl = null;
            Boolean _enableCreditCardBillPayment = null;
            JuvoModels.AndroidAppData _androidAppData = null;
            String _paymentGatewayClientId = null;
            Boolean _paymentGatewayEnabled = null;
            String _smsHistoryUrl = null;
            String _voiceHistoryUrl = null;
            String _internetDetailsUrl = null;
            String _postpaidExtraPackagesUrl = null;
            in.beginObject();
            while (in.hasNext()) {
                String _name = in.nextName();
                // JSON nulls are skipped before dispatch, so a delegate never sees a null token.
                // The property keeps any earlier value or stays null.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                // Keys are matched exactly and case-sensitively. A key such as "apiKey" or
                // "favorites_admin_url" falls through to default and is ignored.
                switch (_name) {
                    case "api_key": {
                        _apiKey = apiKeyAdapter.read(in);
                        break;
                    }
                    case "credit_card_bill_payment_url": {
                        _creditCardBillPaymentUrl = creditCardBillPaymentUrlAdapter.read(in);
                        break;
                    }
                    case "credit_card_home_bill_payment_url": {
                        _creditCardHomeBillPaymentUrl = creditCardHomeBillPaymentUrlAdapter.read(in);
                        break;
                    }
                    case "top_up_url": {
                        _topUpUrl = topUpUrlAdapter.read(in);
                        break;
                    }
                    case "transfer_core_balance_url": {
                        _transferCoreBalanceUrl = transferCoreBalanceUrlAdapter.read(in);
                        break;
                    }
                    case "favorite_url": {
                        _favoritesAdminUrl = favoritesAdminUrlAdapter.read(in);
                        break;
                    }
                    case "internet_data_details_url": {
                        _internetDataDetailsUrl = internetDataDetailsUrlAdapter.read(in);
                        break;
                    }
                    case "internet_plan_upgrade_url": {
                        _internetPlanUpgradeUrl = internetPlanUpgradeUrlAdapter.read(in);
                        break;
                    }
                    case "enable_credit_card_bill_payment": {
                        _enableCreditCardBillPayment = enableCreditCardBillPaymentAdapter.read(in);
                        break;
                    }
                    case "android": {
                        // The AndroidAppData adapter consumes the whole nested object under
                        // "android". It has to leave the reader just past that object for this
                        // loop to continue at the next name.
                        _androidAppData = androidAppDataAdapter.read(in);
                        break;
                    }
                    case "payment_gateway_client_id": {
                        _paymentGatewayClientId = paymentGatewayClientIdAdapter.read(in);
                        break;
                    }
                    case "payment_gateway_enabled": {
                        _paymentGatewayEnabled = paymentGatewayEnabledAdapter.read(in);
                        break;
                    }
                    case "sms_history_url": {
                        _smsHistoryUrl = smsHistoryUrlAdapter.read(in);
                        break;
                    }
                    case "voice_history_url": {
                        _voiceHistoryUrl = voiceHistoryUrlAdapter.read(in);
                        break;
                    }
                    case "internet_details_url": {
                        _internetDetailsUrl = internetDetailsUrlAdapter.read(in);
                        break;
                    }
                    case "postpaid_extra_packages_url": {
                        _postpaidExtraPackagesUrl = postpaidExtraPackagesUrlAdapter.read(in);
                        break;
                    }
                    // Unknown keys are skipped together with their full value, whether or not that
                    // value is nested.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            // Arguments follow the constructor's parameter order, not the order the keys arrived
            // in. For example, {"top_up_url":"u","api_key":"k"} yields apiKey "k", topUpUrl "u"
            // and null for every other property.
            return new AutoValue_JuvoModels_Config(
                    _apiKey,
                    _creditCardBillPaymentUrl,
                    _creditCardHomeBillPaymentUrl,
                    _topUpUrl,
                    _transferCoreBalanceUrl,
                    _favoritesAdminUrl,
                    _internetDataDetailsUrl,
                    _internetPlanUpgradeUrl,
                    _enableCreditCardBillPayment,
                    _androidAppData,
                    _paymentGatewayClientId,
                    _paymentGatewayEnabled,
                    _smsHistoryUrl,
                    _voiceHistoryUrl,
                    _internetDetailsUrl,
                    _postpaidExtraPackagesUrl);
        }
    }
}
