/*
 * Drives the app's start with the store's update answer set on a FakeAppUpdateManager. Each test
 * gets a new fake and a running back-end from start. It then launches either the splash screen or
 * the update screen directly. The checks cover which screen stays on top, whether the prompt can
 * be dismissed, and which store intent leaves the app through the driver's external list. Because
 * the fake is static on the shadow, it must be configured before startApp, since the app asks the
 * factory for a manager during start.
 */
package com.milalor.tigopostpaid.ui.appUpdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's answer comes from Play Core's own FakeAppUpdateManager, handed to the app by a
 * Robolectric shadow of AppUpdateManagerFactory.create (the host's side; the app is unchanged).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUpdateTest.ShadowAppUpdateManagerFactory.class)
public class AppUpdateTest {

    /**
     * Replaces the factory's static create, so every manager the app asks for is the fake set in
     * start.
     */
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Static because Robolectric calls the shadow's static method; start swaps in a new fake
         * before each test.
         */
        static FakeAppUpdateManager store;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            return store;
        }
    }

    /**
     * The tests treat this as the installed version code: an available version one higher triggers
     * the forced update, and an equal one does not.
     */
    private static final int INSTALLED = 4120500;
    private BackendServer backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        // A new fake per test, so availability and error codes set by one test do not carry over
        // to the next.
        ShadowAppUpdateManagerFactory.store = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        backend = AppDriver.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void startApp() {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void newerStoreVersionBlocksTheAppUntilUpdated() {
        ShadowAppUpdateManagerFactory.store.setUpdateAvailable(INSTALLED + 1);
        startApp();
        AppUpdateActivity update = app.runUntilScreen(AppUpdateActivity.class, 20000);
        assertNotNull(update);
        // The splash screen opens the update screen with FORCED_UPDATE_KEY true. In forced mode
        // cancel is hidden and back is ignored, so the activity is not finishing.
        assertTrue(update.getIntent().getBooleanExtra("FORCED_UPDATE_KEY", false));
        assertEquals(View.GONE, update.findViewById(R.id.cancel_button).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());

        // No store app on the device: the market link is used.
        update.findViewById(R.id.update_button).performClick();
        // No activity resolves the store page yet, so the driver records the outgoing intent in
        // external; its data is the market-scheme store link.
        app.run(200);
        assertEquals(Uri.parse("market://details?id=hn.com.tigo.tigoapp"), app.external.get(0).getData());

        // With an app for the https store page, that page is opened.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=hn.com.tigo.tigoapp"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // With a resolver added for the https page intent, the app picks that page. The intent
        // still lands in external because Store is no class in the app, so the driver does not
        // launch it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(page, store);
        update.findViewById(R.id.update_button).performClick();
        app.run(200);
        assertEquals(page.getData(), app.external.get(1).getData());
        // The forced prompt stays on top after sending the user to the store.
        assertTrue(app.current() instanceof AppUpdateActivity);
    }

    @Test
    public void noUpdateOrNoStoreLeavesTheUserOnLogin() {
        // An available version equal to the installed one: no update screen, and login stays on
        // top for another second.
        ShadowAppUpdateManagerFactory.store.setUpdateAvailable(INSTALLED);
        startApp();
        LoginActivity first = app.runUntilScreen(LoginActivity.class, 20000);
        app.run(1000);
        assertSame(first, app.current());

        // The store can't be asked (no Play Store): the failure is only logged.
        ShadowAppUpdateManagerFactory.store.setUpdateAvailable(INSTALLED + 1);
        // With the error code set on the fake, the second start still ends on a new login screen,
        // which then stays on top.
        ShadowAppUpdateManagerFactory.store.setInstallErrorCode(InstallErrorCode.ERROR_API_NOT_AVAILABLE);
        startApp();
        assertTrue(app.runUntil(20000, () -> app.current() instanceof LoginActivity && app.current() != first));
        Object second = app.current();
        app.run(1000);
        assertSame(second, app.current());
    }

    @Test
    public void optionalPromptCanBeDismissed() {
        // Launched directly with FORCED_UPDATE_KEY false, skipping the splash screen, to test the
        // optional mode.
        Intent optional = new Intent(RuntimeEnvironment.getApplication(), AppUpdateActivity.class)
                .putExtra("FORCED_UPDATE_KEY", false);
        AppUpdateActivity update = app.launch(optional);
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancel_button).getVisibility());
        // In optional mode back finishes the screen, unlike in the forced case above.
        update.onBackPressed();
        assertTrue(update.isFinishing());

        // A fresh launch for the cancel button, since the first instance is already finishing; run
        // lets the driver process the tap's effects before the check.
        update = app.launch(optional);
        update.findViewById(R.id.cancel_button).performClick();
        app.run(200);
        assertTrue(update.isFinishing());
    }
}
