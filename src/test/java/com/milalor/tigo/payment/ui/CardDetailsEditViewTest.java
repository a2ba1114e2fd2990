/*
 * Robolectric tests of the card form's validation. The listener set up before each test records a
 * success flag and, in order, the index of each field that fails. One test checks that an empty
 * form with the email required fails on every field. The other checks that a filled form passes
 * once the email is hidden, and that the view reports the entered card's type and month.
 */
package com.milalor.tigo.payment.ui;

import android.app.Application;
import android.view.ContextThemeWrapper;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;
import com.milalor.tigo.payment.ui.card.model.CardDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardDetailsEditViewTest {

    private CardDetailsEditView view;
    /**
     * JUnit creates a new instance for each test method, so these records start empty every time.
     */
    private final List<Integer> failedFields = new ArrayList<>();
    private boolean succeeded;

    @Before
    public void setUp() {
        // The view is built with an AppCompat light theme wrapped around the test Application, and
        // with no attribute set.
        view = new CardDetailsEditView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light), null);
        view.setValidationListener(new CardDetailsEditView.CardValidationListener() {
            @Override public void onValidationSuccess() { succeeded = true; }
            @Override public void onValidationError(int field) { failedFields.add(field); }
        });
    }

    @Test
    public void emptyFormReportsEveryMissingField() {
        view.setEmailRequired(true);

        assertFalse(view.validate());
        // Order matters here: each missing field is reported exactly once, as indexes 0 through 4,
        // in the order validate checks them.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), failedFields);
    }

    @Test
    public void filledFormPassesWithTheEmailHidden() {
        view.hideEmail();
        view.setCardDetail(new CardDetails.PaymentCardModelBuilder().name("ANA LOPEZ")
                .cardNumber("5555555555554444").cvv("123").expirationMonth(1)
                .expirationYear(Calendar.getInstance().get(Calendar.YEAR) + 1).build());

        assertTrue(view.validate());
        assertTrue(succeeded);
        assertEquals(a_2.MASTERCARD, view.getCardType());
        assertEquals(1, view.getExpirationMonth());
    }
}
