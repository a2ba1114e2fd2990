/*
 * Checks the payment-status banner on the mobile line's billing tab. setUp sets the backend's
 * orderStepMillis to 1000 and opens the tab. Each test posts card orders straight to the backend,
 * records them with BillingSession.track, and refreshes or revisits the tab to see which banner
 * shows. The Thread.sleep calls use real time and are separate from the AppDriver's run time.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.view.View;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.util.OrderStatusTracker;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderBannerTest {

    private static final String PROCESSING = "Your last payment is being processed.";
    private static final String DONE = "Your last payment was completed.";
    private static final String FAILED = "Your last payment could not be completed.";

    private BackendServer backend;
    private final BillingSession session = new BillingSession();
    private BillingFragment billing;

    @Before
    public void start() throws Exception {
        backend = AppDriver.startBackend();
        // With a 1 s step, the sleeps of 1.1 s and 2.1 s below outlast one and two steps.
        backend.orderStepMillis = 1000;
        billing = session.open("99990001");
        // Lets the tab finish its first load before any test acts.
        session.app.run(1500);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Exact match against the visible texts, so the banner strings must match in full.
     */
    private boolean shows(String text) {
        return BillingSession.texts(billing.getView()).contains(text);
    }

    /** The user leaves the billing tab and comes back to it. */
    private void revisit() {
        // Searches the whole window for the tab labels; 1.5 s after returning to Billing lets the
        // tab load again.
        View screen = session.app.current().getWindow().getDecorView();
        BillingSession.click(screen, "Usage");
        session.app.run(300);
        BillingSession.click(screen, "Billing");
        session.app.run(1500);
    }

    @Test
    public void paidOrdersShowProcessingThenDoneUntilDismissed() throws Exception {
        payAndSeeItDone("300.00");
        // A debt of 612.75 minus the 300.00 paid leaves 312.75.
        assertEquals("L 312.75", debt());
        billing.getView().findViewById(R.id.billing_recyclerView).findViewById(R.id.banner_dismiss).performClick();
        session.app.run(500);
        assertFalse(shows(DONE));
        // Dismissing removes both the banner and the tracker's entry for the account.
        assertNull(OrderStatusTracker.getInstance().getOrder(SessionState.getActiveAccountKey()));

        // a second payment after the first banner was dismissed gets its own banners
        payAndSeeItDone("312.75");
        // Paying the remaining 312.75 brings the debt to 0.00.
        assertEquals("L 0.00", debt());
    }

    private String debt() {
        return ((TextView) billing.getView().findViewById(R.id.account_info_total_debt)).getText().toString();
    }

    private void payAndSeeItDone(String amount) throws Exception {
        String order = BillingSession.payByCard(amount);
        // Waits past one order step before the order is recorded as paid.
        Thread.sleep(1100);
        BillingSession.track(order, "PAID", 0);
        BillingSession.pullToRefresh(billing);
        assertTrue(session.app.runUntil(5000, () -> shows(PROCESSING)));

        // Another step passes, and the revisit then shows the completed banner.
        Thread.sleep(1100);
        revisit();
        assertTrue(shows(DONE));
    }

    @Test
    public void reversedOrderShowsFailedAndAnOldResultIsDropped() throws Exception {
        BillingSession.payByCard("612.75");
        String second = BillingSession.payByCard("612.75");
        // 2.1 s covers two steps, long enough for the backend to process both orders.
        Thread.sleep(2100);
        // the first payment settled the debt, so the second is reversed
        BillingSession.track(second, "PAID", 0);
        BillingSession.pullToRefresh(billing);
        assertTrue(session.app.runUntil(5000, () -> shows(FAILED)));

        // seven hours after it was first shown, the result is no longer shown nor kept
        BillingSession.track(second, "ERROR", System.currentTimeMillis() - 7 * 3600_000L);
        revisit();
        assertFalse(shows(FAILED));
        assertNull(OrderStatusTracker.getInstance().getOrder(SessionState.getActiveAccountKey()));
    }
}
