/*
 * Exercises the app's error paths with one shared AppDriver: maintenance at start, network
 * failures before and after sign-in, the prepaid screen's button, the plan-not-supported screen
 * and the no-connection help. Connectivity is set through the ConnectivityManager shadow. behind()
 * moves the covered screen's controller through pause and stop, or restart and resume, so its
 * lifecycle follows a real device. A static repository instance is cleared before each case so
 * cached configuration cannot carry from one test to the next.
 */
package com.milalor.tigopostpaid.ui.error;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.data.juvo.JuvoRepositoryImpl;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.maintenance.MaintenanceActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorScreensTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test method, so each case gets its own driver and
     * its own list of screens.
     */
    private final AppDriver app = new AppDriver();

    /** Each case is a new start of the app, whose process-wide config cache starts empty. */
    @Before
    public void newProcess() {
        // Clears the private static instance field by reflection; otherwise the repository and its
        // cached configuration would survive between cases in the same JVM.
        ReflectionHelpers.setStaticField(JuvoRepositoryImpl.class, "instance", null);
    }

    /**
     * A null active network reads as offline; online installs a connected Wi-Fi network.
     */
    private void setOnline(boolean online) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Android stops the screen below a new one, and starts it again once that one is closed. */
    private void behind(Activity screen, boolean behind) {
        // Finds this screen's controller among those the driver launched; get() throws if the
        // screen was not launched through the driver.
        ActivityController<? extends Activity> below = app.screens.stream().filter(c -> c.get() == screen).findFirst().get();
        // Covered: pause then stop; uncovered: restart then resume, the order Android uses.
        if (behind) below.pause().stop();
        else below.restart().resume();
    }

    @Test
    public void maintenanceAtStartThenLoginOnceItEnds() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            // Maintenance is on before launch so the splash's first calls already see it.
            backend.maintenance = true;
            SplashActivity splash = app.launch(new Intent(context, SplashActivity.class));
            MaintenanceActivity maintenance = app.runUntilScreen(MaintenanceActivity.class, 20000);
            assertNotNull(maintenance);
            // The splash stays alive under the maintenance screen, so it is stopped rather than
            // finished.
            behind(splash, true);

            // Maintenance is turned off before back is pressed, so the resumed splash can go on to
            // login.
            backend.maintenance = false;
            maintenance.onBackPressed();
            app.run(200);
            // Resuming the splash is what makes it run its start checks again.
            behind(splash, false);
            assertNotNull(app.runUntilScreen(LoginActivity.class, 20000));
            // The extra three seconds let any late reaction settle; the counts then show that
            // maintenance did not reopen and that login opened once.
            app.run(3000);
            assertEquals(0, app.screens.stream().filter(c -> c.get() instanceof MaintenanceActivity).count());
            assertEquals(1, app.screens.stream().filter(c -> c.get() instanceof LoginActivity).count());
        } finally {
            backend.stop();
        }
    }

    /**
     * A call failing for want of a network (600-602): before sign-in the no-connection help closes
     * once online and the start goes on to login; a signed-in user gets the network error screen,
     * whose Retry goes home only once online.
     */
    @Test
    public void networkErrorBeforeAndAfterSignIn() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            // The configuration request fails, so the splash cannot finish its start on its own.
            backend.failing.add("GET configurations");
            SplashActivity splash = app.launch(new Intent(context, SplashActivity.class));
            app.run(500);
            // Feeds the splash's subscriber a response with code 601, one of the 600-602 network
            // codes, to drive the no-network path directly.
            new ApiSubscribers.ResponseSubscriber<Object>((BaseView) splash).onNext(new JuvoResponse<>(null, null, 0L, 601, null));
            NoConnectionActivity help = app.runUntilScreen(NoConnectionActivity.class, 2000);
            assertNotNull(help);
            behind(splash, true);
            // The failure is cleared and the device put online before refresh, so the help closes
            // and the resumed splash can load its configuration.
            backend.failing.clear();
            setOnline(true);
            help.findViewById(R.id.no_network_refresh_button).performClick();
            app.run(1500);
            assertTrue(help.isFinishing());
            behind(splash, false);
            LoginActivity login = app.runUntilScreen(LoginActivity.class, 20000);
            assertNotNull(login);
            // No session exists yet, so the start must stop at login and never open home.
            assertFalse(app.screens.stream().anyMatch(c -> c.get() instanceof HomeActivity));

            login.findViewById(R.id.home_login_button).performClick();
            app.run(300);
            app.openLink(AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "50499990001"));
            HomeActivity home = app.runUntilScreen(HomeActivity.class, 20000);
            // The same 601 response while signed in must open ErrorActivity instead of the help
            // screen.
            new ApiSubscribers.ResponseSubscriber<Object>((BaseView) home).onNext(new JuvoResponse<>(null, null, 0L, 601, null));
            ErrorActivity error = app.runUntilScreen(ErrorActivity.class, 2000);
            assertTrue(AppDriver.visibleTexts(error).contains(context.getString(R.string.network_error_desc)));

            // Retry while offline shows a toast with the network error title and leaves the error
            // screen current.
            setOnline(false);
            error.findViewById(R.id.error_button).performClick();
            app.run(300);
            assertEquals(context.getString(R.string.network_error_title), ShadowToast.getTextOfLatestToast());
            assertSame(error, app.current());

            setOnline(true);
            error.findViewById(R.id.error_button).performClick();
            // Retry once online opens a new home, not the earlier one, and finishes the error
            // screen.
            HomeActivity again = app.runUntilScreen(HomeActivity.class, 3000);
            assertTrue(again != null && again != home);
            assertTrue(error.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void prepaidScreenOpensTheOtherAppElseItsStorePage() throws Exception {
        // Only the store URL gets a resolver here, so the other app is not installed yet and the
        // button falls back to the store page, recorded as the first external intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.directoriotigo.hwm"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(store, browser);
        ErrorActivity error = app.launch(ErrorActivity.createPrepaidPlanIntent(context));
        error.findViewById(R.id.error_button).performClick();
        app.run(200);
        // The store intent is compared by its data URI, since its component is not fixed.
        assertEquals(store.getData(), app.external.get(0).getData());
        assertTrue(error.isFinishing());

        // Registers an activity with a MAIN/LAUNCHER filter for the other app's package; the
        // second launch must start that component, recorded as the second external intent.
        ComponentName other = new ComponentName("com.directoriotigo.hwm", "com.directoriotigo.hwm.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(other, launcher);
        error = app.launch(ErrorActivity.createPrepaidPlanIntent(context));
        error.findViewById(R.id.error_button).performClick();
        app.run(200);
        assertEquals(other, app.external.get(1).getComponent());
    }

    @Test
    public void businessPlanScreenOnlyExplains() {
        // This screen only explains: its description is shown and it offers no button.
        ErrorActivity error = app.launch(ErrorActivity.createPlanNotSupportedIntent(context));
        assertTrue(AppDriver.visibleTexts(error).contains(context.getString(R.string.plan_not_supported_error_desc)));
        assertEquals(View.GONE, error.findViewById(R.id.error_button).getVisibility());
    }

    @Test
    public void noConnectionHelpTogglesAnswersAndRefreshClosesOnceOnline() {
        // Question 3 shows its answer on the first tap and hides it on the second; the 200 ms run
        // lets the first toggle settle before the second tap.
        NoConnectionActivity help = app.launch(new Intent(context, NoConnectionActivity.class));
        View answer = help.findViewById(R.id.q3_answer);
        help.findViewById(R.id.question_3).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        app.run(200);
        help.findViewById(R.id.question_3).performClick();
        assertEquals(View.GONE, answer.getVisibility());

        // Refresh while offline leaves the help open and, after 1.5 s, its progress indicator
        // hidden again.
        setOnline(false);
        app.run(200);
        help.findViewById(R.id.no_network_refresh_button).performClick();
        app.run(1500);
        assertFalse(help.isFinishing());
        assertEquals(View.GONE, help.findViewById(R.id.refresh_progress).getVisibility());

        // Refresh once online closes the help within 1.5 s.
        setOnline(true);
        help.findViewById(R.id.no_network_refresh_button).performClick();
        app.run(1500);
        assertTrue(help.isFinishing());
    }
}
