/*
 * Covers e-mail sign-in end to end. The chooser must list the account e-mail and its service
 * numbers. Tapping the second entry opens home with that service's contract in the session and the
 * sign-in link's code on home's intent. A second splash launch must then reach a new home screen
 * with no login, and the stored session must still hold the picked home service: not mobile, with
 * its home id.
 */
package com.milalor.tigopostpaid.ui.chooser;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.AppLinkActivity.AppLink;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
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

/**
 * Email sign-in: the chooser lists the e-mail's services, a pick opens home, and a later start
 * goes home again from the stored session.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {

    @Test
    public void emailUserPicksAServiceThenALaterStartGoesHome() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
            app.run(300);
            // The link is kept in a variable because its code is compared later with the code home
            // receives.
            String link = AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "ana@example.com");
            app.openLink(link);
            ServiceSelectionActivity chooser = app.runUntilScreen(ServiceSelectionActivity.class, 20000);
            assertNotNull(chooser);
            // visibleTexts gathers the chooser's shown strings; containsAll ignores order, so only
            // presence is checked here, not the list's order.
            assertTrue(AppDriver.visibleTexts(chooser).containsAll(java.util.Arrays.asList("ana@example.com", "99990001", "22345678")));

            RecyclerView services = chooser.findViewById(R.id.chooser_list_recyclerView);
            // Index 1 picks the second laid-out row of the list; the contract number asserted next
            // depends on that order.
            services.getChildAt(1).findViewById(R.id.menu_item).performClick();
            HomeActivity home = app.runUntilScreen(HomeActivity.class, 20000);
            assertEquals("8002001", SessionState.getContractNumber());
            // The regex keeps only the word characters after "code=", so a link ending
            // "...&code=abc123" yields "abc123", which must equal the code carried by the AppLink
            // extra.
            assertEquals(link.replaceAll(".*code=(\\w+).*", "$1"), ((AppLink) home.getIntent().getParcelableExtra("KEY_APP_LINK")).code);

            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            // Requiring a HomeActivity other than the first instance keeps the old home screen
            // from passing the check.
            assertTrue(app.runUntil(20000, () -> app.current() instanceof HomeActivity && app.current() != home));
            assertFalse(SessionState.isMobileService());
            assertEquals("H-30001", SessionState.getHomeId());
        } finally {
            backend.stop();
        }
    }
}
