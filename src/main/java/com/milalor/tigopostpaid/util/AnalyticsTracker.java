/*
 * Reports app usage to Segment through identify calls that attach user traits from SessionState,
 * screen calls, and named track events. Most event methods pass constant category, action and
 * label strings to trackEvent, which hands them to trackEventWithProperties. That method adds
 * session identity and then either sends the event or only logs it, depending on trackingEnabled.
 * The identify, order and product methods call Analytics directly and never consult the flag. The
 * email-login and account-add flows share state across calls through AppPreferences: a call that
 * names a referral screen stores it, and a later default call reads it back and clears it.
 */
package com.milalor.tigopostpaid.util;

import com.google.gson.JsonParseException;
import com.milalor.tigopostpaid.App;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.pushwoosh.Pushwoosh;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.segment.analytics.ValueMap;
import logging.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has only static members and no instance state beyond the flag. Session values are read from
 * SessionState at call time, so what is sent reflects whichever session is current when a method
 * runs.
 */
public class AnalyticsTracker {
    /**
     * Read only by trackScreen and trackEventWithProperties; when false, those two log the payload
     * locally instead of sending it. Being volatile, a write on one thread becomes visible to
     * other threads without locking.
     */
    private static volatile boolean trackingEnabled = false;

    static {
        // Evaluated once, when the class is first loaded; no other statement in this class assigns
        // the flag.
        trackingEnabled = "release".equalsIgnoreCase("release");
    }

    /**
     * Identifies a signed-in account: the JWT subject becomes the user id and the customer id, and
     * the session's email, name and mobile and home counts become traits. The JWT issue time
     * becomes the created date.
     */
    public static void identifyLoggedInUser() {
        // The JWT iat claim is in seconds, while DateFormatter receives milliseconds, so it is
        // multiplied by 1000; for example, iat 1,500,000,000 becomes 1,500,000,000,000 ms before
        // formatting.
        String tigoIdSignUpDate = DateFormatter.format(Long.valueOf(SessionState.getJwtTigo().iat().longValue() * 1000L));
        String userId = SessionState.getSubject();

        Traits traits = new Traits();

        // Email and the created date are each written twice, once through the typed Traits setter
        // and once under a dotted "traits." key, so both spellings appear in the identify payload.
        traits.putEmail(SessionState.getEmail());
        traits.putName(SessionState.getUserName());

        traits.putValue("userId", userId);
        traits.putValue("traits.authentication_method", "tigoId");
        traits.putValue("traits.tigo_customer_id", userId);

        traits.putValue("traits.email", SessionState.getEmail());

        // These counts pass through exactly as SessionState returns them, whereas
        // identifyMsisdnUser sends the fixed strings "1" and "0".
        traits.putValue("traits.count_mobile_accounts", SessionState.getPhoneCount());
        traits.putValue("traits.count_home_accounts", SessionState.getHomeCount());


        traits.putValue("traits.createdAt", tigoIdSignUpDate);
        traits.putCreatedAt(tigoIdSignUpDate);

        // Runs without checking trackingEnabled; logIdentifyTraits then prints what the Analytics
        // context holds after the call.
        Analytics.with(App.getAppContext()).identify(traits);

        logIdentifyTraits();
    }

    /**
     * Identifies a session known by its MSISDN: that number serves as the user id, the msisdn
     * trait and the customer id. The session token's issue time, converted from seconds to
     * milliseconds, becomes the created date.
     */
    public static void identifyMsisdnUser() {
        String contractSignUpDate = DateFormatter.format(Long.valueOf(SessionState.getTokenIssuedAt().longValue() * 1000L));
        Traits traits = new Traits();

        traits.putValue("userId", SessionState.getMsisdn());
        traits.putValue("traits.msisdn", SessionState.getMsisdn());
        traits.putValue("traits.authentication_method", "tigoId");
        traits.putValue("traits.tigo_customer_id", SessionState.getMsisdn());

        // The counts are fixed strings rather than values read from the session, unlike the
        // numbers sent by identifyLoggedInUser.
        traits.putValue("traits.count_mobile_accounts", "1");
        traits.putValue("traits.count_home_accounts", "0");

        traits.putValue("traits.createdAt", contractSignUpDate);
        traits.putCreatedAt(contractSignUpDate);

        Analytics.with(App.getAppContext()).identify(traits);

        logIdentifyTraits();
    }

    public static void identifyPushDevice() {
        // Takes the device token from the HWID cached in AppPreferences, whereas
        // buildScreenProperties asks the Pushwoosh instance for its HWID directly.
        Traits traits = new Traits().putValue("traits.deviceToken", AppPreferences.getInstance().getPushwooshHwid());

        Analytics.with(App.getAppContext()).identify(traits); //no user-id, utilizes old id
        logIdentifyTraits();
    }

