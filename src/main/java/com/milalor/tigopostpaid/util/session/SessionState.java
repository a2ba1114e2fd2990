/*
 * Keeps the signed-in session in static fields that every caller shares. restoreSession decodes
 * the saved auth JWT and, if it has not expired, records the msisdn. It then decodes the Tigo JWT
 * and asks SubscriptionSelector to pick the active subscription. setSubscription always clears the
 * previous account state before it fills in msisdn and contract number and saves the choice.
 * Account keys are derived from the subscription, an optional override and the msisdn, and email,
 * user name and subject are read lazily from the Tigo JWT and cached. logout wipes the fields, the
 * saved tokens, the selector, the registry and the chat visitor info.
 */
package com.milalor.tigopostpaid.util.session;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.CustomerType;
import com.milalor.tigopostpaid.data.postpaid.model.PlanType;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

import f.a.a_2;

import java.io.UnsupportedEncodingException;

/**
 * Holds valuable app session state such as auth token and tigo id token
 *
 */
public class SessionState {
  private static String authToken;
  private static String tigoToken;
  /**
   * The decoded Tigo token, which is the source of email, name, subject and the phone and home
   * lists.
   */
  private static JuvoModels.JwtTigo jwtTigo;
  private static JuvoModels.ServiceSubscription subscription;
  private static String email = "";
  private static String userName = "";
  private static String contractNumber;
  private static String msisdn;
  /**
   * The msisdn from the auth token; msisdn falls back to it when the chosen subscription has none.
   */
  private static String userMsisdn;
  private static Long tokenIssuedAt;
  private static String subject;
  private static String loginToken;
  private static PlanType planType = PlanType.EMPTY;
  private static CustomerType customerType = CustomerType.NON_CORP;

  /**
   * When set, getAccountId returns it instead of the subscription's home id; clearSubscription
   * resets it.
   */
  private static String overrideMsisdn;

  private static Long tokenExpiry;

  static {
    // Expiry is held in milliseconds. Starting at 0 makes isTokenExpired true until a token is
    // restored.
    tokenExpiry = 0L;
  }

  public static String getMsisdn() {
    return msisdn;
  }

  public static String getAuthToken() {
    return authToken;
  }

  /**
   * Restores the session from shared preferences.
   */
  public static boolean restoreSession() {
    try {
      a_2.a("Restoring token from sharedPreferences");
      String tempAuthToken = AppPreferences.getInstance().getAuthToken();
      if (!StringUtil.isEmpty(tempAuthToken)) {
        JuvoModels.JwtAuth jwtAuth = JuvoModels.JwtAuth.getJwtAuth(tempAuthToken);
        // The JWT exp is in seconds, so it is scaled to milliseconds; for example, exp 1000
        // becomes 1000000.
        tokenExpiry = jwtAuth.exp() * 1000L;
        // The expiry check runs before any other field is set, so an expired token leaves
        // authToken null and the session stays a guest.
        if (isTokenExpired()) {
          a_2.a("Expired token");
          AnalyticsTracker.trackLoginExpiredToken();
          return false;
        }

        tokenIssuedAt = jwtAuth.iat();
        userMsisdn = jwtAuth.msisdn();
        msisdn = userMsisdn;
        authToken = tempAuthToken;
        a_2.a("Restored valid authToken");
        // By this point the auth fields are already assigned, so a failed Tigo restore returns
        // false with authToken still set.
        return restoreTigoToken();
      } else {
        a_2.a("No auth token to restore!!");
        return false;
      }
    } catch (UnsupportedEncodingException e) {
      a_2.b(e, "Invalid encoding... corrupt data??");
      return false;
    } catch (Exception e) {
      // Any other failure while decoding or reading preferences also makes the restore report
      // false.
      a_2.b(e, "Fubar... let's just agree to fail on restoring the token");
      return false;
    }
  }

