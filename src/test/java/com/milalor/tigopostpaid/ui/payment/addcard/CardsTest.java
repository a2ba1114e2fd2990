/*
 * Runs the card management screen end to end under Robolectric against a local BackendServer that
 * each test starts before it and stops after it. Each test signs in by email and opens the cards
 * screen from the drawer. It then lists, adds or deletes cards through real view clicks, waiting
 * on AppDriver polling loops for the screen to change. Adding goes through addCard, which carries
 * the save on by calling profiled directly. The backend's failing set makes a named request fail
 * until the test clears it.
 */
package com.milalor.tigopostpaid.ui.payment.addcard;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;
import com.milalor.tigo.payment.ui.addCard.model.CardDetailsData;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static com.milalor.tigopostpaid.AppDriver.visibleTexts;
import static com.milalor.tigopostpaid.ui.payment.Checkout.enterCard;
import static com.milalor.tigopostpaid.ui.payment.Checkout.fetch;
import static com.milalor.tigopostpaid.ui.payment.Checkout.signInWithEmail;
import static com.milalor.tigopostpaid.ui.payment.Checkout.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Jobs: manage cards (list, add, delete) from the drawer, with the payment gateway on. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    private BackendServer backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void startBackend() throws Exception {
        backend = AppDriver.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Signs in, clicks the drawer entry and waits up to 5000 ms for the cards screen. The instance
     * it returns is the one later assertions expect to stay current.
     */
    private CardManagementActivity openCards() throws Exception {
        signInWithEmail(app).findViewById(R.id.menu_option_manage_payment_cards).performClick();
        return app.runUntilScreen(CardManagementActivity.class, 5000);
    }

    /** What the fraud profile's success callback does (AddCardActivity.saveCardWithFingerprint) with its session id. */
    public static void profiled(AddCardActivity screen, CardInfo card) {
        // CardPaymentTest also calls this, to save a card after paying without entering it again.
        screen.savePaymentWithFingerprint(card, "session-1");
    }

    /**
     * The add flow starts from the list: tap, type the number, confirm, then finish the save by
     * hand. The final check needs the very same CardManagementActivity back within 10000 ms, so
     * the list must update in place rather than open a new screen.
     */
    private void addCard(CardManagementActivity cards, String number) {
        assertTrue(tap(cards, "Add a card"));
        AddCardActivity add = app.runUntilScreen(AddCardActivity.class, 5000);
        enterCard(add, number);
        // Confirm must throw UnsupportedOperationException, since a normal return fails the test.
        // The catch then hands the filled form, wrapped in a CardInfo, to profiled.
        try {
            add.findViewById(R.id.confirm).performClick();
            fail("the merchant token check is gone");
        } catch (UnsupportedOperationException merchantTokenCheck) {
            profiled(add, new CardInfo(new CardDetailsData((CardDetailsEditView) add.findViewById(R.id.card_edit_view), null)));
        }
        assertSame(cards, app.runUntilScreen(CardManagementActivity.class, 10000));
    }

    @Test
    public void listsTheLineCardsOnceAFailedLoadIsRetried() throws Exception {
        // The key is the HTTP method plus the path. While it is in the set, the server fails that
        // request, so the first load ends on the error banner.
        backend.failing.add("GET credit_cards");
        CardManagementActivity cards = openCards();
        View banner = cards.findViewById(R.id.fetch_saved_cards_error).findViewById(com.milalor.tigo.payment.R.id.home_banner_layout);
        assertTrue(app.runUntil(10000, banner::isShown));
        // Cleared before the retry click, so the banner's action button reloads successfully.
        backend.failing.clear();
        cards.findViewById(com.milalor.tigo.payment.R.id.banner_action_button).performClick();
        // After the retry the stored card ending 1111 shows and the banner hides. Adding is still
        // offered because the limit is not reached.
        assertTrue(app.runUntil(10000, () -> visibleTexts(cards).contains("**** **** **** 1111")));
        assertFalse(banner.isShown());
        assertTrue(visibleTexts(cards).contains("Add a card"));
    }

    @Test
    public void savesValidCardsUpToThree() throws Exception {
        CardManagementActivity cards = openCards();
        // One card is stored before any add, so the two adds below reach the limit of three.
        assertTrue(app.runUntil(10000, () -> visibleTexts(cards).contains("**** **** **** 1111")));
        assertTrue(tap(cards, "Add a card"));
        AddCardActivity add = app.runUntilScreen(AddCardActivity.class, 5000);
        enterCard(add, "4111111111111112"); // fails the check digit: refused before any profiling or request
        add.findViewById(R.id.confirm).performClick();
        assertTrue(visibleTexts(add).contains("Enter a valid Visa or Mastercard number"));
        // Leaves the form without saving, which returns to the cards list for addCard.
        add.onBackPressed();

        addCard(cards, "5555555555554444");
        assertTrue(app.runUntil(10000, () -> visibleTexts(cards).contains("**** **** **** 4444")));
        assertTrue(visibleTexts(cards).contains("The card **** **** **** 4444 was saved."));

        addCard(cards, "4012888888881881");
        assertTrue(app.runUntil(10000, () -> visibleTexts(cards).contains("**** **** **** 1881")));
        // At three cards the add row is gone, and a notice stands in its place.
        assertFalse(visibleTexts(cards).contains("Add a card"));
        tap(cards, "You can save up to 3 cards"); // only a notice now
        // The tap's result is not asserted. After 300 ms the cards list must still be current,
        // which shows the notice opens nothing.
        app.run(300);
        assertSame(cards, app.current());
    }

    @Test
    public void deletesACardFromTheListAndTheStandIn() throws Exception {
        CardManagementActivity cards = openCards();
        assertTrue(app.runUntil(10000, () -> visibleTexts(cards).contains("**** **** **** 1111")));
        assertTrue(tap(cards, "Delete"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog names the card by its last four digits before anything is
        // deleted.
        assertTrue(((TextView) confirm.findViewById(R.id.confirm_action_dialog_message)).getText().toString().contains("1111"));
        confirm.findViewById(R.id.confirm_action_dialog_confirm_Button).performClick();
        assertTrue(app.runUntil(10000, () -> !visibleTexts(cards).contains("**** **** **** 1111")));
        // Reads the account's cards from the server through fetch, so the check covers server
        // state and not only the list view.
        List<PostpaidModels.CreditCard> left = fetch(app, AccountProvider.getPostpaidAccount().getCreditCards());
        assertEquals(0, left.size());
    }
}
