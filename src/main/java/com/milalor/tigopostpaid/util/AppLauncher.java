/*
 * Opens another app, a deep link inside it, or its Play Store page. Each method builds an intent
 * and starts it from the given context, and the app methods fall back to the store page when the
 * target app cannot take the request.
 */
package com.milalor.tigopostpaid.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLauncher {

    /**
     * A null launch intent means the package is not installed or has no launchable activity, so
     * the store page is shown instead.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openStorePage(context, packageName);
        }
    }

    /**
     * Returns true only when an activity inside packageName resolves the link, because setPackage
     * keeps other apps from answering it.
     */
    public static boolean openDeepLink(Context context, String packageName, String deepLink, boolean openStore) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        } else if (openStore) {
            openStorePage(context, packageName);
        }
        return false;
    }

    public static void openStorePage(Context context, String packageName) {
        // A null or empty package name yields an empty URL rather than a store link.
        String url = !StringUtil.isEmpty(packageName) ?
                "http://play.google.com/store/apps/details?id=" + packageName : "";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting an intent that nothing resolves would throw ActivityNotFoundException, so the
        // call is skipped when no app handles the URL.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

}
