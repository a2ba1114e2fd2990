/*
 * Shared steps for card and payment tests, run through an AppDriver as a user or the app's own
 * callers would. Sign-in goes splash, login, redirect link, chooser, home. Taps are resolved by
 * visible text, up to the nearest clickable parent. Card entry fills the payment module's form
 * fields. A started activity whose onStart throws is still registered with the driver. Payment
 * sessions are built from the account's invoice and debt, which fetch reads through the app's
 * repository observables.
 */
package com.milalor.tigopostpaid.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.chooser.ServiceSelectionActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.InvoicePayment;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import hn.com.tigo.tigoapp.R;
import rx.Observable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps the card and payment tests share, done as a user would (or as the app's callers do). */
public final class Checkout {

    /** ana@example.com signs in with her e-mail and picks her mobile line in the chooser. */
    public static HomeActivity signInWithEmail(AppDriver app) throws Exception {
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        app.runUntilScreen(LoginActivity.class, 20000).findViewById(R.id.home_login_button).performClick();
        app.run(300);
        // An e-mail sign-in lands on the chooser rather than home, because this account holds more
        // than one service.
        app.openLink(AppDriver.signIn(app.current().getIntent().getStringExtra("TIGO_URL"), "ana@example.com"));
        ServiceSelectionActivity chooser = app.runUntilScreen(ServiceSelectionActivity.class, 20000);
        assertNotNull(chooser);
        // tap is retried inside runUntil, so it succeeds once the chooser's row showing the line's
        // digits is laid out.
        assertTrue(app.runUntil(20000, () -> tap(chooser, "99990001")));
        return app.runUntilScreen(HomeActivity.class, 20000);
    }

    /** Taps the view showing the text (its clickable parent, as a finger would). */
    public static boolean tap(Activity screen, String text) {
        // The first visible TextView containing the text is found; its click listener may sit on a
        // parent, so the loop climbs to the first parent with one. If no parent has one, it stops
        // at the root and performClick returns false.
        View v = find(screen.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v != null && v.performClick();
    }

    /**
     * Depth-first search that skips a whole subtree when its root is not VISIBLE. The match uses
     * contains: "99990001" matches a TextView showing "50499990001".
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Types a card into the payment module's form (expiry: December, two years on). */
    public static void enterCard(Activity screen, String number) {
        View form = screen.findViewById(R.id.card_edit_view);
        type(form, com.milalor.tigo.payment.R.id.card_details_name, "Ana Lopez");
        type(form, com.milalor.tigo.payment.R.id.card_number_edittext, number);
        ((Spinner) form.findViewById(com.milalor.tigo.payment.R.id.month_spinner)).setSelection(12);
        ((Spinner) form.findViewById(com.milalor.tigo.payment.R.id.year_spinner)).setSelection(3);
        type(form, com.milalor.tigo.payment.R.id.card_details_cvv, "123");
    }

    /**
     * The id may name the EditText itself or a wrapper view; in that case the payment module's
     * juvo_edit_text_input inside it is filled.
     */
    public static void type(View root, int id, String text) {
        View field = root.findViewById(id);
        ((EditText) (field instanceof EditText ? field : field.findViewById(com.milalor.tigo.payment.R.id.juvo_edit_text_input))).setText(text);
    }

    /**
     * Starts the screen the app has just asked for, whose onStart runs into the merchant-token check
     * of FraudProfiler.startProfile (it stays in force), so the test goes on from the profile callback.
     */
    public static <T extends Activity> T startBehindFraudCheck(AppDriver app, Class<T> cls) throws InterruptedException {
        // Polls up to 300 times. Each round idles the main looper 100 ms, then peeks at the next
        // started intent. A matching intent is taken off the queue; otherwise the round sleeps 20
        // ms so background work can post results. The limit is about 36 s.
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent peek = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (peek != null && cls.getName().equals(peek.getComponent().getClassName())) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } else {
                Thread.sleep(20);
            }
        }
        assertNotNull(cls.getSimpleName() + " not started", next);
        // Only create runs here, so the onCreate work is done before start throws.
        ActivityController<T> screen = Robolectric.buildActivity(cls, next).create();
        try {
            screen.start();
            fail("the merchant token check is gone");
        } catch (UnsupportedOperationException merchantTokenCheck) {
            // The controller is added to app.screens like the screens the driver launches itself,
            // so later steps find it.
            app.screens.add(screen);
        }
        return screen.get();
    }

    /** What the app's billing card builds to pay the whole debt of the line (AccountInfoItem.submitNativePayment). */
    public static PaymentSession invoiceSession(AppDriver app) {
        // Both values come through the repository before the session is built. The total debt's
        // string is passed in two argument positions, beside the formatted total.
        PostpaidModels.Invoice invoice = fetch(app, AccountProvider.getPostpaidAccount().getInvoices());
        PostpaidModels.Debt debt = fetch(app, AccountProvider.getPostpaidAccount().getDebt());
        String amount = debt.totalDebt().toString();
        return new PaymentSession(new InvoicePayment(SessionState.getActiveAccountKey(), amount, invoice, amount, debt.formattedTotalDebt()));
    }

    /** One answer of the app's repository, through the stand-in. */
    public static <T> T fetch(AppDriver app, Observable<JuvoResponse<T>> call) {
        // Each emission is stored in answer. runUntil runs the app until one arrives or 10 s pass,
        // and the data field of the stored response is returned.
        AtomicReference<JuvoResponse<T>> answer = new AtomicReference<>();
        call.subscribe(answer::set);
        assertTrue(app.runUntil(10000, () -> answer.get() != null));
        return answer.get().data;
    }
}
