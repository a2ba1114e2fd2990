// Stand-in for the survey SDK's ZalbetiaDigital (not served by any registry). Surveys are not
// rebuilt: this keeps the custom parameters and the intercept flag, and showForm opens FormActivity,
// a plain screen that lists them.
package com.zalbetia.digital.mobilesdk;

import android.app.Application;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ZalbetiaDigital {

    private static final int ERROR_NOT_INITIALISED = 1;

    private static final Map<String, Object> parameters = new LinkedHashMap<>();
    private static Application application;
    private static boolean interceptEnabled;

    private ZalbetiaDigital() {
    }

    public static void init(Application app, String apiToken, MDResultCallback callback) {
        application = app;
        callback.onSuccess();
    }

    public static void showForm(String formId, MDResultCallback callback) {
        if (application == null) {
            callback.onError(new MDExternalError("SDK not initialised", ERROR_NOT_INITIALISED));
            return;
        }
        String text = "form: " + formId + "\nintercept: " + interceptEnabled + "\n" + parameters;
        application.startActivity(new Intent(application, FormActivity.class)
                .putExtra(FormActivity.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onSuccess();
    }

    public static void enableIntercept() {
        interceptEnabled = true;
    }

    public static void disableIntercept() {
        interceptEnabled = false;
    }

    public static void setCustomParameter(String name, Object value) {
        parameters.put(name, value);
    }
}
