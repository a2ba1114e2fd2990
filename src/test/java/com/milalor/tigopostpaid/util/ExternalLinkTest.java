/*
 * Clicks the profile tab's "Cambiar de plan" link in the signed-in app, which AppDriver drives,
 * and checks where the page opens. With nothing else able to show it, the page opens in the in-app
 * web view. Once a browser activity is registered for http links, that activity gets it. Once the
 * custom-tabs service of the com.android.chrome package is bound, it opens in a custom tab. Each
 * test starts its own back end into the backend field, and stop() shuts it down after the test.
 * The URL it checks carries the account and the hash that the back end's links/auth call hands
 * out.
 */
package com.milalor.tigopostpaid.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web link on the profile tab: the app asks for a one-time hash and opens the page with it. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {

    /**
     * Set by each test from AppDriver.startBackend(). The session test replaces it with a
     * restarted server, so stop() shuts down the one that is still running.
     */
    private BackendServer backend;
    private final AppDriver app = new AppDriver();

    /**
     * Runs after each test, so no back end or its in-memory sessions carry over into the next
     * test.
     */
    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Moves the home pager to page index 2, waits for the link's label to appear, and returns the
     * view that actually handles clicks for it. On failure, the assertion message lists the texts
     * that are visible, which shows what was rendered instead.
     */
    private View planLinkOnProfile(HomeActivity home) {
        ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the found view out of the poll.
        View[] link = new View[1];
        // Each poll searches the whole decor view again, because the profile page's views may not
        // exist until the pager has created that page. If the 20000 limit passes first, link[0]
        // stays null for the assertion below.
        app.runUntil(20000, () -> (link[0] = find(home.getWindow().getDecorView(), "Cambiar de plan")) != null);
        assertNotNull(AppDriver.visibleTexts(home).toString(), link[0]);
        View clickable = link[0];
        while (!clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        return clickable;
    }

    /**
     * Depth-first search over children in index order. It returns the first TextView whose text
     * equals the given string exactly, or null. contentEquals compares any CharSequence (a
     * Spanned, for example) by its characters.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Waits for the in-app web view screen and returns the URL it was started with in its
     * "TIGO_URL" extra. The assertion message names the current screen when the web view never
     * appears.
     */
    private String openedUrl() {
        TigoIdWebViewActivity page = app.runUntilScreen(TigoIdWebViewActivity.class, 20000);
        assertNotNull(String.valueOf(app.current()), page);
        return page.getIntent().getStringExtra("TIGO_URL");
    }

    @Test
    public void linkOpensWithTheAccountAndAOneTimeHash() throws Exception {
        backend = AppDriver.startBackend();
        View link = planLinkOnProfile(app.signInToHome("50499990001"));
        link.performClick();
        // No custom-tabs browser and no browser on this host: the in-app web view shows it.
        String url = openedUrl();
        // For the number 50499990001, the expected accountID is 99990001, the same number without
        // its leading 504. The token value follows last and differs on every call, so only the
        // prefix is compared.
        assertTrue(url, url.startsWith(backend.baseUrl() + "pages/cambio-plan?&appID=miTigo&accountID=99990001&token="));
        // Loading the URL makes the back end look up the token. BackendServer.route removes the
        // hash when it serves the page, so each hash names the account only once.
        try (InputStream page = new URL(url).openStream()) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // page body as one token.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("Signed in for 50499990001"));
        }

        // With a browser installed, the browser gets it.
        app.current().finish();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        link.performClick();
        // Waits until AppDriver has recorded an intent sent out of the app in external.
        app.runUntil(20000, () -> !app.external.isEmpty());
        assertTrue(app.external.get(0).getDataString().contains("&token="));
    }

    @Test
    public void linkOpensInACustomTabOnceTheBrowserServiceIsBound() throws Exception {
        backend = AppDriver.startBackend();
        HomeActivity home = app.signInToHome("50499990001");
        // Clearing Robolectric's unbindable actions keeps bindService from failing by action. The
        // next call then answers the custom-tabs service intent for com.android.chrome with the
        // binder from customTabsService().
        shadowOf(ShadowInstrumentation.getInstrumentation()).getUnbindableActions().clear();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome"),
                new ComponentName("com.android.chrome", "CustomTabsService"), customTabsService());
        View link = planLinkOnProfile(home);
        // Gives the app time to bind the service before the click; the test name ties the custom
        // tab to that binding.
        app.run(300);
        link.performClick();
        app.runUntil(20000, () -> !app.external.isEmpty());
        Intent tab = app.external.get(0);
        assertEquals("com.android.chrome", tab.getPackage());
        assertTrue(tab.getDataString().contains("&token="));
        // The tab's toolbar color extra must equal the app's tigo_blue color. The 0 passed here is
        // only the value used when the extra is absent.
        assertEquals(ContextCompat.getColor(home, R.color.tigo_blue), tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }

    /**
     * A service binder that says yes to warmup, new sessions, URL prefetch and visual updates, and
     * no to message channels and relationship checks. It does nothing beyond returning these
     * values.
     */
    private static ICustomTabsService.Stub customTabsService() {
        return new ICustomTabsService.Stub() {
            @Override public boolean warmup(long flags) { return true; }
            @Override public boolean newSession(ICustomTabsCallback callback) { return true; }
            @Override public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> others) { return true; }
            @Override public Bundle extraCommand(String name, Bundle args) { return null; }
            @Override public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) { return true; }
            @Override public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri origin) { return false; }
            @Override public int postMessage(ICustomTabsCallback callback, String message, Bundle extras) { return 0; }
            @Override public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle extras) { return false; }
        };
    }

    /** A back end that no longer knows the session answers 401: sign in again; the link opens without a hash. */
    @Test
    public void unknownSessionSendsTheUserToSignInAgain() throws Exception {
        backend = AppDriver.startBackend();
        View link = planLinkOnProfile(app.signInToHome("50499990001"));
        // A restarted back end starts with an empty token map, so BackendServer.session answers
        // 401 to the token the app still holds.
        backend.stop();
        backend = AppDriver.startBackend();
        link.performClick();
        String url = openedUrl();
        assertFalse(url, url.contains("token="));
        // Checks every screen recorded so far, not only the current one, because the login screen
        // may already have been left or covered.
        assertTrue(app.screens.stream().anyMatch(s -> s.get() instanceof LoginActivity));
        // Signing out clears the stored auth token as well.
        assertNull(SessionState.getAuthToken());
    }
}
