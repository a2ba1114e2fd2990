// Stand-in for the Pushwoosh SDK's com.pushwoosh.notification.NotificationServiceExtension (not
// served by any registry). deliver() hands a push to the extension class named by the manifest's
// <meta-data android:name="com.pushwoosh.notification_service_extension" android:value="..."/>
// (this class itself when there is none): onMessageReceived runs first and, when it does not handle
// the push, the push is opened as if its notification were tapped (startActivityForPushMessage).
package com.pushwoosh.notification;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class NotificationServiceExtension {

    public static final String META_DATA_NAME = "com.pushwoosh.notification_service_extension";

    private Context applicationContext;

    public static void deliver(Context context, PushMessage message) {
        NotificationServiceExtension extension = create(context);
        extension.applicationContext = context.getApplicationContext();
        if (!extension.onMessageReceived(message)) {
            extension.startActivityForPushMessage(message);
        }
    }

    private static NotificationServiceExtension create(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String name = metaData == null ? null : metaData.getString(META_DATA_NAME);
            if (name == null) {
                return new NotificationServiceExtension();
            }
            if (name.startsWith(".")) {
                name = context.getPackageName() + name;
            }
            return Class.forName(name).asSubclass(NotificationServiceExtension.class).newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the notification service extension", e);
        }
    }

    /**
     * Returns true when the push is handled here; false lets it be opened.
     */
    public boolean onMessageReceived(PushMessage message) {
        return false;
    }

    /**
     * Opens the app's launcher activity.
     */
    protected void startActivityForPushMessage(PushMessage message) {
        Context context = getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    protected boolean isAppOnForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    protected Context getApplicationContext() {
        return applicationContext;
    }
}
