package com.milalor.tigopostpaid.ui.login;

import android.content.Intent;
import android.webkit.WebView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile sign-in in the in-app web view: on mobile data the page is first asked to recognise the
 * line (prompt=none); its interaction_required answer makes login open the form once more.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileSignInTest {

    @Test
    public void lineSignsInThroughTheWebViewAfterOneRetry() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.mobile_login_button).performClick();
            String page = followRedirectInWebView(app);
            assertTrue(page, page.contains("kind=mobile&prompt=none"));

            page = followRedirectInWebView(app);
            assertFalse(page, page.contains("prompt="));
            assertNotNull(app.runUntilScreen(HomeActivity.class, 20000));
            assertEquals(1, app.screens.size());
            assertEquals("50499990001", SessionState.getMsisdn());
            assertFalse(AppPreferences.getInstance().getJwtToken().isEmpty());
        } finally {
            backend.stop();
        }
    }

    /** Signs the line in on the page the web view shows and lets the web view follow the redirect. */
    private static String followRedirectInWebView(AppDriver app) throws Exception {
        WebView webView = app.runUntilScreen(TigoIdWebViewActivity.class, 5000).findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, AppDriver.signIn(page, "50499990001")));
        return page;
    }
}
