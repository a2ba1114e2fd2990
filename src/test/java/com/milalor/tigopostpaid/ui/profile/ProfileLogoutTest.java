/*
 * Checks the logout card on the home screen's profile tab, with the server started and stopped
 * inside the test through try/finally. The test moves the pager to its third page and finds the
 * ProfileFragment among the activity's fragments. It then clicks Log out twice: first it cancels,
 * then it confirms, reading SessionState after each step.
 */
package com.milalor.tigopostpaid.ui.profile;

import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileLogoutTest {

    /** The profile tab's logout card: cancelling keeps the session; confirming ends it and opens the sign-out page. */
    @Test
    public void logoutCardAsksThenSignsOut() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");
            ((ViewPager) home.findViewById(R.id.home_pager)).setCurrentItem(2);
            ProfileFragment tab = null;
            // If several match, the last one wins. It is copied into an effectively final local
            // because the lambda below needs one.
            for (android.app.Fragment f : home.getFragmentManager().getFragments()) if (f instanceof ProfileFragment) tab = (ProfileFragment) f;
            ProfileFragment profile = tab;
            // Polls because the tab's view may not hold the text yet. clickText returns whether it
            // clicked a match.
            assertTrue(app.runUntil(10000, () -> AppDriver.clickText(profile.getView(), "Log out")));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.confirm_action_dialog_cancel_button).performClick();
            // After cancel, home stays open and the session keeps a non-empty line number.
            app.run(200);
            assertFalse(home.isFinishing());
            assertTrue(SessionState.isMobileService() && !SessionState.getMsisdn().isEmpty());

            assertTrue(AppDriver.clickText(profile.getView(), "Log out"));
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_action_dialog_confirm_Button).performClick();
            TigoIdWebViewActivity page = app.runUntilScreen(TigoIdWebViewActivity.class, 5000);
            assertNotNull(page);
            // Confirming opens the sign-out page, finishes home and clears the line number, where
            // null or empty both pass.
            assertTrue(page.getIntent().getStringExtra("TIGO_URL").startsWith("http://127.0.0.1:8089/tigoid/logout"));
            assertTrue(home.isFinishing());
            assertTrue(SessionState.getMsisdn() == null || SessionState.getMsisdn().isEmpty());
        } finally {
            backend.stop();
        }
    }
}
