/*
 * Signs in by e-mail to reach the chooser, then taps the drawer's logout row twice. The first
 * dialog is cancelled and the session e-mail must remain. The second is confirmed and must close,
 * turn the session into a guest and clear both stored tokens. The app must then load a logout URL
 * in its web view, and handing that view's client a redirect built from the logout URL must land
 * on the login screen with its login button text shown.
 */
package com.milalor.tigopostpaid.ui.chooser;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logout from the drawer: cancel keeps the session; confirm ends it and opens the logout page. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void confirmedLogoutEndsTheSessionAndOpensTheLogoutPage() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
            app.run(300);
            app.openLink(AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "ana@example.com"));
            ServiceSelectionActivity chooser = app.runUntilScreen(ServiceSelectionActivity.class, 20000);
            // The logout view is kept so the same row can be clicked twice.
            View logout = chooser.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView().findViewById(R.id.logout);

            logout.performClick();
            // getLatestDialog returns the dialog just opened by the click, so each dialog is
            // fetched after its own click.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action_dialog_cancel_button).performClick();
            assertEquals("ana@example.com", SessionState.getEmail());

            logout.performClick();
            // Kept in a variable so that isShowing can be checked after the confirm click
            // dismisses it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.confirm_action_dialog_confirm_Button).performClick();
            assertTrue(!dialog.isShowing() && SessionState.isGuest());
            // Both the auth token and the JWT must be gone from preferences, not only the
            // in-memory session.
            assertNull(AppPreferences.getInstance().getAuthToken());
            assertNull(AppPreferences.getInstance().getJwtToken());

            WebView page = app.runUntilScreen(TigoIdWebViewActivity.class, 5000).findViewById(R.id.webview);
            // The shadow records the last URL the view was asked to load, which is how the test
            // sees the page without any real network load.
            String logoutUrl = shadowOf(page).getLastLoadedUrl();
            assertTrue(logoutUrl, logoutUrl.contains("tigoid/logout?"));
            // Robolectric's web view does not navigate, so the test calls the client's
            // shouldOverrideUrlLoading itself with a redirect built by signIn from the logout URL.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppDriver.signIn(logoutUrl, "-"));
            LoginActivity login = app.runUntilScreen(LoginActivity.class, 5000);
            assertNotNull(login);
            assertTrue(AppDriver.visibleTexts(login).contains(login.getString(R.string.login_home_button)));
        } finally {
            backend.stop();
        }
    }
}