  private static boolean restoreTigoToken() {
    // Countries that are not supported skip the Tigo token entirely, and this counts as a
    // successful restore.
    if (FeatureRules.isSupportedCountry()) {
      try {
        a_2.a("Restoring JWT token from sharedPreferences");
        String tempTigoToken = AppPreferences.getInstance().getJwtToken();
        if (!StringUtil.isEmpty(tempTigoToken)) {
          jwtTigo = JuvoModels.JwtTigo.getJwtTigo(tempTigoToken);
          if (jwtTigo != null) {
            // setSubscription ignores null, so if no subscription is selected the current
            // subscription state is left as it was.
            setSubscription(SubscriptionSelector.selectFor(jwtTigo));
            if (hasEmail()) {
              AppPreferences.getInstance().setLoggedInWithEmail();
              ZalbetiaAnalytics.setUserEmail();
            }
            // The raw token is kept only after it has decoded and a selection has been attempted.
            tigoToken = tempTigoToken;
            return true;
          } else {
            a_2.d("Tigo Token Decoding Error");
            return false;
          }
        } else {
          a_2.a("No Tigo token to restore!!");
          return false;
        }
      } catch (UnsupportedEncodingException e) {
        a_2.b(e, "Invalid encoding... corrupt data??");
        return false;
      } catch (Exception e) {
        a_2.b(e, "Fubar... let's just agree to fail on restoring the token");
        return false;
      }
    } else {
      return true;
    }
  }

  public static void setLoginToken(String loginToken) {
    SessionState.loginToken = loginToken;
  }

  public static String getLoginToken() {
    return loginToken;
  }

  public static boolean hasLoginToken() {
    return !StringUtil.isEmpty(loginToken);
  }

  public static PlanType getCurrentPlan() {
    return getPlanType();
  }

  public static PlanType getPlanType() {
    return planType;
  }

  public static synchronized void setPlanTypeName(String type) {
    planType = PlanType.get(type);
  }

  public static synchronized void setPlanType(PlanType planType) {
    SessionState.planType = planType;
  }

  public static CustomerType getCustomerType() {
    return customerType;
  }

  public static synchronized void setCustomerTypeName(String customerType) {
    SessionState.customerType = CustomerType.get(customerType);
  }

  public static JuvoModels.JwtTigo getJwtTigo() {
    return jwtTigo;
  }

  public static JuvoModels.ServiceSubscription getSubscription() {
    return subscription;
  }

  public static boolean hasSubscription() {
    return subscription != null;
  }

  public static void setSubscription(JuvoModels.ServiceSubscription newSubscription) {
    if (newSubscription == null) return;

    // Clearing has to come first, because it nulls msisdn and subscription, which are assigned
    // again just below.
    clearSubscription();

    subscription = newSubscription;
    // If the subscription has no msisdn, the msisdn taken from the auth token is used instead.
    msisdn = StringUtil.isEmpty(newSubscription.msisdn()) ? userMsisdn : newSubscription.msisdn();

    contractNumber =
        StringUtil.isEmpty(newSubscription.contractNumber()) ? "" : newSubscription.contractNumber();
    SubscriptionSelector.persistSelection(newSubscription);
    ZalbetiaAnalytics.setContract(isMobileService(), getActiveAccountKey());
  }

  private static void clearSubscription() {
    AccountProvider.getPostpaidAccount().clearAll();
    overrideMsisdn = null;
    msisdn = null;
    contractNumber = null;
    subscription = null;
    planType = PlanType.EMPTY;
    customerType = CustomerType.NON_CORP;
    ZalbetiaAnalytics.clearContractParameters();
  }

  /**
   * Clears the state of the session and the saved tokens.
   */
  public static void logout() {
    jwtTigo = null;
    authToken = null;
    tigoToken = null;
    tokenIssuedAt = 0L;
    // A zero expiry makes isTokenExpired report true after logout.
    tokenExpiry = 0L;
    email = "";
    subject = null;
    userName = "";

    clearSubscription();

    AppPreferences.getInstance().clearAuthToken();
    AppPreferences.getInstance().clearJwtToken();
    AppPreferences.getInstance().clearPushwooshHwid();
    SubscriptionSelector.clearPersisted();
    SubscriptionRegistry.getInstance().clear();

    // Overwrites the chat visitor details with nulls so the next chat does not carry the previous
    // user's data.
    ZopimChat.setVisitorInfo(new VisitorInfo.Builder().phoneNumber(null).name(null).email(null).build());
    ZalbetiaAnalytics.removeUserEmail();
  }

