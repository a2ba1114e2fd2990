/*
 * Robolectric tests of the card-number field. Each test sets a number, then checks the detected
 * card type, the result of refreshValidation, whether the error text view shows, and how many
 * numbers reached the delegate. Valid numbers are accepted. A full number that fails the Luhn
 * check shows the error. A number whose prefix gives the INVALID type shows the error only from
 * its fourth digit.
 */
package com.milalor.tigo.payment.ui;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.c.a.a.b_2;
import com.c.a.c.a_2;
import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.cardInput.CardNumberLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardNumberLayoutTest {

    private CardNumberLayout layout;
    private final List<String> validNumbers = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new CardNumberLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light), null);
        // Only the String callback records anything; the tests count its numbers to see which
        // inputs the layout passed on.
        layout.setCreditCardFieldDelegate(new com.c.a.b.a_2() {
            @Override public void a(a_2 cardType) { }
            @Override public void a(String number) { validNumbers.add(number); }
            @Override public void a(EditText editText) { }
            @Override public void a(b_2 field) { }
        });
    }

    /**
     * Looks the error view up inside the layout's own hierarchy.
     */
    private int errorVisibility() {
        return layout.findViewById(R.id.error_textview).getVisibility();
    }

    @Test
    public void visaAndMastercardNumbersAreDetectedAndAccepted() {
        layout.setCardNumber("4111111111111111");
        assertEquals(a_2.VISA, layout.getCardType());
        assertTrue(layout.refreshValidation());

        layout.setCardNumber("5555555555554444");
        assertEquals(a_2.MASTERCARD, layout.getCardType());
        assertTrue(layout.refreshValidation());
        assertEquals(View.GONE, errorVisibility());
        // Both numbers passed validation, so the delegate received two.
        assertEquals(2, validNumbers.size());
    }

    @Test
    public void fullNumberFailingTheLuhnCheckShowsTheError() {
        // This differs from the valid test number only in its last digit, which breaks the Luhn
        // sum: 4111111111111111 sums to 30, a multiple of 10, while this one sums to 31.
        layout.setCardNumber("4111111111111112");

        assertEquals(a_2.VISA, layout.getCardType());
        assertFalse(layout.refreshValidation());
        assertEquals(View.VISIBLE, errorVisibility());
        assertTrue(validNumbers.isEmpty());
    }

    @Test
    public void unsupportedBrandIsInvalidAndRejectedFromFourDigits() {
        // With three digits the type is already INVALID, but no error shows yet.
        layout.setCardNumber("378");
        assertEquals(a_2.INVALID, layout.getCardType());
        assertEquals(View.GONE, errorVisibility());

        // The fourth digit is what makes the error visible.
        layout.setCardNumber("3782");
        assertEquals(View.VISIBLE, errorVisibility());
    }
}
