/*
 * Opens the feedback form twice by calling the analytics helper's startSession, first from the
 * signed-in home screen and then from the help screen. Each time it compares the form's first
 * visible text, which shows form 20375, whether intercept is on, and the custom parameters. The
 * parameters differ only in ScreenName (Billing, then Help), and the intercept flag flips from
 * false to true. The back end is stopped in finally, so a failed assertion still shuts it down.
 */
package com.milalor.tigopostpaid.util;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.help.HelpActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.zalbetia.digital.mobilesdk.FormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {

    @Test
    public void formShowsTheInterceptAndParametersTheScreensSet() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");
            // No screen starts a feedback session; the form it names opens when one is started.
            ZalbetiaAnalytics.startSession(home);
            FormActivity form = app.runUntilScreen(FormActivity.class, 5000);
            assertEquals("form: 20375\nintercept: false\n"
                            + "{ScreenName=Billing, Country=HN, BuildType=release, AppName=Tigo, MSISDN=50499990001}",
                    AppDriver.visibleTexts(form).get(0));
            // Closing the form and running for 300 lets home be current again before its help
            // toolbar button is clicked.
            form.onBackPressed();
            app.run(300);

            home.findViewById(hn.com.tigo.tigoapp.R.id.tbar_help).performClick();
            ZalbetiaAnalytics.startSession(app.runUntilScreen(HelpActivity.class, 5000));
            assertEquals("form: 20375\nintercept: true\n"
                            + "{ScreenName=Help, Country=HN, BuildType=release, AppName=Tigo, MSISDN=50499990001}",
                    AppDriver.visibleTexts(app.runUntilScreen(FormActivity.class, 5000)).get(0));
        } finally {
            backend.stop();
        }
    }
}
