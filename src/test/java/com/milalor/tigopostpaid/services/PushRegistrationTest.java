/*
 * Checks three things: the home screen registers the device's push id with the back-end, stores it
 * only once the back-end accepts it, and stops sending it after it is stored. The first sign-in
 * runs with the device endpoint failing. Two later starts then go through the splash screen via
 * restart. The back-end's deviceRequests list holds only accepted registrations, each as the
 * account and the id joined by a space, which is why it has a single entry after a failure and a
 * success.
 */
package com.milalor.tigopostpaid.services;

import android.content.Intent;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.pushwoosh.Pushwoosh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /**
     * One driver for the whole test, so each restart stacks new screens on the same list.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void homeRegistersANewDeviceUntilItSucceeds() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            // Puts the registration request key into failing; the null stored id after three
            // seconds shows that this makes registration fail.
            backend.failing.add("POST devices");
            HomeActivity home = app.signInToHome("50499990001");
            app.run(3000);
            assertNull(AppPreferences.getInstance().getPushwooshHwid()); // a failed registration is not stored
            backend.failing.clear();

            // The next start sends the id again and stores it; the one after finds it stored.
            String hwid = Pushwoosh.getInstance().getHwid();
            home = restart(home);
            // Polls until the stored id equals the library's id; equals is called on hwid, so a
            // still-null stored value just keeps the wait going.
            app.runUntil(10000, () -> hwid.equals(AppPreferences.getInstance().getPushwooshHwid()));
            assertEquals(hwid, AppPreferences.getInstance().getPushwooshHwid());
            assertEquals(Collections.singletonList("50499990001 " + hwid), backend.deviceRequests);
            restart(home);
            app.run(2000);
            // Still one request after the third start: a stored id is not sent again.
            assertEquals(1, backend.deviceRequests.size());
        } finally {
            backend.stop();
        }
    }

    /**
     * Launches the splash screen on top of the stack and waits for a HomeActivity other than the
     * given one, failing the test if none appears within 20 seconds.
     */
    private HomeActivity restart(HomeActivity home) {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertTrue(app.runUntil(20000, () -> app.current() instanceof HomeActivity && app.current() != home));
        return (HomeActivity) app.current();
    }
}
