/*
 * Exercises the electronic-invoice form on the mobile line's billing tab: activating it,
 * submitting an address, and checking the confirmation, the error toast and the reloaded card.
 * submit fills the email field, taps OK and waits 1.5 s; each test then reads the latest dialog or
 * toast, or the fragment's visible texts.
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ElectronicInvoiceTest {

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

    /**
     * Returns the fragment it was given so calls can chain; the 1500 ms covers the save request
     * and its response.
     */
    private BillingFragment submit(BillingFragment billing, String email) {
        ((EditText) billing.getView().findViewById(R.id.electronic_invoices_email_field)).setText(email);
        billing.getView().findViewById(R.id.electronic_invoice_ok_button).performClick();
        session.app.run(1500);
        return billing;
    }

    @Test
    public void mobileLineGetsItsInvoicesByEmail() throws Exception {
        BillingFragment billing = session.open("99990001");
        // "Activate" appears only after the invoice-email status loads, hence the retry; the
        // static click is reached through the instance.
        assertTrue(session.app.runUntil(20000, () -> session.click(billing, "Activate")));
        session.app.run(300);
        submit(billing, "ana.facturas@example.com");
        // The dialog's texts joined by List.toString, in view-tree order: the message first, then
        // the OK button.
        assertEquals("[Your invoices will be sent to ana.facturas@example.com., OK]",
                BillingSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        // the stand-in keeps it: a reload shows the active card with the address
        BillingSession.pullToRefresh(billing);
        session.app.run(1500);
        assertTrue(BillingSession.texts(billing.getView()).containsAll(java.util.Arrays.asList("ana.facturas@example.com", "Change")));
    }

    @Test
    public void emptyOrRejectedAddressIsNotKept() throws Exception {
        BillingFragment billing = session.open("99990001");
        assertTrue(session.app.runUntil(20000, () -> session.click(billing, "Activate")));
        session.app.run(300);
        // refused by the app: the form stays
        submit(billing, "");
        assertEquals("The email address could not be saved. Please try again.", ShadowToast.getTextOfLatestToast());
        // isShown is true only if the button and all its ancestors are visible, so this proves the
        // form stayed open.
        assertTrue(billing.getView().findViewById(R.id.electronic_invoice_ok_button).isShown());
        // a typo the stand-in rejects: the message, then the status is loaded again
        ShadowToast.reset();
        submit(billing, "ana@example..com");
        assertEquals("The email address could not be saved. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(BillingSession.texts(billing.getView()).contains("Activate"));
        assertFalse(BillingSession.texts(billing.getView()).contains("ana@example..com"));
    }
}
