/*
 * Three tests start at the splash screen and sign in through the home-login button by opening the
 * redirect link AppDriver.signIn builds. They cover an account that gets an error answer, a logout
 * redirect after a successful sign-in, and replaying the same redirect link in both sign-in flows.
 */
package com.milalor.tigopostpaid.ui.login;

import android.content.Intent;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in answers other than a code: an error, and the logout redirect. */
@RunWith(RobolectricTestRunner.class)
public class SignInLinkTest {

    @Test
    public void errorInTheRedirectLinkShowsTheSignInErrorAndTheButtonsAgain() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            // This account's answer is an error, so no code is exchanged and the app stays on
            // login.
            AppDriver app = signInWithHomeButton("nobody@example.com");
            LoginActivity login = app.runUntilScreen(LoginActivity.class, 5000);
            assertNotNull(login);
            // The title is compared with the string resource, so it matches in any locale the
            // resources resolve to.
            assertEquals(login.getString(R.string.tigo_id_error_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            assertTrue(AppDriver.visibleTexts(login).contains(login.getString(R.string.login_home_button)));
            assertEquals("", LoginActivity.getCurrentScreen());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void logoutRedirectClearsTheStoredTigoIdToken() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = signInWithHomeButton("50499990001");
            assertNotNull(app.runUntilScreen(HomeActivity.class, 20000));
            String authToken = AppPreferences.getInstance().getAuthToken();

            // The logout URL goes through signIn with "-" as the account, and the answer is opened
            // like any redirect link.
            app.openLink(AppDriver.signIn(UrlBuilder.buildLogoutUrl(), "-"));
            assertNotNull(app.runUntilScreen(LoginActivity.class, 5000));
            // Only the Tigo ID JWT is removed; the auth token from the earlier sign-in stays
            // exactly as it was.
            assertNull(AppPreferences.getInstance().getJwtToken());
            assertEquals(authToken, AppPreferences.getInstance().getAuthToken());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void usedCodeFallsBackToTheStoredSessionInTheHomeFlowOnly() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
            app.run(300);
            String link = AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "50499990001");
            app.openLink(link);
            HomeActivity home = app.runUntilScreen(HomeActivity.class, 20000);

            // Replays a link whose code was already exchanged. In the home flow (state
            // tigoId_oauth_home) the app still reaches a new HomeActivity from the stored session.
            app.openLink(link);
            assertTrue(app.runUntil(20000, () -> app.current() instanceof HomeActivity && app.current() != home));

            // The same link with the other flow's state has no such fallback: login shows the
            // try-again alert and the mobile button again.
            app.openLink(link.replace("state=tigoId_oauth_home", "state=tigoId_oauth"));
            LoginActivity login = app.runUntilScreen(LoginActivity.class, 20000);
            // The 2 s run gives the failed exchange time to show its alert before the latest alert
            // dialog is read.
            app.run(2000);
            assertEquals(login.getString(R.string.error_please_try_again), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertTrue(AppDriver.visibleTexts(login).contains(login.getString(R.string.login_mobile_button)));
        } finally {
            backend.stop();
        }
    }

    /**
     * Shared start: splash, then the home-login button, then the redirect signed for the given
     * account. The caller waits for the screen it expects.
     */
    private static AppDriver signInWithHomeButton(String account) throws Exception {
        AppDriver app = new AppDriver();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
        app.run(300);
        app.openLink(AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), account));
        return app;
    }
}