  /**
   * No signed-in session: nothing restored and no tokens received yet.
   */
  public static boolean isGuest() {
    // Only the auth token decides this; a session without a Tigo token is still not a guest.
    return StringUtil.isEmpty(authToken);
  }

  public static boolean hasEmail() {
    return !StringUtil.isEmpty(getEmail());
  }

  public static String getEmail() {
    // The email is copied from the user model the first time it is needed and then kept until
    // logout resets it to "".
    if (jwtTigo != null && StringUtil.isEmpty(email)) {
      JuvoModels.UserModel usrModel = jwtTigo.userModel();
      if (usrModel != null) {
        email = usrModel.email();
      }
    }

    return email;
  }

  public static String getUserName() {
    if (StringUtil.isEmpty(userName) && hasEmail()) {
      // The name is read from the Tigo token only once an email exists and is cached afterwards; a
      // missing name is stored as "".
      userName = StringUtil.isEmpty(jwtTigo.name()) ? "" : jwtTigo.name();
    }

    return userName;
  }

  public static String getHomeId() {
    if (subscription == null) {
      // Returns "" when no subscription is chosen.
      return "";
    }
    return subscription.homeid();
  }

  public static String getContractNumber() {
    return contractNumber;
  }

  /**
   * The home requests (plan, debt and invoices, e-invoices and products) all name the active
   * service by its contract number.
   */
  public static String getHomeServicePlanId() {
    return getContractNumber();
  }

  public static String getHomeBillingAccountId() {
    return getContractNumber();
  }

  public static String getHomeServiceAccountId() {
    return getContractNumber();
  }

  /**
   * Cards are kept under the active account (line or home id), for listing and saving alike.
   */
  public static String getCreditCardsOwnerId() {
    return getActiveAccountKey();
  }

  public static String getCardOwnerId() {
    return getActiveAccountKey();
  }

  public static String getAccountId() {
    // An override account takes priority; without one, the home id of the active subscription is
    // used.
    if (StringUtil.isEmpty(overrideMsisdn)) {
      return getHomeId();
    } else {
      return overrideMsisdn;
    }
  }

  public static String getActiveAccountKey() {
    // Mobile services are keyed by msisdn and home services by account id; with no subscription
    // the msisdn is used.
    return isMobileService() ? getMsisdn() : getAccountId();
  }

  public static String getHashedAccount() {
    return PhoneUtil.getFormattedNationalNumber(isMobileService() ? getMsisdn() : getAccountId());
  }

  public static String getSubject() {
    if (StringUtil.isEmpty(subject) && hasEmail()) {
      subject = jwtTigo.sub();
    }

    return subject;
  }

  public static String getActiveHomeOrMsisdn() {
    return isMobileService() ? getMsisdn() : getHomeId();
  }

  public static String getPhoneCount() {
    // A missing jwtTigo is treated like a missing user model. Without an email
    // or phone list, the result is "1" if the auth token had an msisdn and "0" otherwise.
    JuvoModels.UserModel usrModel = jwtTigo == null ? null : jwtTigo.userModel();
    if (hasEmail() && usrModel != null && usrModel.phoneList() != null) {
      return String.format("%d", jwtTigo.userModel().phoneList().size());
    }
    return userMsisdn == null ? "0" : "1";
  }

  public static String getHomeCount() {
    JuvoModels.UserModel usrModel = jwtTigo == null ? null : jwtTigo.userModel();
    // Returns "0" unless an email and a home list are present; otherwise the list size, e.g. 2
    // homes give "2".
    if (hasEmail() && usrModel != null && usrModel.homeList() != null) {
      return String.format("%d", jwtTigo.userModel().homeList().size());
    }

    return "0";
  }

  public static String getLogoutRedirectAction() {
    return "TIGOID_LOGOUT_REDIRECT";
  }

  public static void setOverrideMsisdn(String overrideAccount) {
    overrideMsisdn = overrideAccount;
  }

  public static boolean isMobileService() {
    // A missing subscription counts as mobile, so every msisdn-based path is taken before a
    // subscription is chosen.
    return subscription == null || subscription.isMobileService();
  }

  public static Long getTokenIssuedAt() {
    return tokenIssuedAt;
  }

  public static boolean isTokenExpired() {
    // A token stays valid up to and including the exact expiry millisecond.
    return System.currentTimeMillis() > tokenExpiry;
  }
}
