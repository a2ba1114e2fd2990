/*
 * Immutable configuration record read from the service, holding an API key, optional feature URLs,
 * feature switches, payment gateway settings and a nested AndroidAppData with version numbers.
 * Four properties are required, and the constructor rejects a null for any of them; the other
 * twelve may be null. Each accessor carries the JSON key it maps to. equals, hashCode and toString
 * cover all sixteen properties in declaration order, comparing required ones directly and optional
 * ones null-safely.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_JuvoModels_Config extends JuvoModels.Config {

  /**
   * Required; serialized as api_key and compared without a null check in equals and hashCode.
   */
  private final String apiKey;
  /**
   * This and the six URL fields below it may be null; the constructor stores them unchecked.
   */
  private final String creditCardBillPaymentUrl;
  private final String creditCardHomeBillPaymentUrl;
  private final String topUpUrl;
  private final String transferCoreBalanceUrl;
  private final String favoritesAdminUrl;
  private final String internetDataDetailsUrl;
  private final String internetPlanUpgradeUrl;
  /**
   * Boxed Boolean, so a null argument is rejected by the constructor rather than read as false.
   */
  private final Boolean enableCreditCardBillPayment;
  /**
   * Nested object under the JSON key android; its own constructor already requires both version
   * numbers, so a non-null instance always has them.
   */
  private final JuvoModels.AndroidAppData androidAppData;
  /**
   * Optional, unlike the paymentGatewayEnabled switch that follows it.
   */
  private final String paymentGatewayClientId;
  private final Boolean paymentGatewayEnabled;
  /**
   * The four URLs from here to the end are optional like the earlier ones.
   */
  private final String smsHistoryUrl;
  private final String voiceHistoryUrl;
  private final String internetDetailsUrl;
  private final String postpaidExtraPackagesUrl;

  /**
   * Arguments arrive in field declaration order, and the null checks run in that order too, so
   * when several required values are null the exception names the first of apiKey,
   * enableCreditCardBillPayment, androidAppData and paymentGatewayEnabled.
   */
  $AutoValue_JuvoModels_Config(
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
    if (apiKey == null) {
      throw new NullPointerException("Null apiKey");
    }
    this.apiKey = apiKey;
    this.creditCardBillPaymentUrl = creditCardBillPaymentUrl;
    this.creditCardHomeBillPaymentUrl = creditCardHomeBillPaymentUrl;
    this.topUpUrl = topUpUrl;
    this.transferCoreBalanceUrl = transferCoreBalanceUrl;
    this.favoritesAdminUrl = favoritesAdminUrl;
    this.internetDataDetailsUrl = internetDataDetailsUrl;
    this.internetPlanUpgradeUrl = internetPlanUpgradeUrl;
    // Optional URLs have already been assigned by this point, but a throw here means no object is
    // returned, so the partial state never escapes.
    if (enableCreditCardBillPayment == null) {
      throw new NullPointerException("Null enableCreditCardBillPayment");
    }
    this.enableCreditCardBillPayment = enableCreditCardBillPayment;
    if (androidAppData == null) {
      throw new NullPointerException("Null androidAppData");
    }
    this.androidAppData = androidAppData;
    this.paymentGatewayClientId = paymentGatewayClientId;
    if (paymentGatewayEnabled == null) {
      throw new NullPointerException("Null paymentGatewayEnabled");
    }
    this.paymentGatewayEnabled = paymentGatewayEnabled;
    this.smsHistoryUrl = smsHistoryUrl;
    this.voiceHistoryUrl = voiceHistoryUrl;
    this.internetDetailsUrl = internetDetailsUrl;
    this.postpaidExtraPackagesUrl = postpaidExtraPackagesUrl;
  }

  @SerializedName("api_key")
  @Override
  public String apiKey() {
    return apiKey;
  }

  @SerializedName("credit_card_bill_payment_url")
  @Override
  public String creditCardBillPaymentUrl() {
    return creditCardBillPaymentUrl;
  }

  @SerializedName("credit_card_home_bill_payment_url")
  @Override
  public String creditCardHomeBillPaymentUrl() {
    return creditCardHomeBillPaymentUrl;
  }

  @SerializedName("top_up_url")
  @Override
  public String topUpUrl() {
    return topUpUrl;
  }

  @SerializedName("transfer_core_balance_url")
  @Override
  public String transferCoreBalanceUrl() {
    return transferCoreBalanceUrl;
  }

  /**
   * favorite_url, and android for androidAppData, are the two keys that do not match their
   * accessor names written in snake case.
   */
  @SerializedName("favorite_url")
  @Override
  public String favoritesAdminUrl() {
    return favoritesAdminUrl;
  }

  @SerializedName("internet_data_details_url")
  @Override
  public String internetDataDetailsUrl() {
    return internetDataDetailsUrl;
  }

  @SerializedName("internet_plan_upgrade_url")
  @Override
  public String internetPlanUpgradeUrl() {
    return internetPlanUpgradeUrl;
  }

  @SerializedName("enable_credit_card_bill_payment")
  @Override
  public Boolean enableCreditCardBillPayment() {
    return enableCreditCardBillPayment;
  }

  /**
   * Holds the nested version object; a Config without it cannot be constructed.
   */
  @SerializedName("android")
  @Override
  public JuvoModels.AndroidAppData androidAppData() {
    return androidAppData;
  }

  @SerializedName("payment_gateway_client_id")
  @Override
  public String paymentGatewayClientId() {
    return paymentGatewayClientId;
  }

  @SerializedName("payment_gateway_enabled")
  @Override
  public Boolean paymentGatewayEnabled() {
    return paymentGatewayEnabled;
  }

  @SerializedName("sms_history_url")
  @Override
  public String smsHistoryUrl() {
    return smsHistoryUrl;
  }

  @SerializedName("voice_history_url")
  @Override
  public String voiceHistoryUrl() {
    return voiceHistoryUrl;
  }

  @SerializedName("internet_details_url")
  @Override
  public String internetDetailsUrl() {
    return internetDetailsUrl;
  }

  @SerializedName("postpaid_extra_packages_url")
  @Override
  public String postpaidExtraPackagesUrl() {
    return postpaidExtraPackagesUrl;
  }

  /**
   * The nested androidAppData prints through its own toString, giving for example
   * androidAppData=AndroidAppData{minAppVersion=5, currentAppVersion=7}.
   */
  @Override
  public String toString() {
    return "Config{"
        + "apiKey=" + apiKey + ", "
        + "creditCardBillPaymentUrl=" + creditCardBillPaymentUrl + ", "
        + "creditCardHomeBillPaymentUrl=" + creditCardHomeBillPaymentUrl + ", "
        + "topUpUrl=" + topUpUrl + ", "
        + "transferCoreBalanceUrl=" + transferCoreBalanceUrl + ", "
        + "favoritesAdminUrl=" + favoritesAdminUrl + ", "
        + "internetDataDetailsUrl=" + internetDataDetailsUrl + ", "
        + "internetPlanUpgradeUrl=" + internetPlanUpgradeUrl + ", "
        + "enableCreditCardBillPayment=" + enableCreditCardBillPayment + ", "
        + "androidAppData=" + androidAppData + ", "
        + "paymentGatewayClientId=" + paymentGatewayClientId + ", "
        + "paymentGatewayEnabled=" + paymentGatewayEnabled + ", "
        + "smsHistoryUrl=" + smsHistoryUrl + ", "
        + "voiceHistoryUrl=" + voiceHistoryUrl + ", "
        + "internetDetailsUrl=" + internetDetailsUrl + ", "
        + "postpaidExtraPackagesUrl=" + postpaidExtraPackagesUrl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any JuvoModels.Config is accepted and read through its accessors, so another implementation
    // with the same values is equal; null and non-Config arguments give false.
    if (o instanceof JuvoModels.Config) {
      JuvoModels.Config that = (JuvoModels.Config) o;
      // Required properties are compared with equals directly, since this side is never null.
      // Optional URLs count as equal when both are null or are equal strings. androidAppData
      // compares its two version numbers through its own equals.
      return (this.apiKey.equals(that.apiKey()))
           && ((this.creditCardBillPaymentUrl == null) ? (that.creditCardBillPaymentUrl() == null) : this.creditCardBillPaymentUrl.equals(that.creditCardBillPaymentUrl()))
           && ((this.creditCardHomeBillPaymentUrl == null) ? (that.creditCardHomeBillPaymentUrl() == null) : this.creditCardHomeBillPaymentUrl.equals(that.creditCardHomeBillPaymentUrl()))
           && ((this.topUpUrl == null) ? (that.topUpUrl() == null) : this.topUpUrl.equals(that.topUpUrl()))
           && ((this.transferCoreBalanceUrl == null) ? (that.transferCoreBalanceUrl() == null) : this.transferCoreBalanceUrl.equals(that.transferCoreBalanceUrl()))
           && ((this.favoritesAdminUrl == null) ? (that.favoritesAdminUrl() == null) : this.favoritesAdminUrl.equals(that.favoritesAdminUrl()))
           && ((this.internetDataDetailsUrl == null) ? (that.internetDataDetailsUrl() == null) : this.internetDataDetailsUrl.equals(that.internetDataDetailsUrl()))
           && ((this.internetPlanUpgradeUrl == null) ? (that.internetPlanUpgradeUrl() == null) : this.internetPlanUpgradeUrl.equals(that.internetPlanUpgradeUrl()))
           && (this.enableCreditCardBillPayment.equals(that.enableCreditCardBillPayment()))
           && (this.androidAppData.equals(that.androidAppData()))
           && ((this.paymentGatewayClientId == null) ? (that.paymentGatewayClientId() == null) : this.paymentGatewayClientId.equals(that.paymentGatewayClientId()))
           && (this.paymentGatewayEnabled.equals(that.paymentGatewayEnabled()))
           && ((this.smsHistoryUrl == null) ? (that.smsHistoryUrl() == null) : this.smsHistoryUrl.equals(that.smsHistoryUrl()))
           && ((this.voiceHistoryUrl == null) ? (that.voiceHistoryUrl() == null) : this.voiceHistoryUrl.equals(that.voiceHistoryUrl()))
           && ((this.internetDetailsUrl == null) ? (that.internetDetailsUrl() == null) : this.internetDetailsUrl.equals(that.internetDetailsUrl()))
           && ((this.postpaidExtraPackagesUrl == null) ? (that.postpaidExtraPackagesUrl() == null) : this.postpaidExtraPackagesUrl.equals(that.postpaidExtraPackagesUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, and each of the sixteen properties is XORed in after a multiply by
    // 1000003, so the result depends on order as well as values; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.apiKey.hashCode();
    h *= 1000003;
    // A null optional property adds 0, matching equals, where two nulls are equal.
    h ^= (creditCardBillPaymentUrl == null) ? 0 : this.creditCardBillPaymentUrl.hashCode();
    h *= 1000003;
    h ^= (creditCardHomeBillPaymentUrl == null) ? 0 : this.creditCardHomeBillPaymentUrl.hashCode();
    h *= 1000003;
    h ^= (topUpUrl == null) ? 0 : this.topUpUrl.hashCode();
    h *= 1000003;
    h ^= (transferCoreBalanceUrl == null) ? 0 : this.transferCoreBalanceUrl.hashCode();
    h *= 1000003;
    h ^= (favoritesAdminUrl == null) ? 0 : this.favoritesAdminUrl.hashCode();
    h *= 1000003;
    h ^= (internetDataDetailsUrl == null) ? 0 : this.internetDataDetailsUrl.hashCode();
    h *= 1000003;
    h ^= (internetPlanUpgradeUrl == null) ? 0 : this.internetPlanUpgradeUrl.hashCode();
    h *= 1000003;
    // Boolean.hashCode differs for true and false, and each later multiply and XOR keeps distinct
    // values distinct, so flipping this switch changes the hash.
    h ^= this.enableCreditCardBillPayment.hashCode();
    h *= 1000003;
    // Delegates to AndroidAppData.hashCode, so two configs with equal version objects hash alike,
    // consistent with the equals above.
    h ^= this.androidAppData.hashCode();
    h *= 1000003;
    h ^= (paymentGatewayClientId == null) ? 0 : this.paymentGatewayClientId.hashCode();
    h *= 1000003;
    h ^= this.paymentGatewayEnabled.hashCode();
    h *= 1000003;
    h ^= (smsHistoryUrl == null) ? 0 : this.smsHistoryUrl.hashCode();
    h *= 1000003;
    h ^= (voiceHistoryUrl == null) ? 0 : this.voiceHistoryUrl.hashCode();
    h *= 1000003;
    h ^= (internetDetailsUrl == null) ? 0 : this.internetDetailsUrl.hashCode();
    h *= 1000003;
    h ^= (postpaidExtraPackagesUrl == null) ? 0 : this.postpaidExtraPackagesUrl.hashCode();
    return h;
  }

}