    public static void identifyActiveSession() {
        // Sends a single trait, setting the authentication method to "activeSession"; no email,
        // msisdn or count traits are built here.
        Traits traits = new Traits().putValue("traits.authentication_method", "activeSession");

        Analytics.with(App.getAppContext()).identify(traits); //no user-id, utilizes old id
        logIdentifyTraits();
    }

    /**
     * Sends both the number of services and the list itself, so an empty list reports a count of 0
     * and a null list throws NullPointerException at size().
     */
    public static void identifyAccessibilityServices(List<String> accessibilityServices) {
        Traits traits = new Traits();

        traits.putValue("traits.count_accessibility_services", accessibilityServices.size());
        traits.putValue("traits.accessibility_services", accessibilityServices);

        Analytics.with(App.getAppContext()).identify(traits);
        logIdentifyTraits();
    }

    /**
     * Logs the traits held by the Analytics context, not the local Traits object built by the
     * identify method that just ran.
     */
    private static void logIdentifyTraits() {

        // Called right after identify, so the traits read here are the ones the context holds once
        // that identify has been applied.
        Traits traits = Analytics.with(App.getAppContext()).getAnalyticsContext().traits();

        logValueMap("Identify Traits", traits);
    }

    /*
        Event tracking
     */

    public static void trackScreen(String screenName) {
        // This check alone decides whether the screen call reaches Segment; the screen name is
        // logged in both branches.
        if (trackingEnabled) {
            Logger.log("Screen: %s", screenName);
            // The category argument is null. buildScreenProperties runs on every call, so network
            // type and session fields are current for each screen.
            Analytics.with(App.getAppContext()).screen(null, screenName, buildScreenProperties());
        }
        else {
            Logger.log("Screen (tracking disabled): %s", screenName);
        }

        // The Zalbetia screen name is set whether or not tracking is enabled.
        ZalbetiaAnalytics.setScreenName(screenName);
    }

    /**
     * Shorthand for events with no extra properties; trackEventWithProperties creates the empty
     * Properties object itself.
     */
    private static void trackEvent(String category, String eventAction, String label) {
        trackEventWithProperties(category, eventAction, label, null);
    }

    /**
     * Central sender for named events. It adds category and label to the caller's Properties,
     * mutating that object, and then adds session identity. eventAction becomes the Segment event
     * name, and category and label travel only as properties. Nearly every public track method
     * reaches Segment through here; the order and product methods do not.
     */
    private static void trackEventWithProperties(String category, String eventAction, String label, Properties properties) {
        // Callers pass null when they have no extras. A fresh object lets the rest of the method
        // add keys without null checks.
        if (properties == null) {
            properties = new Properties();
        }

        properties.putValue("category", category)
                .putValue("label", label)
        ;

        // Identity rules match buildScreenProperties: Email only when the session has one, then
        // msisdn for a mobile service or otherwise the contract number filtered through
        // StringUtil.digitsOnly.
        if (SessionState.hasEmail()) {
            properties.putValue("Email", SessionState.getEmail());
        }

        if (SessionState.isMobileService()) {
            properties.putValue("msisdn", SessionState.getMsisdn());
        }
        else {
            properties.putValue("contract", StringUtil.digitsOnly(SessionState.getContractNumber()));
        }

        // When tracking is disabled, the full property map is logged as well, so the payload that
        // would have been sent can still be inspected.
        if (trackingEnabled) {
            Logger.log("Event: %1$s, %2$s, %3$s", category, eventAction, label);
            Analytics.with(App.getAppContext()).track(eventAction, properties);
        }
        else {
            Logger.log("Event (tracking disabled): %1$s, %2$s, %3$s", category, eventAction, label);
            logProperties(properties);
        }
    }

    private static void logProperties(ValueMap properties) {
        logValueMap("Properties", properties);
    }

    /**
     * Builds one log entry: the tag, then one "key:\tvalue" line per map entry, then a separator.
     * For example, tag "Properties" with {category=Billing} gives
     * "Properties\ncategory:\tBilling\n" followed by the separator.
     */
    private static void logValueMap(String tag, ValueMap valueMap) {
        StringBuilder sb = new StringBuilder(tag);
        sb.append("\n");

        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            sb.append(entry.getKey()).append(":\t").append(entry.getValue()).append("\n");
        }

        sb.append("         < --------------");

