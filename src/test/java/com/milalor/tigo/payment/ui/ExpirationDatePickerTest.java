/*
 * Robolectric tests of the expiry picker. A fresh picker with only its hints selected fails and
 * shows the error. The current month and year pass. An earlier month of this year fails. A year
 * ten past the current one leaves the selected year at 0. Each test checks validateExpirationDate
 * and, where it matters, the error view's visibility.
 */
package com.milalor.tigo.payment.ui;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.components.expirationdatepicker.ExpirationDatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpirationDatePickerTest {

    private ExpirationDatePicker picker;
    /**
     * Calendar.MONTH counts from 0, so 1 is added to match the picker's 1-based months.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void setUp() {
        picker = new ExpirationDatePicker(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light), null);
    }

    @Test
    public void hintsSelectedAreInvalidAndShowTheError() {
        assertFalse(picker.validateExpirationDate());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.expiration_error).getVisibility());
    }

    @Test
    public void currentMonthPasses() {
        picker.selectExpirationDate(month, year);

        assertTrue(picker.validateExpirationDate());
        assertEquals(month, picker.getSelectedMonth());
        assertEquals(year, picker.getSelectedYear());
        assertEquals(View.GONE, picker.findViewById(R.id.expiration_error).getVisibility());
    }

    /** A month before this one in this year is refused (January has none: its own month passes). */
    @Test
    public void earlierMonthOfThisYearFails() {
        // In January, month - 1 would be 0, so max keeps it at 1 and the test expects the current
        // month to pass. In March, for example, it picks 2 and expects failure.
        picker.selectExpirationDate(Math.max(1, month - 1), year);

        assertEquals(month == 1, picker.validateExpirationDate());
    }

    @Test
    public void yearBeyondTheTenOfferedLeavesTheHints() {
        // year + 10 is not among the years the picker accepts, so the selected year stays 0 and
        // validation fails.
        picker.selectExpirationDate(month, year + 10);

        assertEquals(0, picker.getSelectedYear());
        assertFalse(picker.validateExpirationDate());
    }
}
