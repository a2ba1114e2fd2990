package com.dalsalio.TrustDefender.internal;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * This class handles passing JavaScript messages.
 */
class JsAlertClient extends WebChromeClient {

    private final String logTag = DebugLog.makeLogTag(JsAlertClient.class);

    private final JavaScriptBridge bridge;

    /**
     * Handle passing JavaScript alerts to the bridge.
     * @param sdk the bridge receiving the alert messages
     */
    public JsAlertClient(JavaScriptBridge sdk) {
        bridge = sdk;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        DebugLog.debug(logTag, "onJsAlert() -" + message);

        // The alert text carries the page script's message to the bridge.
        bridge.getString(message);
        // Confirming and returning true marks the alert as handled, so the script resumes.
        result.confirm();

        return true;
    }

}
