/*
 * Starts the splash screen against the running server and checks that it stores the config and
 * login token, then opens login.
 */
package com.milalor.tigopostpaid.ui.splash;

import android.content.Intent;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Built once per test instance from the Robolectric application context.
     */
    private final Intent splash = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);

    @Test
    public void storesTheConfigThenOpensLogin() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            app.launch(splash);
            assertNotNull(app.runUntilScreen(LoginActivity.class, 20000));
            // The login token and gateway flag are read after login opens, so they were stored
            // before the screen changed.
            assertEquals("stand-in-client-key", SessionState.getLoginToken());
            assertTrue(AppConfig.isPaymentGatewayEnabled());
        } finally {
            backend.stop();
        }
    }
}
