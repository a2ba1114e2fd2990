/*
 * Checks which external link the billing tab's "Pay with …" payment button opens. With only an
 * http handler installed it opens a store page over http. Once a package handling the app's custom
 * scheme is installed, it opens that scheme with the line as the reference. install registers
 * handlers in the shadow package manager, and lastExternalLink reads the data of the most recent
 * external intent.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PayOptionsTest {

    private BackendServer backend;
    private final BillingSession session = new BillingSession();

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Registers a placeholder activity with a VIEW filter for the given scheme, so the app's
     * lookups for handlers of that scheme find it; addActivityIfNotPresent avoids registering the
     * activity twice.
     */
    private static void install(String pkg, String scheme) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(app, filter);
    }

    private String lastExternalLink() {
        // Waits 300 ms so the app's startActivity is recorded before the last external intent is
        // read.
        session.app.run(300);
        return session.app.external.get(session.app.external.size() - 1).getDataString();
    }

    @Test
    public void tigoMoneyOpensItsAppOrItsStorePage() throws Exception {
        backend = AppDriver.startBackend();
        // At first only an http handler exists, so the button falls back to the store page link.
        install("com.android.browser", "http");
        BillingFragment billing = session.open("99990001");
        assertTrue(session.app.runUntil(20000, () -> BillingSession.click(billing, "Pay with Tigo Money")));
        assertEquals("http://play.google.com/store/apps/details?id=hn.tigo.mfsapp", lastExternalLink());

        // With a handler for the custom scheme installed, the next tap opens a deep link whose
        // referenceid is the line number.
        install("hn.tigo.mfsapp", "tigomoneyapp");
        BillingSession.click(billing, "Pay with Tigo Money");
        assertEquals("tigomoneyapp://hn/BillPayment/Bill_Pay_ReferenceForm?companyid=00&referenceid=99990001", lastExternalLink());
    }
}
