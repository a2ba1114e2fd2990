/*
 * Signs a user in through the driver and the local back-end server, then delivers push messages
 * straight to NotificationServiceExtension and watches which screens the app reaches. Three cases
 * run in order on the same signed-in session. First come messages that must open nothing. Next is
 * a card link received while the app is in the foreground. Last is a message with no link received
 * while the process is reported as in the background. The back-end is stopped in finally, whether
 * or not an assertion fails.
 */
package com.milalor.tigopostpaid.services;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pushLinksOpenInHome() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            // signInToHome drives the splash, login and sign-in redirect, and returns once the
            // home pager has at least one page.
            HomeActivity home = app.signInToHome("50499990001");

            // A link that names no app action is refused, and custom data that is no JSON object is
            // dropped: nothing opens.
            android.content.Intent signedIn = home.getIntent();
            NotificationServiceExtension.deliver(context,
                    new PushMessage("Offer", "{\"a\":\"https://links.example/postpaid-app?offer\"}"));
            NotificationServiceExtension.deliver(context, new PushMessage("Offer", "offer"));
            // A second of app time lets any posted work and started intents be processed before
            // the checks.
            app.run(1000);
            assertSame(home, app.current());
            assertSame(signedIn, home.getIntent());

            // In the foreground a card link reaches the running home, which opens card management.
            NotificationServiceExtension.deliver(context,
                    new PushMessage("Your card", "{\"a\":\"https://links.example/postpaid-app?cards\"}"));
            // runUntilScreen returns null on timeout, hence the assertNotNull.
            CardManagementActivity cards = app.runUntilScreen(CardManagementActivity.class, 10000);
            assertNotNull(cards);
            // Home sits directly below card management in the driver's stack, so the link was
            // handled by the home already running, not by a new one.
            assertSame(home, app.screens.get(app.screens.size() - 2).get());

            // In the background, a tapped message without a link opens the app, which goes home.
            ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
            // The shadowed ActivityManager reports this process alone, with cached importance,
            // which is what makes the app see itself as in the background.
            background.pid = Process.myPid();
            background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .setProcesses(Collections.singletonList(background));
            // An empty JSON object: custom data that parses but carries no link.
            NotificationServiceExtension.deliver(context, new PushMessage("Your invoice is ready", "{}"));
            // Success needs a HomeActivity other than the signed-in one on top; a timeout becomes
            // null.
            HomeActivity opened = app.runUntil(20000, () -> app.current() instanceof HomeActivity && app.current() != home)
                    ? (HomeActivity) app.current() : null;
            assertNotNull(opened);
            assertNotSame(home, opened);
            // After another second the new home is still on top, so opening the app did not move
            // on to another screen.
            app.run(1000);
            assertSame(opened, app.current());
        } finally {
            backend.stop();
        }
    }
}
