/*
 * Starts the splash screen with no server running and, after 5000 ms, checks it is still current
 * with no login token and no stored config.
 */
package com.milalor.tigopostpaid.ui.splash;

import android.content.Intent;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigErrorTest {

    /** With the back end unreachable, the splash only logs and stays (the code's own handling). */
    @Test
    public void staysOnTheSplashWhenTheConfigFails() {
        AppDriver app = new AppDriver();
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Gives the failing config request 5000 ms before checking.
        app.run(5000);
        assertTrue(String.valueOf(app.current()), app.current() instanceof SplashActivity);
        assertFalse(SessionState.hasLoginToken());
        assertNull(AppConfig.getConfig());
    }
}