        Logger.log(sb.toString());
    }

    /**
     * Screen properties are rebuilt for every screen call. connectionType is omitted when
     * NetworkUtil returns no type, plan comes from the session's plan type, and the HWID comes
     * from the Pushwoosh singleton.
     */
    private static Properties buildScreenProperties() {
        Properties properties = new Properties();

        NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType();
        if (networkType != null) {
            properties.putValue("connectionType", networkType.name());
        }

        properties.putValue("plan", SessionState.getPlanType().planName());
        properties.putValue("PushwooshHWID", Pushwoosh.getInstance().getHwid());

        if (SessionState.hasEmail()) {
            properties.putValue("Email", SessionState.getEmail());
        }

        // Same identity choice as in trackEventWithProperties: a mobile service sends msisdn, and
        // any other service sends the digits of the contract number.
        if (SessionState.isMobileService()) {
            properties.putValue("msisdn", SessionState.getMsisdn());
        }
        else {
            properties.putValue("contract", StringUtil.digitsOnly(SessionState.getContractNumber()));
        }

        return properties;
    }

    public static void trackOpenedApp() {
        // Category and action are both "Opened App"; the label is null.
        trackEvent("Opened App", "Opened App", null);
    }

    public static void trackGuestLogin() {
        trackEvent("Guest", "Login", null);
    }

    /*
        Authentication
     */
    public static void trackApiKeySuccess() {
        trackEvent("Authentication", "ApiKeySuccess", null);
    }

    public static void trackApiKeyError() {
        trackEvent("Authentication", "ApiKeyError", null);
    }

    /**
     * Login outcomes share the actions LoginSuccess and LoginError, so only the label separates a
     * valid token, a new token, a token error, an expired token and an unauthenticated attempt.
     */
    public static void trackLoginValidToken() {
        trackEvent("Authentication", "LoginSuccess", "ValidAuthToken");
    }

    public static void trackLoginNewToken() {
        trackEvent("Authentication", "LoginSuccess", "NewAuthToken");
    }

    public static void trackLoginAuthTokenError() {
        trackEvent("Authentication", "LoginError", "AuthToken");
    }

    public static void trackLoginExpiredToken() {
        trackEvent("Authentication", "LoginError", "ExpiredAuthToken");
    }

    public static void trackLoginUnauthenticated() {
        trackEvent("Authentication", "LoginError", "Unauthenticated");
    }

    public static void trackTigoIdLoginSuccess() {
        trackEvent("Authentication", "TigoIdLoginSuccess", null);
    }

    public static void trackTigoIdLoginError(String reason) {
        // The caller's reason string becomes the label without change.
        trackEvent("Authentication", "TigoIdLoginError", reason);
    }

    public static void trackLineInfoError(String eventLabel, JuvoModels.ErrorWrapper errorWrapper) {
        Properties properties = new Properties();
        // Error details are added only when a wrapper is supplied: status from resultCode, code
        // and message from the wrapped error. Without a wrapper, only category, label and identity
        // are sent.
        if (errorWrapper != null) {
            properties.putValue("error_status", errorWrapper.error().resultCode());
            properties.putValue("error_code", errorWrapper.error().code());
            properties.putValue("error_message", errorWrapper.error().message());
        }

        trackEventWithProperties("Home Service", "LineInfoError", eventLabel, properties);
    }

    public static void trackUpdateApp(String eventLabel) {
        trackEvent("UpdateApp", "update", eventLabel);
    }

    public static void trackCancelUpdate(String eventLabel) {
        trackEvent("UpdateApp", "cancelUpdate", eventLabel);
    }

    public static void trackFaqClicked() {
        // Each help contact method tracks its event and also adds a ZalbetiaAnalytics flag with
        // the same name as the action.
        trackEvent("Help", "FAQ", null);
        ZalbetiaAnalytics.addFlag("FAQ");
    }

    public static void trackChatClicked() {
        trackEvent("Help", "Chat", null);
        ZalbetiaAnalytics.addFlag("Chat");
    }

    public static void trackEmailClicked() {
        trackEvent("Help", "Email", null);
        ZalbetiaAnalytics.addFlag("Email");
    }

    public static void trackLogoClicked() {
        trackEvent("Menu", "Logo", null);
    }

    public static void trackMenuHelpHeader() {
        Properties properties = new Properties();
        properties.putValue("referrer location", "header");
        // Header and footer variants differ only in the referrer location. The label is "guest" or
        // "authenticated", taken from SessionState at the moment of the call.
        trackEventWithProperties("Menu", "Help", SessionState.isGuest() ? "guest" : "authenticated", properties);
    }

    public static void trackMenuHelpFooter() {
        Properties properties = new Properties();
        properties.putValue("referrer location", "footer");
        trackEventWithProperties("Menu", "Help", SessionState.isGuest() ? "guest" : "authenticated", properties);
    }

    public static void trackNpsFeedback() {
        // Category and label are both null; only the action and the session identity fields
        // describe this event.
        trackEvent(null, "NPS", null);
        ZalbetiaAnalytics.addFlag("Feedback");
    }

    public static void trackLogoutClick() {
        // The three logout methods share category and action; the label separates click, confirm
        // and cancel.
        trackEvent("Profile", "Logout", "click");
    }

    public static void trackLogoutConfirm() {
        trackEvent("Profile", "Logout", "confirm");
    }

    public static void trackLogoutCancel() {
        trackEvent("Profile", "Logout", "cancel");
    }

    public static void trackNotificationClick(String eventLabel) {
        trackEvent("Prompt", "Notification-click", eventLabel);
    }

    public static void trackStoragePermissionAsk() {
        // All storage permission events use the action ExternalStorage; the label records the
        // stage: Ask, Granted, Denied, CanNotAsk or Settings.
        trackEvent("Permission", "ExternalStorage", "Ask");
    }

    public static void trackStoragePermissionGranted() {
        trackEvent("Permission", "ExternalStorage", "Granted");
    }

    public static void trackStoragePermissionDenied() {
        trackEvent("Permission", "ExternalStorage", "Denied");
    }

    public static void trackStoragePermissionCanNotAsk() {
        trackEvent("Permission", "ExternalStorage", "CanNotAsk");
    }

    public static void trackStoragePermissionSettings() {
        trackEvent("Permission", "ExternalStorage", "Settings");
    }

    public static void trackUsageRefresh() {
        trackEvent("Usage", "Refresh", null);
    }

    public static void trackPurchase(String eventLabel) {
        trackEvent("Usage", "Purchase", eventLabel);
    }

    public static void trackSubscriptionPurchase() {
        trackEvent("Usage", "Purchase", "Subscription");
    }

    public static void trackCoreBalance(String eventLabel) {
        trackEvent("Usage", "CoreBalance", eventLabel);
    }

    public static void trackInternetUsage(String eventLabel) {
        trackEvent("Usage", "Internet", eventLabel);
    }

    public static void trackCurrentInternetUsage(String eventLabel) {
        trackEvent("CurrentUsage", "Internet-CurrentData", eventLabel);
    }

    public static void trackUsageEvent(String eventAction, String eventLabel) {
        // Generic Usage event where the caller chooses both the action and the label.
        trackEvent("Usage", eventAction, eventLabel);
    }

    public static void trackOtherBalances() {
        trackEvent("Usage", "OtherBalances", "active");
    }

    public static void trackChangePlanChat() {
        trackEvent("Billing", "Change plan", "Chat");
    }

    public static void trackBillingRefresh() {
        trackEvent("Billing", "Refresh", null);
    }

    public static void trackChangeAddressChat() {
        trackEvent("Billing", "Change Address", "Chat");
    }

    public static void trackDownloadLatestPdf() {
        trackEvent("Billing", "DownloadPDF", "Latest");
    }

    public static void trackDownloadHistoryPdf() {
        trackEvent("Billing", "DownloadPDF", "History");
    }

    public static void trackDownloadPdfUnavailable(String device) {
        // The label is the device string followed by a fixed suffix; for example, "Tablet" gives
        // "TabletPDFUnavailable", and a null device gives "nullPDFUnavailable" through Java string
        // concatenation.
        trackEvent("Billing", "DownloadPDF", device + "PDFUnavailable");
    }

    public static void trackBillingStatus(String status) {
        trackEvent("Billing", "status", status);
    }

    public static void trackPagarClick(String eventLabel) {
        // Both successful Pagar paths add the Pagar flag; the failed credit card URL event in
        // trackOpenCreditCardUrlFailed adds none.
        trackEvent("Billing", "Pagar", eventLabel);
        ZalbetiaAnalytics.addFlag("Pagar");
    }

    public static void trackOpenCreditCardUrl() {
        trackEvent("Billing", "Pagar", "OpenCreditCardUrl");
        ZalbetiaAnalytics.addFlag("Pagar");
    }

    public static void trackOpenCreditCardUrlFailed() {
        trackEvent("Billing", "Pagar", "Fail OpenCreditCardUrl");
    }

    public static void trackDisplayInvoiceMethod(String selectedInvoiceMethod) {
        trackEvent("Billing", "Display Invoice Method", selectedInvoiceMethod);
    }

    public static void trackSetupElectronicInvoice(String selectedInvoiceMethod) {
        trackEvent("Billing", "Setup Electronic Invoice", selectedInvoiceMethod);
    }

    public static void trackEditEmailInvoice() {
        trackEvent("Billing", "Edit Invoice Method", "Edit Email");
    }

    public static void trackModifyInvoiceMethod() {
        // Chooses by service type, so mobile and home submissions land under different actions
        // while sharing the label "Submit Email Change".
        if (SessionState.isMobileService()) {
            trackModifyInvoiceMethodPostpaid();
        }
        else {
            trackModifyHomeInvoiceMethod();
        }
    }

    private static void trackModifyInvoiceMethodPostpaid() {
        trackEvent("Billing", "Modify Invoice Method", "Submit Email Change");
    }

    private static void trackModifyHomeInvoiceMethod() {
        trackEvent("Billing", "Modify Home Invoice Method", "Submit Email Change");
    }

    public static void trackElectronicInvoiceChat() {
        trackEvent("Electronic Invoice", "Change Address", "Chat");
    }

    public static void trackHomeServicesRefresh() {
        trackEvent("HomeServices", "Refresh", null);
    }

    public static void trackPrepaidAccessShop() {
        trackEvent("Prepaid", "AccessShop", null);
    }

    public static void trackRechargeClick() {
        // The category is formatted from the current region's country code, so the same click is
        // grouped separately per country.
        trackEvent(String.format("MI_TIGO_APP_%s", Region.currentRegion().getCountryCode()), "balance-Invoice", "click on RECARGAR");
    }

    public static void trackCallHistoryLoaded(String eventLabel) {
        // Call and SMS history use separate categories; the Loaded action carries a caller label,
        // while the update actions carry none.
        trackEvent("Call History", "Loaded", eventLabel);
    }

    public static void trackSmsHistoryLoaded(String eventLabel) {
        trackEvent("Sms History", "Loaded", eventLabel);
    }

    public static void trackCallHistoryUpdate() {
        trackEvent("Call History", "Update Call History", null);
    }

    public static void trackSmsHistoryUpdate() {
        trackEvent("Sms History", "Update SMS History", null);
    }

    public static void trackDataHistoryLoading() {
        trackEvent("Data History", "Loading", null);
    }

    public static void trackDataHistoryLoaded() {
        trackEvent("Data History", "Loaded", null);
    }

    public static void trackNoConnectionFaq(String excuseTitle) {
        trackEvent("Error", "No Connection FAQ", excuseTitle);
    }

    /**
     * payment_method is always CREDIT_CARD and the amount is passed as given. The card type is
     * lowercased and added only when non-empty; for example, "VISA" becomes "visa", while null or
     * "" leaves the key out.
     */
    private static Properties buildPaymentProperties(String amount, String cardType) {
        Properties properties = new Properties();
        properties.putValue("payment_method", "CREDIT_CARD");
        properties.putValue("value", amount);
        if (!StringUtil.isEmpty(cardType)) {
            properties.putValue("card type", cardType.toLowerCase());
        }
        return properties;
    }

    public static void trackPayInvoiceAmountLoaded() {
        // Null category, label and properties: the event carries only category and label as null
        // values plus the session identity fields.
        trackEventWithProperties(null, "Pay invoice amount loaded", null, null);
    }

    public static void trackPayInvoiceAmountSubmitted(String amount, boolean isPartial) {
        Properties properties = new Properties();
        // The boolean becomes a string, so a partial payment sends "partial" and a full one sends
        // "complete".
        properties.putValue("payment type", isPartial ? "partial" : "complete");
        properties.putValue("value", amount);

        trackEventWithProperties(null, "Pay invoice amount submitted", null, properties);
    }

    public static void trackPaymentMethodViewed(String amount) {
        // The card type is null here, so buildPaymentProperties leaves out the card type key and
        // only method and value remain.
        trackEventWithProperties(null, "Payment Method Selection Viewed", null, buildPaymentProperties(amount, null));
    }

    public static void trackCardSubmittedError(String reason) {
        Properties properties = new Properties();
        properties.putValue("reason", reason);

        trackEventWithProperties(null, "Card Submitted error", null, properties);
    }

    public static void trackPaymentCardNumberEntered(String amount, String cardType, boolean fromInvoice) {
        Properties properties = buildPaymentProperties(amount, cardType);
        // location tells apart card entry reached from an invoice and from the profile.
        properties.putValue("location", fromInvoice ? "invoice" : "profile");

        trackEventWithProperties(null, "Payment Card Number Entered", null, properties);
    }

    public static void trackPaymentMethodCompleted(String amount, String cardType, boolean isInvoiceRequested) {
        Properties properties = buildPaymentProperties(amount, cardType);
        // Booleans are sent as the strings "yes" and "no" rather than as JSON booleans.
        properties.putValue("invoice requested", isInvoiceRequested ? "yes" : "no");

        trackEventWithProperties(null, "Payment Method Selection Completed", null, properties);
    }

    public static void trackPaymentMethodCancelled(String amount, String cardType, boolean isInvoiceRequested, String email) {
        Properties properties = buildPaymentProperties(amount, cardType);
        properties.putValue("invoice requested", isInvoiceRequested ? "yes" : "no");
        properties.putValue("email", email);

        trackEventWithProperties(null, "Payment Method Selection Cancelled", null, properties);
    }

    public static void trackPaymentCardOnFile(String amount, String cardType, boolean isInvoiceRequested, String email) {
        Properties properties = buildPaymentProperties(amount, cardType);
        properties.putValue("invoice requested", isInvoiceRequested ? "yes" : "no");
        properties.putValue("email", email);

        trackEventWithProperties(null, "Payment Card On File", null, properties);
    }

    public static void trackCsvRequested(String amount, String cardType) {
        trackEventWithProperties(null, "CSV Requested", null, buildPaymentProperties(amount, cardType));
    }

    public static void trackCsvSubmitted(String amount, String cardType) {
        trackEventWithProperties(null, "CSV Submitted", null, buildPaymentProperties(amount, cardType));
    }

    public static void trackPaymentFailed(String amount, String cardType, boolean isInvoiceRequested, String email, int cardsOnFile, String reason) {
        Properties properties = buildPaymentProperties(amount, cardType);
        properties.putValue("invoice requested", isInvoiceRequested ? "yes" : "no");
        properties.putValue("email", email);
        // cardsOnFile goes in as an integer, while the invoice flag above is encoded as a string.
        properties.putValue("cardsonfile", cardsOnFile);
        properties.putValue("reason", reason);

        trackEventWithProperties(null, "Payment Failed", null, properties);
    }

    public static void trackPaymentCompleted(String amount, String cardType, boolean isInvoiceRequested, String email, boolean isStoredCard) {
        Properties properties = buildPaymentProperties(amount, cardType);
        properties.putValue("invoice requested", isInvoiceRequested ? "yes" : "no");
        properties.putValue("email", email);
        // The stored card flag is sent as the strings "true" or "false", not as a boolean value.
        properties.putValue("stored card", isStoredCard ? "true" : "false");

        trackEventWithProperties(null, "Payment Completed", null, properties);
    }

    public static void trackPaymentCompletedConfirmation(String amount, String cardType, boolean isInvoiceRequested, String email, boolean isStoredCard) {
        Properties properties = buildPaymentProperties(amount, cardType);
        properties.putValue("invoice requested", isInvoiceRequested ? "yes" : "no");
        properties.putValue("email", email);
        properties.putValue("stored card", isStoredCard ? "true" : "false");

        trackEventWithProperties(null, "Payment Completed Confirmation", null, properties);
    }


    public static void trackEmailLoginDefault() {
        // The empty screen makes trackEmailLogin read and clear the stored referral screen instead
        // of storing a new one.
        trackEmailLogin("", false);
    }

    /**
     * loginScreen selects the action, attempt or success. For example, trackEmailLogin("Billing",
     * true) stores "Billing" and sends the attempt. A later trackEmailLoginDefault() reads
     * "Billing", clears it and sends the success event with that screen. A second default call
     * then finds nothing stored and sends nothing.
     */
    public static void trackEmailLogin(String screen, boolean loginScreen) {
        AppPreferences prefs = AppPreferences.getInstance();
        String emailScreen = screen;

        // An empty screen consumes the stored referral screen; otherwise the given screen is stored
        if (StringUtil.isEmpty(emailScreen)) {
            // Reading and then clearing means the default path reports a stored screen at most
            // once.
            emailScreen = prefs.getEmailLoginScreenTracking();
            prefs.setEmailLoginScreenTracking("");
        }
        else {
            prefs.setEmailLoginScreenTracking(emailScreen);
        }

        // With no screen passed and nothing stored, no event is sent at all.
        if (!StringUtil.isEmpty(emailScreen)) {
            Properties properties = new Properties();
            properties.putValue("referral screen", emailScreen);

            String action = loginScreen ? "Login attempt with email" : "Login success with email";

            trackEventWithProperties(null, action, null, properties);
        }
    }

    public static void trackMobileAccountDefault() {
        // Same read-and-clear contract as trackEmailLoginDefault, applied to the mobile account
        // flow.
        trackMobileAccountAdd("", false);
    }

    public static void trackMobileAccountAdd(String screen, boolean addScreen) {
        AppPreferences prefs = AppPreferences.getInstance();
        String emailScreen = screen;

        // An empty screen consumes the stored referral screen; otherwise the given screen is stored
        if (StringUtil.isEmpty(emailScreen)) {
            // Uses the same preference key as trackHomeAccountAdd, so a screen stored by the
            // mobile flow can be consumed by the home flow, and the reverse.
            emailScreen = prefs.getAddServiceScreenTracking();
            prefs.setAddServiceScreenTracking("");
        }
        else {
            prefs.setAddServiceScreenTracking(emailScreen);
        }

        if (!StringUtil.isEmpty(emailScreen)) {
            Properties properties = new Properties();
            properties.putValue("referral screen", emailScreen);

            String action = addScreen ? "Attempt to add mobile account" : "Add mobile account success";

            // Only the success event adds msisdn here. trackEventWithProperties also writes msisdn
            // under the same key when the session is a mobile service.
            if (!addScreen) {
                properties.putValue("msisdn", SessionState.getMsisdn());
            }

            trackEventWithProperties(null, action, null, properties);
        }
    }

    public static void trackHomeAccountDefault() {
        // Same read-and-clear contract, applied to the home account flow.
        trackHomeAccountAdd("", false);
    }

    public static void trackHomeAccountAdd(String previousScreen, boolean addScreen) {
        AppPreferences prefs = AppPreferences.getInstance();
        String emailScreen = previousScreen;

        // An empty screen consumes the stored referral screen; otherwise the given screen is stored
        if (StringUtil.isEmpty(emailScreen)) {
            emailScreen = prefs.getAddServiceScreenTracking();
            prefs.setAddServiceScreenTracking("");
        }
        else {
            prefs.setAddServiceScreenTracking(emailScreen);
        }

        if (!StringUtil.isEmpty(emailScreen)) {
            Properties properties = new Properties();
            properties.putValue("referral screen", emailScreen);

            String action = addScreen ? "Attempt to add home account" : "Add home account success";

            // The success event adds the contract digits. trackEventWithProperties writes the same
            // key again when the session is not a mobile service.
            if (!addScreen) {
                properties.putValue("contract", StringUtil.digitsOnly(SessionState.getContractNumber()));
            }

            trackEventWithProperties(null, action, null, properties);
        }
    }

    public static void trackCardAssociated(String referralScreen) {
        Properties properties = new Properties();
        // The referral screen is passed straight through; unlike the login and account-add flows,
        // nothing is stored in preferences.
        properties.putValue("referral screen", referralScreen);

        trackEventWithProperties(null, "Card associated", null, properties);
    }

    public static void trackCardAssociationFailed(String reason) {
        Properties properties = new Properties();
        properties.putValue("reason", reason);

        trackEventWithProperties(null, "Card associated failed", null, properties);
    }

    public static void trackCardRemoved(int cardsOnFile) {
        Properties properties = new Properties();
        // The remaining number of cards is sent as an integer under a descriptive key.
        properties.putValue("remaining cards on file", cardsOnFile);

        trackEventWithProperties(null, "Card removed", null, properties);
    }

    public static void trackManageCards(String referralScreen) {
        Properties properties = new Properties();
        properties.putValue("referral screen", referralScreen);

        trackEventWithProperties(null, "Manage cards", null, properties);
    }

    public static void trackViewReceipt() {
        trackEventWithProperties(null, "View Receipt", null, null);
    }

    public static void trackSaveReceipt() {
        trackEventWithProperties(null, "Save Receipt", null, null);
    }


    /**
     * Sends straight to Analytics, so neither trackingEnabled nor the session identity fields
     * apply. The product price fills revenue, total and value; for a price of 50.0 all three are
     * 50.0. requestId is used as both the order id and checkout_id.
     */
    public static void trackOrderCompleted(String eventName, PostpaidModels.Product product, String requestId, String paymentMethod, JuvoModels.ErrorWrapper errorWrapper) {
        Properties properties = new Properties();
        properties.putOrderId(requestId);
        properties.putValue("checkout_id", requestId);
        properties.putRevenue(product.price().doubleValue());
        properties.putTotal(product.price().doubleValue());
        properties.putValue(product.price().doubleValue());
        properties.putCurrency("HNL");
        properties.putValue("payment_method", paymentMethod);

        // Error details are added only when a wrapper is supplied, with the same keys as
        // trackLineInfoError.
        if (errorWrapper != null) {
            properties.putValue("error_status", errorWrapper.error().resultCode());
            properties.putValue("error_code", errorWrapper.error().code());
            properties.putValue("error_message", errorWrapper.error().message());
        }

        // The product is created with an empty id and SKU, and its id is then written under
        // product_id. Quantity is fixed at 1, and brand and currency are constants.
        Properties.Product legacyProduct = new Properties.Product("", "", product.price().doubleValue())
                .putValue("product_id", product.productId())
                .putValue("category", product.category())
                .putName(product.name())
                .putValue("brand", "Example Telecom")
                .putValue("variant", "PACKAGE")
                .putValue("price", product.price().doubleValue())
                .putValue("quantity", 1)
                .putValue("currency", "HNL");

        properties.putProducts(legacyProduct);

        Analytics.with(App.getAppContext()).track(eventName, properties);
    }

    /**
     * The list attributes are constants. Each product becomes one entry with id, category, name,
     * variant and price, so an empty list still sends the event with an empty products list. This
     * event also bypasses trackingEnabled.
     */
    public static void trackProductListViewed(List<PostpaidModels.Product> products) {
        Properties listProperties = new Properties();
        listProperties.putValue("list_id", "Internet Adicional");
        listProperties.putValue("upsell_type", "none");
        listProperties.putValue("enabled", true);
        listProperties.putCategory("EXTRA INTERNET");

        List<Properties.Product> legacyProducts = new ArrayList<>();

        for (PostpaidModels.Product product : products) {
            Properties.Product legacyProduct = new Properties.Product("", "", product.price().doubleValue())
                    .putValue("product_id", product.productId())
                    .putValue("category", product.category())
                    .putName(product.name())
                    .putValue("variant", "PACKAGE")
                    .putValue("price", product.price().doubleValue());

            legacyProducts.add(legacyProduct);
        }

        listProperties.putValue("products", legacyProducts);

        Analytics.with(App.getAppContext()).track("Product List Viewed", listProperties);
    }

    public static void trackProductClicked(PostpaidModels.Product product, int position) {
        Properties properties = new Properties();
        putProductProperties(properties, product);

        properties.putValue("position", position);
        // position is recorded exactly as the caller passes it; the product fields come from
        // putProductProperties.
        Analytics.with(App.getAppContext()).track("Product Clicked", properties);
    }

    public static void trackProductViewed(PostpaidModels.Product product, String paymentMethodName) {
        Properties properties = new Properties();

        // payment_methods is a nested Properties object holding the method name and the product
        // price.
        Properties pyamentProperties = new Properties();
        pyamentProperties.putValue("name", paymentMethodName);
        pyamentProperties.putValue("price", product.price().doubleValue());

        putProductProperties(properties, product);
        properties.putValue("payment_methods", pyamentProperties);

        Analytics.with(App.getAppContext()).track("Product Viewed", properties);
    }

    /**
     * The product id is used for both the product id and the SKU. Category, brand, variant and
     * currency are fixed, quantity is 1, and enabled is true.
     */
    private static void putProductProperties(Properties properties, PostpaidModels.Product product) {
        properties.putProductId(product.productId());
        properties.putSku(product.productId());
        properties.putCategory("EXTRA INTERNET");
        properties.putName(product.name());
        properties.putValue("brand", "Example Telecom");
        properties.putValue("variant", "PACKAGE");
        properties.putPrice(product.price().doubleValue());
        properties.putValue("quantity", 1);
        properties.putCurrency("HNL");
        properties.putValue("enabled", true);
    }

    public static void trackUrlHashRequested(String url, String flagType) {
        Properties properties = new Properties();
        // Flag type and URL go as properties; the event has no label.
        properties.putValue("Flag", flagType);
        properties.putValue("URL", url);

        trackEventWithProperties("URLHash", "URL-Hash-Requested", null, properties);
    }

    public static void trackUrlHashReceived() {
        trackEvent("URLHash", "URL-Hash-Received", null);
    }

    public static void trackUrlHashFailed() {
        trackEvent("URLHash", "URL-Hash-Failed", null);
    }

    public static void trackUrlHashLink(String hash) {
        // Chooses the event by whether the string contains "&token="; either way, the whole string
        // becomes the label. A null hash throws NullPointerException here.
        if (hash.contains("&token=")) {
            trackLinkWithHash(hash);
        }
        else {
            trackLinkWithoutHash(hash);
        }
    }

    public static void trackLinkWithHash(String hash) {
        trackEvent("URLHash", "URL-Hash-LinkWithHash", hash);
    }

    public static void trackLinkWithoutHash(String hash) {
        trackEvent("URLHash", "URL-Hask-LinkWithoutHash", hash);
    }

    public static void trackPermissionRequiredGranted(String permission) {
        Properties properties = new Properties();
        properties.putValue("permission", permission);

        // The category records the outcome, the action is always "Permission", and the permission
        // name appears both as the label and as a property.
        trackEventWithProperties("Permission Required Granted", "Permission", permission, properties);
    }

    public static void trackPermissionRequiredDenied(String permission) {
        Properties properties = new Properties();
        properties.putValue("permission", permission);

        trackEventWithProperties("Permission Required Denied", "Permission", permission, properties);
    }

    public static void trackHomePlanDetailsLoaded(String planName, String subscriptionAmount, int linesCount) {
        Properties properties = new Properties();
        properties.putValue("Plan name", planName);
        properties.putValue("Subscription amount", subscriptionAmount);
        // The line count is sent under the key "Links".
        properties.putValue("Links", linesCount);

        trackEventWithProperties(null, "Home plan details loaded", null, properties);
    }

    public static void trackHomePlanDetailsFailed(String reason) {
        Properties properties = new Properties();
        properties.putValue("reason", reason);

        trackEventWithProperties(null, "Home plan details failed", null, properties);
    }

    /**
     * Starts from a generic message and appends details for the two recognized error types. For
     * example, a coded error with code 404 and message "Not Found" gives "Unknown API Error, HTTP
     * error: 404, Message: Not Found". Any other throwable, including null, gives the generic text
     * alone, since instanceof is false for null.
     */
    private static String describeApiError(Throwable error) {
        String apiError = "Unknown API Error";
        if (error instanceof ServiceException.CodedServiceException) {
            ServiceException.CodedServiceException codedError = (ServiceException.CodedServiceException) error;
            apiError += ", HTTP error: " + codedError.getCode();

            String errorMessage = codedError.getMessage();
            if (!StringUtil.isEmpty(errorMessage)) {
                apiError += ", Message: " + errorMessage;
            }
        }
        else if (error instanceof JsonParseException) {
            String errorMessage = ((JsonParseException) error).getMessage();
            if (!StringUtil.isEmpty(errorMessage)) {
                apiError += ", Message: " + errorMessage;
            }
        }

        return apiError;
    }

    public static void trackApiError(String apiName, int errorStatus, Throwable error) {
        // The same reason string is used as both the label and a property. apiName becomes the
        // category, and errorStatus is sent separately from any HTTP code included in the reason.
        String reason = describeApiError(error);

        Properties properties = new Properties();
        properties.putValue("reason", reason);
        properties.putValue("status", errorStatus);

        trackEventWithProperties(apiName, "API Errors", reason, properties);
    }
}
