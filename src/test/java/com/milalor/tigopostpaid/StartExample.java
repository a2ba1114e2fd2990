package com.milalor.tigopostpaid;

import android.app.Activity;
import android.content.Intent;

import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The app's start, as a new user sees it: the back-end stand-in is started, the launcher activity
 * from the manifest is opened, and each screen the app reaches is printed with its visible texts.
 * Run with: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            AppDriver app = new AppDriver();
            app.launch(launcher);
            Activity shown = null;
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end && !(shown instanceof LoginActivity)) {
                app.run(300);
                if (app.current() != shown) {
                    shown = app.current();
                    System.out.println("Screen: " + shown.getClass().getSimpleName() + " " + AppDriver.visibleTexts(shown));
                }
            }
        } finally {
            backend.stop();
        }
    }
}
