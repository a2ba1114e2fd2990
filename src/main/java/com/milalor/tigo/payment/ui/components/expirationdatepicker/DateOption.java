/*
 * Builds the entries for the month and year spinners. Each array starts with one hint entry
 * flagged by markAsHint, followed by selectable options that pair display text with an int value.
 */
package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import java.util.Calendar;

public class DateOption {
    private String text;
    private boolean hint;
    private int value;

    DateOption(int value, String text) {
        this.text = text;
        this.value = value;
    }

    /**
     * Leaves value at 0; the static factories use this constructor only for hint entries.
     */
    DateOption(String text) {
        this.text = text;
    }

    private void markAsHint() {
        this.hint = true;
    }

    public boolean isHint() {
        return hint;
    }

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }


    /**
     * Returns thirteen entries: the hint at index 0 and months 1 to 12 at indexes 1 to 12, with
     * two-digit text, so month 3 has value 3 and text "03".
     */
    public static DateOption[] createMonthOptions(String hint) {
        DateOption[] temp = new DateOption[13];

        DateOption hintItem = new DateOption(hint);
        hintItem.markAsHint();
        temp[0] = hintItem;

        int[] months = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
        int i = 0;
        for (int month : months) {
            String text;
            if (month < 10) {
                text = "0"+Integer.toString(month);
            } else {
                text = Integer.toString(month);
            }

            temp[i+1] = new DateOption(month, text);
            i++;
        }

        return temp;
    }

    /**
     * Returns minimum + 1 entries: the hint, then minimum consecutive years starting at the
     * current calendar year. With minimum 10 that is this year and the next nine; a minimum of 0
     * yields only the hint.
     */
    public static DateOption[] createYearOptions(int minimum, String hint) {
        DateOption[] temp = new DateOption[minimum + 1];

        DateOption hintItem = new DateOption(hint);
        hintItem.markAsHint();
        temp[0] = hintItem;

        int i = 1;
        int now = Calendar.getInstance().get(Calendar.YEAR);
        while (i <= minimum) {
            // Drops the first two characters, so a four-digit year shows as its last two digits
            // while value keeps the full year.
            String text = Integer.toString(now).substring(2);
            temp[i] = new DateOption(now, text);

            i++;
            now++;
        }

        return temp;
    }
}
