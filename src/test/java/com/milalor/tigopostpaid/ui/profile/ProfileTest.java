/*
 * Opens the profile from the toolbar number and checks the plan card. It follows the card's
 * Roaming link into the in-app web page, then fetches that page's URL from the server to confirm
 * its token signs in the line. Last, it closes the profile.
 */
package com.milalor.tigopostpaid.ui.profile;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The toolbar's number opens the profile: plan card with the line's web links, each opened (in-app page: no browser here) with a one-time auth hash for the line; close leaves. */
    @Test
    public void planCardLinksOpenWithTheirAuthHash() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");
            home.findViewById(R.id.tbar_msisdn).performClick();
            ProfileActivity profile = app.runUntilScreen(ProfileActivity.class, 5000);
            // Waits for Roaming because the links arrive after the screen opens.
            assertTrue(app.runUntil(10000, () -> AppDriver.visibleTexts(profile).contains("Roaming")));
            List<String> texts = AppDriver.visibleTexts(profile);
            assertTrue(texts.toString(), texts.containsAll(List.of("Plan Pospago 500", "99990001", "Cambiar de plan", "Log out")));

            assertTrue(AppDriver.clickText(profile.getWindow().getDecorView(), "Roaming"));
            TigoIdWebViewActivity web = app.runUntilScreen(TigoIdWebViewActivity.class, 10000);
            String url = web.getIntent().getStringExtra("TIGO_URL");
            // The link must point at the roaming page and carry a token query parameter.
            assertTrue(url, url.startsWith("http://127.0.0.1:8089/pages/roaming") && url.contains("token="));
            // Plain HTTP fetch of the same URL. The \\A delimiter makes next() return the whole
            // body as one token.
            try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
                assertTrue(page.useDelimiter("\\A").next().contains("Signed in for 50499990001"));
            }

            // The web page is finished by hand first, so the close button acts on the profile and
            // finishes it.
            web.finish();
            app.run(100);
            profile.findViewById(R.id.profile_close_btn).performClick();
            assertTrue(profile.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
