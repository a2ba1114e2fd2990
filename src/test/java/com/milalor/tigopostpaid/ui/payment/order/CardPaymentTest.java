/*
 * Covers paying an invoice by card in three cases: with a stored card for part of the debt, with a
 * new card that is then saved, and with a declined card. Each test builds an invoice
 * PaymentSession, goes through the confirmation screen, then hands off to placeOrder. placeOrder
 * starts the order screen through startBehindFraudCheck and resumes it with showPurchaseResult, as
 * the fraud callback would. Assertions read both the visible texts and server state fetched
 * afterwards. The server runs per test with orderStepMillis set to 300.
 */
package com.milalor.tigopostpaid.ui.payment.order;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.payment.addcard.AddCardActivity;
import com.milalor.tigopostpaid.ui.payment.addcard.CardsTest;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigopostpaid.ui.payment.editor.PaymentEditorActivity;
import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;
import com.milalor.tigopostpaid.util.OrderStatusTracker;
import com.milalor.tigopostpaid.util.PaymentSelection;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static com.milalor.tigopostpaid.AppDriver.visibleTexts;
import static com.milalor.tigopostpaid.ui.payment.Checkout.enterCard;
import static com.milalor.tigopostpaid.ui.payment.Checkout.fetch;
import static com.milalor.tigopostpaid.ui.payment.Checkout.invoiceSession;
import static com.milalor.tigopostpaid.ui.payment.Checkout.signInWithEmail;
import static com.milalor.tigopostpaid.ui.payment.Checkout.startBehindFraudCheck;
import static com.milalor.tigopostpaid.ui.payment.Checkout.tap;
import static com.milalor.tigopostpaid.ui.payment.Checkout.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: pay an invoice by card. Native payment is for another country in this build, so it starts
 * with the intents the billing screen builds; the order goes on from the fraud profile callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    private BackendServer backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        backend = AppDriver.startBackend();
        // Set right after start and before any step, so every order placed in the class runs with
        // it.
        backend.orderStepMillis = 300;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Calls showPurchaseResult with a session id, as the profile callback would, then returns only
     * once the result layout is visible. The test fails if that takes more than 20000 ms.
     */
    private OrderPaymentActivity placeOrder() throws Exception {
        OrderPaymentActivity order = startBehindFraudCheck(app, OrderPaymentActivity.class);
        order.showPurchaseResult("session-2");
        assertTrue(app.runUntil(20000, () -> order.findViewById(R.id.order_result_layout).getVisibility() == View.VISIBLE));
        return order;
    }

    @Test
    public void paysPartOfTheDebtWithAStoredCard() throws Exception {
        HomeActivity home = signInWithEmail(app);
        PaymentSession session = invoiceSession(app);
        // Stored cards are loaded into the session before the intent is built, so the confirmation
        // pays with a stored card.
        session.loadStoredCards(fetch(app, AccountProvider.getPostpaidAccount().getCreditCards()));
        CardPaymentConfirmationActivity confirmation = app.launch(CardPaymentConfirmationActivity.newIntent(home, session));
        assertTrue(visibleTexts(confirmation).contains("L612.75"));

        assertTrue(tap(confirmation, "Edit"));
        PaymentEditorActivity editor = app.runUntilScreen(PaymentEditorActivity.class, 5000);
        // Choose a partial amount, enter 300 and continue. The same confirmation screen then shows
        // L300.00 in place of the full L612.75.
        editor.findViewById(R.id.pay_partial_amount).performClick();
        ((EditText) editor.findViewById(R.id.pay_partial_amount_edit_text)).setText("300");
        editor.findViewById(R.id.edit_amount_continue).performClick();
        assertTrue(app.runUntil(5000, () -> visibleTexts(confirmation).contains("L300.00")));

        assertTrue(tap(confirmation, "Pay"));
        // The CVV prompt is a dialog, so text goes into the layout found under its window's decor
        // view.
        Dialog cvv = ShadowDialog.getLatestDialog();
        type(cvv.getWindow().getDecorView(), com.milalor.tigo.payment.R.id.request_cvv_layout, "12");
        cvv.findViewById(com.milalor.tigo.payment.R.id.confirm).performClick();
        // Two digits are rejected and the dialog stays open. Three digits then let the order go
        // ahead.
        assertTrue(cvv.isShowing()); // too short: asked again
        type(cvv.getWindow().getDecorView(), com.milalor.tigo.payment.R.id.request_cvv_layout, "123");
        cvv.findViewById(com.milalor.tigo.payment.R.id.confirm).performClick();

        OrderPaymentActivity order = placeOrder();
        assertTrue(visibleTexts(order).contains("Payment completed"));
        assertTrue(visibleTexts(order).contains("**** **** **** 1111"));
        // The order tracked under the active account key must have reached FULFILLED.
        assertEquals("FULFILLED", OrderStatusTracker.getInstance().getOrder(SessionState.getActiveAccountKey()).getOrderStatus());
        // The remaining debt comes from the server: 612.75 owed minus 300 paid gives 312.75.
        // BigDecimal.equals compares scale too, so the server value must carry two decimals.
        assertEquals(new BigDecimal("312.75"), fetch(app, AccountProvider.getPostpaidAccount().getDebt()).totalDebt());
    }

    @Test
    public void paysWithANewCardThenSavesItWithoutReentry() throws Exception {
        HomeActivity home = signInWithEmail(app);
        // no stored card chosen: the billing screen opens the card form for the payment
        app.launch(AddCardActivity.createIntent(home, invoiceSession(app), 0));
        enterCard(app.current(), "5555555555554444");
        // In payment mode, confirm leads to the confirmation screen within 5000 ms, unlike the
        // save flow in CardsTest where confirm throws.
        app.current().findViewById(R.id.confirm).performClick();
        CardPaymentConfirmationActivity confirmation = app.runUntilScreen(CardPaymentConfirmationActivity.class, 5000);
        assertTrue(visibleTexts(confirmation).contains("Ana Lopez"));
        // the card form opens again with the entered name and number in their fields
        assertTrue(tap(confirmation, "Change"));
        CardDetailsEditView form = app.runUntilScreen(PaymentEditorActivity.class, 5000).findViewById(R.id.card_details_edit_view);
        assertEquals("Ana Lopez", form.getName());
        // Spaces are removed because the form may show the number in groups.
        assertEquals("5555555555554444", form.getCardNumber().replace(" ", ""));
        // Back from the editor, then a 300 ms pause, so Pay is tapped on the confirmation screen
        // that is current again.
        app.current().onBackPressed();
        app.run(300);
        assertTrue(tap(confirmation, "Pay"));

        OrderPaymentActivity order = placeOrder();
        assertTrue(tap(order, "More details"));
        OrderPaymentDetailsActivity receipt = app.runUntilScreen(OrderPaymentDetailsActivity.class, 5000);
        assertNotNull(receipt);
        // The texts go into the failure message. The receipt must show the order number.
        assertTrue(visibleTexts(receipt).toString(), visibleTexts(receipt).contains("PO-1001"));
        receipt.onBackPressed();
        app.run(300);

        // Saving from the result opens the cards list. The add screen then starts behind the fraud
        // check, and the card already held in PaymentSelection is passed to profiled, so nothing
        // is typed again.
        assertTrue(tap(order, "Save this card"));
        CardManagementActivity cards = app.runUntilScreen(CardManagementActivity.class, 5000);
        AddCardActivity save = startBehindFraudCheck(app, AddCardActivity.class);
        CardsTest.profiled(save, PaymentSelection.getInstance().getSelected());
        PaymentSelection.getInstance().clearSelected(); // what AddCardActivity.prefillSavedCard does next
        assertTrue(app.runUntil(10000, () -> visibleTexts(cards).contains("**** **** **** 4444")));
    }

    @Test
    public void aDeclinedCardShowsTheBankError() throws Exception {
        // Signs in by line number rather than by email, and pays with a new card.
        HomeActivity home = app.signInToHome("50499990001");
        app.launch(AddCardActivity.createIntent(home, invoiceSession(app), 0));
        enterCard(app.current(), "4000000000000002");
        app.current().findViewById(R.id.confirm).performClick();
        assertTrue(tap(app.runUntilScreen(CardPaymentConfirmationActivity.class, 5000), "Pay"));
        OrderPaymentActivity order = placeOrder();
        // The bank's decline message must reach the order result screen.
        assertTrue(visibleTexts(order).toString(), visibleTexts(order).contains("Tarjeta rechazada por el banco"));
    }
}
