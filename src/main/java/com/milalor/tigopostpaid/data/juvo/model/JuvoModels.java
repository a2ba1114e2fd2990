/*
 * Defines immutable value types for JSON about users, service subscriptions, errors, app
 * configuration and tokens. Each type is an abstract class read through abstract getters. Every
 * type offers typeAdapterFactory, which returns the matching AutoValue_ class's factory so that a
 * Gson can read and write it. ServiceSubscription adds logic on top: isMobileService classifies an
 * entry from meta().type(), getAccountNumber picks an identifier from that result, and
 * duplicateWithLineInfo copies the entry through the builder with new line fields. JwtTigo and
 * JwtAuth turn a raw JWT string into claims by decoding its middle segment and parsing it with the
 * Gson from GsonProvider.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import android.util.Base64;

import com.google.auto.value.AutoValue;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.milalor.tigopostpaid.data.juvo.ContactType;
import com.milalor.tigopostpaid.util.GsonProvider;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class JuvoModels {

  @AutoValue
  public static abstract class HyperPhoneItem {
    public abstract Meta meta();

    public abstract String id();

    public abstract String profileURL();

    public abstract String photoURL();

    public abstract String provider();

    /**
     * Returns the matching AutoValue_ class's factory; registering it on a GsonBuilder lets that
     * Gson handle this type.
     */
    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_HyperPhoneItem.typeAdapterFactory();
    }
  }

  @AutoValue
  public static abstract class EmailItem {
    public abstract Meta meta();

    public abstract String email();

    public abstract boolean verified();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_EmailItem.typeAdapterFactory();
    }
  }

  @AutoValue
  public static abstract class ServiceSubscription {
    public abstract Meta meta();

    public abstract Attr attr();

    public abstract String homeid();

    public abstract String msisdn();

    public abstract String country();

    public abstract String label();

    public abstract boolean verified();

    public abstract String contractNumber();

    public abstract String clientCode();

    public abstract String createDate();

    public abstract String verifyDate();

    public abstract String lineNumber();

    public abstract String lineName();

    public abstract String lineType();

    public boolean isMobileService() {
      // Throws NullPointerException when meta() is null; otherwise it is true only when
      // ContactType.parse of the type string has the same code as PHONE.
      return ContactType.parse(meta().type()).sameCodeAs(ContactType.PHONE);
    }

    public String getAccountNumber() {
      // Mobile services use msisdn; others prefer lineNumber and fall back to homeid when
      // lineNumber is null. For example, a non-mobile entry with lineNumber null and homeid "H1"
      // returns "H1", and its copy from duplicateWithLineInfo("L7", ...) returns "L7".
      return isMobileService() ? msisdn() : lineNumber() == null ? homeid() : lineNumber();
    }

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_ServiceSubscription.typeAdapterFactory();
    }

    public static Builder builder() {
      // Returns a new builder on each call, so separate chains never share state.
      return new $AutoValue_JuvoModels_ServiceSubscription.Builder();
    }

    @com.google.auto.value.AutoValue.Builder
    public static abstract class Builder {
      public abstract Builder setMeta(Meta value);
      public abstract Builder setAttr(Attr value);
      public abstract Builder setHomeid(String value);
      public abstract Builder setMsisdn(String value);
      public abstract Builder setCountry(String value);
      public abstract Builder setLabel(String value);
      public abstract Builder setVerified(boolean value);
      public abstract Builder setContractNumber(String value);
      public abstract Builder setClientCode(String value);
      public abstract Builder setCreateDate(String value);
      public abstract Builder setVerifyDate(String value);
      public abstract Builder setLineNumber(String value);
      public abstract Builder setLineName(String value);
      public abstract Builder setLineType(String value);
      public abstract ServiceSubscription build();
    }

    /**
     * Sets all 14 properties: the three line fields come from the arguments and the other 11 are
     * copied from this instance. The original stays unchanged, and the copy differs only in its
     * line data.
     */
    public ServiceSubscription duplicateWithLineInfo(String lineNumber, String lineType, String lineName) {
      return builder()
          .setMeta(meta())
          .setHomeid(homeid())
          .setMsisdn(msisdn())
          .setCountry(country())
          .setLabel(label())
          .setVerified(verified())
          .setContractNumber(contractNumber())
          .setClientCode(clientCode())
          .setCreateDate(createDate())
          .setVerifyDate(verifyDate())
          .setLineNumber(lineNumber)
          .setLineType(lineType)
          .setLineName(lineName)
          .setAttr(attr())
          .build();
    }
  }

  @AutoValue
  public static abstract class Attr {
    public abstract String origin();
    public abstract String customerIdtype();
    public abstract String direccion();
    public abstract String customerStatus();
    public abstract String subscriberId();
    public abstract String label();
    public abstract String entryType();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_Attr.typeAdapterFactory();
    }
  }

  @AutoValue
  public static abstract class Meta {
    public abstract String type();
    public abstract String version();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_Meta.typeAdapterFactory();
    }
  }

  @AutoValue
  public static abstract class UserModel {
    public abstract Meta meta();

    public abstract String id();

    public abstract String username();

    public abstract String label();

    public abstract String firstName();

    public abstract String lastName();

    public abstract String profileURL();

    public abstract String photoURL();

    public abstract boolean hasPassword();

    public abstract String status();

    public abstract String email();

    public abstract boolean emailVerified();

    public abstract String phone();

    public abstract boolean phoneVerified();

    /**
     * Maps homeId to the lowercase "homeid" key, the same literal that the adapter's read and
     * write use.
     */
    @SerializedName("homeid") public abstract String homeId();

    @SerializedName("homeidVerified") public abstract boolean homeIdVerified();

    public abstract List<EmailItem> emailList();

    public abstract List<ServiceSubscription> phoneList();

    public abstract List<ServiceSubscription> homeList();

    public abstract List<HyperPhoneItem> hyperProfileList();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_UserModel.typeAdapterFactory();
    }
  }

  @AutoValue @Instrumented
  public static abstract class JwtTigo {

    public abstract String iss();

    public abstract String sub();

    public abstract String aud();

    @SerializedName("at_hash") public abstract String atHash();

    @SerializedName("email_verified") public abstract boolean emailVerified();

    /**
     * exp and iat are boxed Long, as in JwtAuth; in a JWT they are NumericDate values counted in
     * seconds since the epoch.
     */
    public abstract Long exp();

    public abstract Long iat();

    public abstract String email();

    public abstract String profile();

    public abstract String name();

    public abstract String picture();

    @SerializedName("given_name") public abstract String givenName();

    @SerializedName("family_name") public abstract String familyName();

    public abstract String gender();

    public abstract String nonce();

    @SerializedName("user_model") public abstract UserModel userModel();

    // phone number
    @SerializedName("phone_number_verified") public abstract boolean phoneNumberVerified();

    @SerializedName("phone_number") public abstract String phoneNumber();

    @SerializedName("phone_country_code") public abstract String phoneCountryCode();

    @SerializedName("phone_client_code") public abstract String phoneClientCode();

    @SerializedName("phone_contract_no") public abstract String phoneContractNo();

    // homeid
    @SerializedName("homeid") public abstract String homeId();

    @SerializedName("homeid_verified") public abstract boolean homeIdNumberVerified();

    @SerializedName("homeid_country_code") public abstract String homeIdCountryCode();

    @SerializedName("homeid_client_code") public abstract String homeIdClientCode();

    @SerializedName("homeid_contract_no") public abstract String homeIdContractNo();

    @SerializedName("accounts_id") public abstract String accountId();

    public abstract String apiVersion();

    /**
     * Expects a dot-separated token string; only its second segment is decoded and parsed into
     * this class.
     */
    public static JwtTigo getJwtTigo(String jwtToken) throws UnsupportedEncodingException {

      // split takes a regex, so the dot is escaped, because an unescaped "." would match every
      // character. A string with no dot yields a single element, and index 1 then throws
      // ArrayIndexOutOfBoundsException.
      String base64EncodedBody = jwtToken.split("\\.")[1];
      byte[] decodedBytes =  Base64.decode(base64EncodedBody, Base64.URL_SAFE);
      // Every Java platform supports UTF-8, so the declared UnsupportedEncodingException comes
      // only from using the charset-name overload.
      String body = new String(decodedBytes, "UTF-8");
      return GsonInstrumentation.fromJson(GsonProvider.getGson(), body, JwtTigo.class);
    }

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_JwtTigo.typeAdapterFactory();
    }

  }

  /**
   * Error details: resultCode comes from "result_code", code and message come from keys of the
   * same name, and extra() carries the carrier code.
   */
  @AutoValue
  public static abstract class JuvoError {
    @SerializedName("result_code") public abstract String resultCode();

    public abstract String code();

    public abstract String message();

    public abstract JuvoErrorExtra extra();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_JuvoError.typeAdapterFactory();
    }
  }

  @AutoValue
  public static abstract class JuvoErrorExtra {
    @SerializedName("carrier_code") public abstract String carrierCode();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_JuvoErrorExtra.typeAdapterFactory();
    }
  }

  /**
   * Outer envelope whose "error" member holds the JuvoError, so an error body is parsed as
   * ErrorWrapper and then unwrapped with error().
   */
  @AutoValue
  public static abstract class ErrorWrapper {
    public abstract JuvoError error();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_ErrorWrapper.typeAdapterFactory();
    }
  }

  @AutoValue
  public static abstract class AndroidAppData {

    @SerializedName("minimum_app_version")
    public abstract Long minAppVersion();

    @SerializedName("current_app_version")
    public abstract Long currentAppVersion();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_AndroidAppData.typeAdapterFactory();
    }
  }

  /**
   * Settings object holding a nested AndroidAppData under "android", several URL strings, an API
   * key string, and payment switches kept as boxed Boolean rather than primitive boolean.
   */
  @AutoValue
  public static abstract class Config {
    @SerializedName("android") public abstract AndroidAppData androidAppData();

    @SerializedName("top_up_url") public abstract String topUpUrl();

    @SerializedName("transfer_core_balance_url") public abstract String transferCoreBalanceUrl();

    @SerializedName("internet_details_url") public abstract String internetDetailsUrl();

    @SerializedName("internet_data_details_url") public abstract String internetDataDetailsUrl();

    @SerializedName("postpaid_extra_packages_url") public abstract String postpaidExtraPackagesUrl();

    @SerializedName("internet_plan_upgrade_url") public abstract String internetPlanUpgradeUrl();

    @SerializedName("favorite_url") public abstract String favoritesAdminUrl();

    @SerializedName("sms_history_url") public abstract String smsHistoryUrl();

    @SerializedName("voice_history_url") public abstract String voiceHistoryUrl();

    @SerializedName("api_key") public abstract String apiKey();

    @SerializedName("payment_gateway_enabled") public abstract Boolean paymentGatewayEnabled();

    @SerializedName("payment_gateway_client_id") public abstract String paymentGatewayClientId();

    @SerializedName("enable_credit_card_bill_payment") public abstract Boolean enableCreditCardBillPayment();

    @SerializedName("credit_card_bill_payment_url") public abstract String creditCardBillPaymentUrl();

    @SerializedName("credit_card_home_bill_payment_url") public abstract String creditCardHomeBillPaymentUrl();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_Config.typeAdapterFactory();
    }

  }

  @AutoValue @Instrumented
  public static abstract class JwtAuth {

    public abstract String msisdn();

    public abstract Long exp();

    public abstract Long iat();

    /**
     * The long arguments are autoboxed into the Long properties, in the order msisdn, then expiry,
     * then issued-at.
     */
    public static JwtAuth create(String msisdn, long tokenExp, long tokeniat) {
      return new AutoValue_JuvoModels_JwtAuth(msisdn, tokenExp, tokeniat);
    }

    /**
     * Same payload extraction as getJwtTigo: a JWT's parts are base64url (URL_SAFE).
     */
    public static JwtAuth getJwtAuth(String jwtToken) throws UnsupportedEncodingException {
      String base64EncodedBody = jwtToken.split("\\.")[1];
      byte[] decodedBytes =  Base64.decode(base64EncodedBody, Base64.URL_SAFE);
      String body = new String(decodedBytes, "UTF-8");
      return GsonInstrumentation.fromJson(GsonProvider.getGson(), body, JwtAuth.class);
    }

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_JwtAuth.typeAdapterFactory();
    }

  }

  @AutoValue
  public static abstract class Token {

    public abstract String token();

    @SerializedName("tigo_id_jwt_token") public abstract String tigoIdJwtToken();

    public static TypeAdapterFactory typeAdapterFactory() {
      return AutoValue_JuvoModels_Token.typeAdapterFactory();
    }
  }


}
