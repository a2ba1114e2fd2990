/*
 * Stores the app's small persistent values in one private SharedPreferences file, reached through
 * a single lazily created instance. These include auth tokens, a device id, screen-tracking names,
 * per-account invoice names and the serialized payment-order map. Each setter calls
 * edit()...apply(), which updates the in-memory copy at once and writes to disk in the background,
 * so a get right after a set already sees the new value. Getters return null, "", 0 or false when
 * a key is absent, and callers must handle those defaults. App.getAppContext() must already return
 * a usable context when getInstance() is first called.
 */
package com.milalor.tigopostpaid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.milalor.tigopostpaid.App;

import java.util.Date;

public class AppPreferences {
  private static final String PREFERENCES = "TIGO_POSTPAID_PREFERENCES";

  private static final String KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN";
  private static final String KEY_TIGO_JWT_TOKEN = "KEY_TIGO_JWT_TOKEN";
  private static final String KEY_INVOICE_NAME = "KEY_INVOICE_NAME";
  private static final String KEY_PUSHWOOSH_HWID = "KEY_PUSHWOOSH_HWID";
  private static final String ADD_ACCOUNT_CARD_DISMISSAL_DATE = "ADD_ACCOUNT_CARD_DISMISSAL_DATE";
  private static final String KEY_LAST_SERVICE_CLIENT_CODE = "KEY_LAST_SERVICE_CLIENT_CODE";
  private static final String KEY_USER_HAS_LOGGED_IN_WITH_EMAIL = "KEY_USER_HAS_LOGGED_IN_WITH_EMAIL";

  private static final String DEVICE_ID_KEY = "device_id";

  private static final String EMAIL_LOGIN_SCREEN_TRACKING = "EMAIL_LOGIN_SCREEN_TRACKING";
  private static final String ADD_SERVICE_SCREEN_TRACKING = "ADD_SERVICE_SCREEN_TRACKING";
  private static final String PAYMENT_ORDER_STATUS_HASH = "PAYMENT_ORDER_STATUS_HASH";

  private final SharedPreferences prefs;
  /**
   * Built on the first getInstance() call and returned by every later call.
   */
  private static AppPreferences instance;

  private AppPreferences(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public static AppPreferences getInstance() {
    if (instance == null) {
      final SharedPreferences prefs = App.getAppContext()
          .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
      instance = new AppPreferences(prefs);
    }
    return instance;
  }

  public String getAuthToken() {
    return prefs.getString(KEY_AUTH_TOKEN, null);
  }

  public void setAuthToken(String authToken) {
    prefs.edit().putString(KEY_AUTH_TOKEN, authToken).apply();
  }

  public void clearAuthToken() {
    prefs.edit().remove(KEY_AUTH_TOKEN).apply();
  }

  public String getJwtToken() {
    return prefs.getString(KEY_TIGO_JWT_TOKEN, null);
  }

  public void setJwtToken(String jwtToken) {
    prefs.edit().putString(KEY_TIGO_JWT_TOKEN, jwtToken).apply();
  }

  public void clearJwtToken() {
    prefs.edit().remove(KEY_TIGO_JWT_TOKEN).apply();
  }

  /**
   * The stored key is the constant with accountKey appended, so each account gets its own entry;
   * for example, accountKey "123" is stored under "KEY_INVOICE_NAME123". A null accountKey becomes
   * the text "null" through string concatenation.
   */
  public void setInvoiceName(String accountKey, String invoiceName) {
    prefs.edit().putString(KEY_INVOICE_NAME + accountKey, invoiceName).apply();
  }

  public String getInvoiceName(String accountKey) {
    return prefs.getString(KEY_INVOICE_NAME + accountKey, null);
  }

  public String getPushwooshHwid() {
    return prefs.getString(KEY_PUSHWOOSH_HWID, null);
  }

  public void setPushwooshHwid(String hwid) {
    prefs.edit().putString(KEY_PUSHWOOSH_HWID, hwid).apply();
  }

  public void clearPushwooshHwid() {
    prefs.edit().remove(KEY_PUSHWOOSH_HWID).apply();
  }

  /**
   * Saves the current time as epoch milliseconds. getAddAccountCardDismissalDate returns 0 until
   * this has run once, and 0 is earlier than any time this method can store.
   */
  public void setAddAccountCardDismissed() {
    prefs.edit()
         .putLong(ADD_ACCOUNT_CARD_DISMISSAL_DATE, new Date().getTime())
         .apply();
  }

  public long getAddAccountCardDismissalDate() {
    return prefs.getLong(ADD_ACCOUNT_CARD_DISMISSAL_DATE, 0);
  }

  public String getLastServiceClientCode() {
    return prefs.getString(KEY_LAST_SERVICE_CLIENT_CODE, "");
  }

  /**
   * Null is turned into "" so that this key, whose getter also defaults to "", never yields null.
   */
  public void setLastServiceClientCode(final String code) {
    final String normalizedCode = code == null ? "" : code;
    prefs.edit().putString(KEY_LAST_SERVICE_CLIENT_CODE, normalizedCode).apply();
  }

  public void setDeviceId(String deviceId) {
    prefs.edit().putString(DEVICE_ID_KEY, deviceId).apply();
  }

  public String getDeviceId() {
    return prefs.getString(DEVICE_ID_KEY, null);
  }

  /**
   * Returns a boxed Boolean that is false until setLoggedInWithEmail is called; nothing in this
   * class sets it back to false.
   */
  public Boolean hasLoggedInWithEmail() {
    return prefs.getBoolean(KEY_USER_HAS_LOGGED_IN_WITH_EMAIL, false);
  }

  public void setLoggedInWithEmail() {
    prefs.edit().putBoolean(KEY_USER_HAS_LOGGED_IN_WITH_EMAIL, true).apply();
  }

  public void setEmailLoginScreenTracking(String screenName) {
    prefs.edit().putString(EMAIL_LOGIN_SCREEN_TRACKING, screenName).apply();
  }

  public String getEmailLoginScreenTracking() {
    return prefs.getString(EMAIL_LOGIN_SCREEN_TRACKING, "");
  }

  public void setAddServiceScreenTracking(String screenName) {
    prefs.edit().putString(ADD_SERVICE_SCREEN_TRACKING, screenName).apply();
  }

  public String getAddServiceScreenTracking() {
    return prefs.getString(ADD_SERVICE_SCREEN_TRACKING, "");
  }

  /**
   * OrderStatusTracker writes its whole account-to-notification map here as one JSON string. It
   * reads "" as "no orders yet".
   */
  public void setPaymentOrderStatusHash(String serialized) {
    prefs.edit().putString(PAYMENT_ORDER_STATUS_HASH, serialized).apply();
  }

  public String getPaymentOrderStatusHash() {
    return prefs.getString(PAYMENT_ORDER_STATUS_HASH, "");
  }

}
