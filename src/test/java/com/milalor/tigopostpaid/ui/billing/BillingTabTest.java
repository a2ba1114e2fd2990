/*
 * Checks the mobile line's billing tab. A failing invoices request shows an error, a
 * pull-to-refresh after the failure is cleared loads the amount due, invoices and address, and the
 * address card's chat link opens the chat screen. Each test gets a fresh backend, which is stopped
 * afterwards.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.BackendServer;

import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A 2000dp-tall screen; find and texts only see views that are laid out, and a tall screen keeps
 * list rows present without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BillingTabTest {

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
    public void mobileLineShowsAmountDueInvoicesAndAddressOnceReloaded() throws Exception {
        // Only the invoices GET is listed in backend.failing, so open still reaches the billing
        // tab and the error appears there.
        backend.failing.add("GET postpaid/invoices");
        BillingFragment billing = session.open("99990001");
        String error = "Your invoices could not be loaded. Please try again later.";
        assertTrue(session.app.runUntil(20000, () -> BillingSession.texts(billing.getView()).contains(error)));

        // Clearing the list first lets the refresh below succeed.
        backend.failing.clear();
        BillingSession.pullToRefresh(billing);
        assertTrue(session.app.runUntil(20000, () -> BillingSession.texts(billing.getView()).containsAll(Arrays.asList(
                "L 612.75", "300047", "Pendiente", "L 0.00", "Pagada", "Col. Palmira, Tegucigalpa"))));
        assertFalse(BillingSession.texts(billing.getView()).contains(error));
        // a paid invoice's balance column shows its balance, not its amount
        assertFalse(BillingSession.texts(billing.getView()).contains("L 560.50"));

        // the address card's chat link
        TextView chat = billing.getView().findViewById(R.id.billing_address_chat_text);
        Spanned text = (Spanned) chat.getText();
        // The link is a ClickableSpan inside the text, and performClick on the TextView does not
        // reach spans, so the first span's onClick is called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(chat);
        assertNotNull(session.app.runUntilScreen(ZopimChatActivity.class, 2000));
    }
}
