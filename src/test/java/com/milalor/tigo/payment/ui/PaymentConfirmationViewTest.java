/*
 * Fills a PaymentConfirmationView from a built PaymentConfirmation, lays it out at a fixed width,
 * and checks both the texts it shows and the callback the confirm button fires. A recording
 * listener is set and hideOption is called before setViewModel pushes the model's values into the
 * view. A measure and layout pass then runs, and only after it is every TextView's text gathered
 * by collectTexts.
 */
package com.milalor.tigo.payment.ui;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.confirmation.PaymentConfirmationView;
import com.milalor.tigo.payment.ui.confirmation.model.PaymentConfirmation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentConfirmationViewTest {

    /**
     * Depth-first walk that records texts in layout order. Visibility is not checked, so the text
     * of a hidden TextView is collected too.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsAmountAndCardAndSendsConfirmAsRecharge() {
        PaymentConfirmationView view = new PaymentConfirmationView(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), android.support.v7.appcompat.R.style.Theme_AppCompat_Light), null);
        final List<String> calls = new ArrayList<>();
        view.setOnClickListener(new PaymentConfirmationView.Listener() {
            @Override public void onSelectCard() { calls.add("selectCard"); }
            @Override public void onEditCard() { calls.add("editCard"); }
            @Override public void onEditAmount() { calls.add("editAmount"); }
            @Override public void onCancel() { calls.add("cancel"); }
            @Override public void onRecharge() { calls.add("recharge"); }
        });
        // Called before the model is set. Together with the last text check, this means the
        // account info header text is expected nowhere in the view tree.
        view.hideOption();
        view.setViewModel(new PaymentConfirmation.Builder().setMaskedCard("9999-0000")
                .setTransactionDate("L 150.00").setAmount("ANA LOPEZ").setProductName("4111111111111111")
                .setPaymentType(a_2.VISA).setTransactionId("ana@example.com").build());
        // Measured at exactly 1080 wide with the height capped at 4000, then laid out at the
        // measured height, so the view has gone through a full layout pass before its texts are
        // read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());

        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        assertTrue(texts.contains("9999-0000"));
        assertTrue(texts.contains("L 150.00"));
        assertTrue(texts.contains("ANA LOPEZ"));
        // The setProductName value is shown after the word icon and two spaces, so only the
        // prefixed string matches.
        assertTrue(texts.contains("icon  4111111111111111"));
        assertTrue(texts.contains("ana@example.com"));
        assertTrue(!texts.contains(view.getContext().getString(R.string.confirmation_account_info_header)));

        // The confirm button maps to onRecharge, so the first recorded call is recharge.
        view.findViewById(R.id.confirm).performClick();
        assertEquals("recharge", calls.get(0));
    }
}
