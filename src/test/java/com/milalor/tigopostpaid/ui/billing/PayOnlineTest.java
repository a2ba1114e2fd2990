/*
 * Checks that with the payment gateway turned off in the backend's configuration, "Pay online"
 * opens the in-app web view on a signed-in payment page. The test writes a modified copy of
 * stubs/backend/seed.json to a temp file and starts the backend from it. It then checks the page
 * URL's prefix and that fetching that URL returns a page signed in for the line.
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
public class PayOnlineTest {

    private BackendServer backend;
    private final BillingSession session = new BillingSession();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void webFormOpensSignedInThroughAHashedLink() throws Exception {
        // a configuration that pays bills on the web form rather than through the payment gateway
        File seed = File.createTempFile("seed", ".json");
        // A plain text replace that depends on the exact spacing in seed.json; if the text is not
        // found, the copy is unchanged and the gateway stays on.
        Files.write(seed.toPath(), new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
                .replace("\"payment_gateway_enabled\": true", "\"payment_gateway_enabled\": false").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(AppDriver.PORT, seed.toPath());
        BillingFragment billing = session.open("99990001");
        // The failure message lists the tab's visible texts, to show what appeared instead of the
        // button.
        assertTrue(String.valueOf(BillingSession.texts(billing.getView())), session.app.runUntil(20000, () -> BillingSession.click(billing, "Pay online")));
        TigoIdWebViewActivity page = session.app.runUntilScreen(TigoIdWebViewActivity.class, 5000);
        String url = page.getIntent().getStringExtra("TIGO_URL");
        // Only the prefix up to token= is compared; the token value itself is not checked.
        assertTrue(url, url.startsWith(backend.baseUrl() + "pages/pago-factura?&msisdn=99990001&email=ana@example.com&appID=miTigo&accountID=99990001&token="));
        // The test fetches the URL itself, reads the whole body with the \A delimiter, and checks
        // it shows a sign-in for the line's full number.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("Signed in for 50499990001"));
    }
}
