/*
 * Renders an OrderResultLayout under Robolectric with a built PaymentOrderResult and checks three
 * things: which of its three panels shows (saved card, new card or error), what text each panel
 * fills in, and which listener callback a button fires. Each test builds the result through the
 * builder and passes it to bind. It then reads views by id through the text and visibility
 * helpers. The listener records callback names in call order into clicks. JUnit makes a fresh
 * instance for each test, so every test starts with an unbound layout and an empty clicks list.
 */
package com.milalor.tigo.payment.ui;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.orederResult.OrderResultLayout;
import com.milalor.tigo.payment.ui.orederResult.model.PaymentOrderResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderResultLayoutTest {

    /**
     * The layout is inflated against the Robolectric application wrapped in the AppCompat light
     * theme, so the themed attributes its views read can resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
    /**
     * Callback names in the order they fired; each test reads index 0 for the first tap after
     * bind.
     */
    private final List<String> clicks = new ArrayList<>();
    private final OrderResultLayout layout = new OrderResultLayout(context, null);

    /**
     * Binds with a listener that only records which callback fired, so a tap can be checked
     * through clicks without any real navigation.
     */
    private void bind(PaymentOrderResult result) {
        layout.bind(result, new OrderResultLayout.OrderResultListener() {
            @Override public void onNextClick() { clicks.add("next"); }
            @Override public void onMoreDetailsClick() { clicks.add("details"); }
            @Override public void onAddCardClick() { clicks.add("addCard"); }
            @Override public void onRetryClick() { clicks.add("retry"); }
            @Override public void onScreenshotClick() { clicks.add("screenshot"); }
        });
    }

    /**
     * Returns the current text of the view with this id as a String; the id must name a TextView,
     * or the cast fails.
     */
    private String text(int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return layout.findViewById(id).getVisibility();
    }

    @Test
    public void paymentWithSavedCardShowsTheReceipt() {
        // With code 0, success true gives the saved-card panel. The builder's values land by
        // field: the withCurrency value is expected in the phone number view and the
        // withMerchantName value in the order id view.
        bind(new PaymentOrderResult.Builder(0, "Payment done").withSuccess(true)
                .withCurrency("9999-0000").withDescription("L 150.00").withReceiptUrl("VISA")
                .withMerchantName("order-7").withCardMask("AUTH-1").build());

        assertEquals("Payment done", text(R.id.order_result_status_text));
        assertEquals(View.VISIBLE, visibility(R.id.order_result_saved_card_layout));
        assertEquals(View.GONE, visibility(R.id.order_result_new_card_layout));
        assertEquals(View.GONE, visibility(R.id.order_result_error_layout));
        assertEquals("9999-0000", text(R.id.order_saved_card_phone_number));
        assertEquals("order-7", text(R.id.order_saved_card_order_id));
        // Nothing in the built result supplies a payment date, so the date view is expected to
        // show the order_result_unavailable string.
        assertEquals(context.getString(R.string.order_result_unavailable), text(R.id.order_saved_card_payment_date));
    }

    @Test
    public void paymentWithNewCardOffersToSaveIt() {
        // Same code 0 but success false, which switches to the new-card panel instead.
        bind(new PaymentOrderResult.Builder(0, "Payment done").withSuccess(false)
                .withCurrency("9999-0000").withDescription("L 150.00").withReceiptUrl("MASTERCARD")
                .withReference("ANA LOPEZ").build());

        assertEquals(View.VISIBLE, visibility(R.id.order_result_new_card_layout));
        assertEquals(View.GONE, visibility(R.id.order_result_saved_card_layout));
        // Here the phone number is formatted into the order_result_new_card_phone_number template,
        // whereas the saved-card panel shows it raw.
        assertEquals(context.getString(R.string.order_result_new_card_phone_number, "9999-0000"),
                text(R.id.order_result_new_card_phone_number));
        assertEquals("ANA LOPEZ", text(R.id.order_result_new_card_name));
        // performClick runs the click listener synchronously, so the recorded name is in clicks as
        // soon as it returns.
        layout.findViewById(R.id.order_result_new_card_add_card_button).performClick();
        assertEquals("addCard", clicks.get(0));
    }

    @Test
    public void failedPaymentShowsItsMessageOrTheDefaultOne() {
        // Code 1 selects the error panel, and the withReceiptNumber value is the message expected
        // in the first error text.
        bind(new PaymentOrderResult.Builder(1, "Payment failed").withReceiptNumber("Card declined").build());

        assertEquals(View.VISIBLE, visibility(R.id.order_result_error_layout));
        assertEquals(View.GONE, visibility(R.id.order_result_saved_card_layout));
        assertEquals("Card declined", text(R.id.order_result_error_text1));
        layout.findViewById(R.id.order_result_error_retry_button).performClick();
        assertEquals("retry", clicks.get(0));

        // A second layout checks the fallback: with no message set, the error text shows
        // order_result_error_text, and the bind with a null listener completes.
        OrderResultLayout other = new OrderResultLayout(context, null);
        other.bind(new PaymentOrderResult.Builder(1, "Payment failed").build(), null);
        assertEquals(context.getString(R.string.order_result_error_text),
                ((TextView) other.findViewById(R.id.order_result_error_text1)).getText().toString());
    }
}
