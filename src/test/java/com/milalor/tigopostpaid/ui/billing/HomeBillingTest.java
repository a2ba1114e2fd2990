/*
 * Covers the home service's billing page. When that service has no billing tab, open hosts the
 * page on the home screen. The test waits for the account summary, invoices and current invoice
 * email, changes the email through the form, and checks the dialog and a reload.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.widget.EditText;

import com.milalor.tigopostpaid.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeBillingTest {

    private BackendServer backend;
    private final BillingSession session = new BillingSession();

    @Before
    public void start() throws Exception {
        backend = AppDriver.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void homeServiceShowsItsBillsAndChangesTheInvoiceEmail() throws Exception {
        BillingFragment billing = session.open("22345678");
        // The wait covers the page's requests; the total is shown with a thousands separator, as
        // in "L 1,175.40".
        assertTrue(session.app.runUntil(20000, () -> BillingSession.texts(billing.getView()).containsAll(Arrays.asList(
                "Home service account", "L 1,175.40", "500211", "Pendiente", "Pagada", "L 0.00", "ana@example.com"))));
        // The click's result is not checked; if the form did not open, the field lookup below
        // returns null and the test fails there.
        session.click(billing, "Change");
        session.app.run(300);
        ((EditText) billing.getView().findViewById(R.id.electronic_invoices_email_field)).setText("casa@example.com");
        billing.getView().findViewById(R.id.electronic_invoice_ok_button).performClick();
        session.app.run(1500);
        assertEquals("[Your invoices will be sent to casa@example.com., OK]",
                BillingSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        // A reload after the dialog shows the backend kept the new address.
        BillingSession.pullToRefresh(billing);
        session.app.run(1500);
        assertTrue(BillingSession.texts(billing.getView()).contains("casa@example.com"));
    }
}
