/*
 * Signs a home account in once through the home-login button, then restarts from the splash screen
 * with different stored auth tokens. Each restart checks which screen follows. laterStart swaps
 * only the auth token and reports the first screen other than splash that comes up.
 */
package com.milalor.tigopostpaid.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A later start reads the stored tokens: a valid auth JWT (base64url, as issued) goes home; an
 * expired or malformed one shows the login buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionTest {

    /**
     * Fixed first segment with its dot; each test token appends its own payload and signature
     * segments to it.
     */
    private static final String HEAD = "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.";

    @Test
    public void laterStartGoesHomeOnlyWithAValidStoredToken() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
            app.run(300);
            // A real sign-in first, so the other stored values a later start reads are in place;
            // laterStart then replaces only the auth token.
            app.openLink(AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "H-30001"));
            assertNotNull(app.runUntilScreen(HomeActivity.class, 20000));

            // {"msisdn":"","iat":1700000000,"exp":4102444800,"n":"~~~"}: its base64url holds a '-'
            assertEquals(HomeActivity.class, laterStart(app, HEAD + "eyJtc2lzZG4iOiIiLCJpYXQiOjE3MDAwMDAwMDAsImV4cCI6NDEwMjQ0NDgwMCwibiI6In5-fiJ9.c2ln"));
            // {"msisdn":"","iat":1600000000,"exp":1600086400}: expired
            assertEquals(LoginActivity.class, laterStart(app, HEAD + "eyJtc2lzZG4iOiIiLCJpYXQiOjE2MDAwMDAwMDAsImV4cCI6MTYwMDA4NjQwMH0.c2ln"));
            // The expired token leads to the login buttons, not to a login screen still waiting on
            // a sign-in answer.
            assertTrue(app.current().findViewById(R.id.home_login_button).getVisibility() == View.VISIBLE);
            assertEquals(LoginActivity.class, laterStart(app, "not-a-token"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Stores the token, relaunches splash and waits for a screen that is neither the one current
     * before nor splash. The runUntil result is ignored, so after a timeout the current screen's
     * class is returned and the caller's assertion fails.
     */
    private static Class<? extends Activity> laterStart(AppDriver app, String authToken) {
        AppPreferences.getInstance().setAuthToken(authToken);
        Activity before = app.current();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        app.runUntil(20000, () -> app.current() != before && !(app.current() instanceof SplashActivity));
        return app.current().getClass();
    }
}
