/*
 * Extends the Pushwoosh notification handler so a push carrying an app link opens that screen. In
 * the foreground the message is handled at once; otherwise the library's own handling runs and the
 * link is followed when the user opens the notification. Both paths meet in openAppLink.
 */
package com.milalor.tigopostpaid.services.pushwoosh;

import android.content.Intent;
import android.os.Handler;

import com.milalor.tigopostpaid.ui.AppLinkActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

public class PushwooshNotificationService extends NotificationServiceExtension {

    @Override
    public boolean onMessageReceived(final PushMessage message) {
        f.a.a_2.a("push onMessageReceived %s", message.getMessage());
        if (isAppOnForeground()) {
            // Returning true reports the message as handled by the app; the work is posted to the
            // main looper so it runs on the main thread.
            new Handler(getApplicationContext().getMainLooper()).post(() -> showOnForeground(message));
            return true;
        } else {
            return false;
        }
    }

    private void showOnForeground(PushMessage message) {
        openAppLink(message);
    }

    @Override
    protected void startActivityForPushMessage(PushMessage message) {
        super.startActivityForPushMessage(message);
        f.a.a_2.a("startActivityForPushMessage %s", message.getMessage());
        openAppLink(message);
    }

    private void openAppLink(PushMessage message) {
        String customData = message.getCustomData();
        f.a.a_2.a("startActivityForPushMessage %s", customData);
        PushwooshMessage msg = PushwooshMessage.parseJson(customData);

        if (msg == null || msg.a == null) {
            return;
        }

        // The click is tracked before the link is resolved, so links with no matching AppLink are
        // still tracked.
        final String appLink = msg.a;

        // Track click
        AnalyticsTracker.trackNotificationClick(appLink);

        AppLinkActivity.AppLink appLinkToStart = AppLinkActivity.AppLink.fromValue(appLink);
        if (appLinkToStart == null) {
            return;
        }

        // NEW_TASK is needed to start from the application context; SINGLE_TOP reuses HomeActivity
        // if it is already on top.
        final Intent intent = new Intent(getApplicationContext(), HomeActivity.class)
                .putExtra("KEY_APP_LINK", appLinkToStart)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
}
