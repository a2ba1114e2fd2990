/*
 * Drives the app from splash to the service chooser after an e-mail sign-in, then exercises two
 * drawer rows. The payment-card row must be hidden, yet selecting its item id still has to open
 * card management. The add-mobile link opens the web sign-in page for adding a mobile line, and a
 * sign-in for that line, fed back as a link, must land on home with the session switched to the
 * new line. The backend is started first and stopped in finally, so a failed assertion does not
 * leave it running.
 */
package com.milalor.tigopostpaid.ui.chooser;

import android.content.Intent;
import android.view.View;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The chooser's drawer: manage cards, and adding a line to the e-mail account. */
@RunWith(RobolectricTestRunner.class)
public class ChooserDrawerTest {

    @Test
    public void addMobileFromTheDrawerSelectsTheNewLine() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            ServiceSelectionActivity chooser = signInToChooser(app);
            // The drawer is a fragment of the chooser, so its rows are reached through the
            // fragment manager rather than the activity's own layout.
            View drawer = chooser.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
            // Cards belong to a chosen service: the drawer hides that row until one is chosen.
            assertEquals(View.GONE, drawer.findViewById(R.id.menu_option_manage_payment_cards).getVisibility());
            // Calling the handler with the item id bypasses the hidden row, so this checks that
            // the selection still routes to card management while the row is GONE.
            chooser.onDrawerItemSelected(R.id.menu_option_manage_payment_cards);
            assertNotNull(app.runUntilScreen(CardManagementActivity.class, 5000));

            drawer.findViewById(R.id.add_mobile_service_menu_link).performClick();
            String page = app.runUntilScreen(TigoIdWebViewActivity.class, 5000).getIntent().getStringExtra("TIGO_URL");
            // The URL is passed as the assertion message so a failure shows which page opened; it
            // must be the add-account path asking for a mobile kind.
            assertTrue(page, page.contains("tigoid/accounts/add?") && page.contains("kind=mobile"));
            app.openLink(AppDriver.signIn(page, "50499990002"));
            assertNotNull(app.runUntilScreen(HomeActivity.class, 20000));
            // Checking the session's number after home opens shows that the chooser's selection
            // moved to the line just added.
            assertEquals("50499990002", SessionState.getMsisdn());
        } finally {
            backend.stop();
        }
    }

    /**
     * Shared path to the chooser: launch splash, tap login, run 300 ms, then answer the sign-in
     * URL extra with an e-mail sign-in link and wait for the chooser. The URL is read from
     * whichever screen is current, so the short run must let the web sign-in screen open first.
     */
    private static ServiceSelectionActivity signInToChooser(AppDriver app) throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
        app.run(300);
        app.openLink(AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "ana@example.com"));
        return app.runUntilScreen(ServiceSelectionActivity.class, 20000);
    }
}
