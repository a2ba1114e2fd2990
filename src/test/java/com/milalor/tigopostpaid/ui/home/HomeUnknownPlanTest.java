package com.milalor.tigopostpaid.ui.home;

import android.content.Intent;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeUnknownPlanTest {

    @Test
    public void aPlanTypeTheAppDoesNotKnowLogsOut() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            // The 300 ms run lets the click start the sign-in screen, whose intent holds the
            // TIGO_URL passed to AppDriver.signIn.
            app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
            app.run(300);
            app.openLink(AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "50499990005"));
            // Home is left for a new login screen, without the sign-in link the first one had.
            assertTrue(app.runUntil(20000, () -> app.current() instanceof LoginActivity
                    && app.current().getIntent().getExtras() == null));
            // The session is reset to guest, not only the screen changed.
            assertTrue(SessionState.isGuest());
        } finally {
            backend.stop();
        }
    }
}
