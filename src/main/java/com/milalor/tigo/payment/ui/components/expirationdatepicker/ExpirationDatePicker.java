/*
 * Combines a month spinner and a year spinner into an expiration-date field that flags dates in
 * the past. The constructor inflates the layout, builds the option arrays with DateOption and
 * wires each to a DateOptionAdapter. It then attaches one selection listener to both spinners, so
 * a change of selection runs validateExpirationDate. Validation reads the chosen entries through
 * isHintSelected, getSelectedMonth and getSelectedYear, then shows or hides the error text and
 * switches both underline drawables together. selectExpirationDate lets callers preset a month and
 * year.
 */
package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.screenshot.DisplayUtils;

import java.util.Calendar;

import logging.core.Logger;

public class ExpirationDatePicker extends RelativeLayout {

    private DateOption[] months = null;
    private DateOption[] years = null;

    private Spinner monthSpinner = null;
    private Spinner yearSpinner = null;

    private TextView headerView;
    private TextView errorView;
    private FrameLayout monthLayout;
    private FrameLayout yearLayout;

    public ExpirationDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.expiration_date_layout, this);

        // With 10, the year spinner lists the current year and the next nine after the hint entry,
        // so selectExpirationDate accepts only years in that range.
        int minYear = 10;

        months = DateOption.createMonthOptions(getContext().getString(R.string.expiration_date_month_hint));
        years = DateOption.createYearOptions(minYear, getContext().getString(R.string.expiration_date_year_hint));

        monthSpinner = (Spinner) findViewById(R.id.month_spinner);
        yearSpinner = (Spinner) findViewById (R.id.year_spinner);

        headerView = (TextView) findViewById(R.id.expiration_header);
        errorView = (TextView) findViewById(R.id.expiration_error);
        monthLayout = (FrameLayout) findViewById(R.id.month_spinner_layout);
        yearLayout = (FrameLayout) findViewById(R.id.year_spinner_layout);

        DateOptionAdapter monthAdapter = new DateOptionAdapter(context, months);
        DateOptionAdapter yearAdapter = new DateOptionAdapter(context, years);

        monthSpinner.setAdapter(monthAdapter);
        yearSpinner.setAdapter(yearAdapter);

        AdapterView.OnItemSelectedListener spinnerChangedListener = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                validateExpirationDate();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };

        // Both spinners start on the hint entry at index 0. The shared listener is attached only
        // after these selections are made.
        monthSpinner.setSelection(0, false);
        yearSpinner.setSelection(0, false);

        monthSpinner.setOnItemSelectedListener(spinnerChangedListener);
        yearSpinner.setOnItemSelectedListener(spinnerChangedListener);

        View.OnTouchListener spinnerTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DisplayUtils.handleTouch(v);
                // Returning false leaves the touch unconsumed, so the spinner still handles it as
                // usual.
                return false;
            }
        };

        monthSpinner.setOnTouchListener(spinnerTouchListener);
        yearSpinner.setOnTouchListener(spinnerTouchListener);
    }

    public ExpirationDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Calendar getSelectedDate() {
        Calendar cal = Calendar.getInstance();
        // First day of the month, so that setting a shorter month does not roll over
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, getSelectedYear());
        // Calendar.MONTH counts from 0, so the one-based month is reduced by one; month 12 becomes
        // 11. The hint's month value of 0 would become -1, which is why validation rules out the
        // hint before calling this.
        cal.set(Calendar.MONTH, getSelectedMonth() - 1);

        return cal;
    }

    public int getSelectedMonth() {
        DateOption item = (DateOption) monthSpinner.getSelectedItem();

        if (item.isHint()) {
            return 0;
        }

        // Parses the two-digit text, so "09" gives 9, which equals the option's value.
        return Integer.parseInt(item.getText());
    }

    public int getSelectedYear() {
        DateOption item = (DateOption) yearSpinner.getSelectedItem();

        // Both getters return 0 for the hint entry, so callers can test for 0 without calling
        // isHintSelected.
        if (item.isHint()) {
            return 0;
        }

        return item.getValue();
    }

    /**
     * Searches both arrays for the non-hint entry whose value matches. A month outside 1 to 12, or
     * a year outside the listed range, leaves both spinners unchanged and only logs an error, so a
     * partial selection is never applied.
     */
    public void selectExpirationDate(int month, int year) {

        int monthIndex = -1;
        for (int x = 0; x < months.length; x++) {
            if (!months[x].isHint() && month == months[x].getValue()) {
                monthIndex = x;
                break;
            }
        }

        int yearIndex = -1;
        for (int x = 0; x < years.length; x++) {
            if (!years[x].isHint() && year == years[x].getValue()) {
                yearIndex = x;
                break;
            }
        }

        if (monthIndex < 0 || yearIndex < 0) {
            Logger.error("Invalid Input to ExpirationDatePicker ");
        } else {
            // A selection changed through setSelection can raise the shared listener and so rerun
            // validation.
            monthSpinner.setSelection(monthIndex);
            yearSpinner.setSelection(yearIndex);
        }
    }

    public void setHeaderText(String text){
        headerView.setText(text);
    }

    /**
     * Sets the text only; its visibility is controlled solely by validateExpirationDate.
     */
    public void setErrorMessage(String text){
        errorView.setText(text);
    }

    public boolean validateExpirationDate() {
        Logger.debug("validateExpirationDate() called");

        // Check selected options
        if(isHintSelected()){
            errorView.setVisibility(VISIBLE);
            monthLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            yearLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            // Returning here keeps getSelectedDate from building a date out of a hint value of 0.
            return false;
        }

        Calendar expiration = getSelectedDate();
        Calendar now = Calendar.getInstance();

        // Compares the year first and then the month, ignoring the day, so the current month
        // counts as valid. If today falls in June, choosing 06 of this year passes, and only
        // earlier months fail.
        if (expiration.get(Calendar.YEAR) < now.get(Calendar.YEAR) ||
                (expiration.get(Calendar.YEAR) == now.get(Calendar.YEAR) && expiration.get(Calendar.MONTH) < now.get(Calendar.MONTH))) {
            // Expiration date is in the past
            errorView.setVisibility(VISIBLE);
            monthLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            yearLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            return false;
        }

        // A passing check clears the error look left by an earlier failure and restores both
        // underlines together.
        errorView.setVisibility(View.GONE);
        monthLayout.setBackgroundResource(R.drawable.edit_text_line);
        yearLayout.setBackgroundResource(R.drawable.edit_text_line);
        return true;
    }

    private boolean isHintSelected(){
        DateOption item = (DateOption) monthSpinner.getSelectedItem();
        if (item.isHint()) {
            Logger.debug("Month hint item selected");
            return true;
        }

        item = (DateOption) yearSpinner.getSelectedItem();
        if (item.isHint()) {
            Logger.debug("Year hint item selected");
            return true;
        }

        return false;
    }

}
