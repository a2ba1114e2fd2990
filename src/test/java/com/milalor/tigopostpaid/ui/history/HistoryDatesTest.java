/*
 * Drives the SMS history screen's two date pickers against a local backend, with the default time
 * zone set to UTC. Moving the start closer shrinks the list. A start after the end brings up an
 * alert instead of a reload. A range without messages shows the empty message, and a stopped
 * backend shows the error message. The pick helper sets a picker to a day relative to today,
 * confirms it and lets the app run.
 */
package com.milalor.tigopostpaid.ui.history;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatesTest {

    private BackendServer backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        // Calendar.getInstance in pick reads this default, so the "today" used for offsets and the
        // days of the records agree.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the stand-in dates its records in UTC
        backend = AppDriver.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** SMS over picked dates: a start after the end is refused, a range without messages shows the empty message, a failed load the error. */
    @Test
    public void smsOverPickedDates() throws Exception {
        HomeActivity home = app.signInToHome("50499990001");
        HistoryActivity.openSmsHistory(home);
        HistoryActivity history = app.runUntilScreen(HistoryActivity.class, 5000);
        ListView list = history.findViewById(R.id.history_list);
        assertTrue(app.runUntil(10000, () -> list.getVisibility() == View.VISIBLE));
        assertEquals(2, list.getAdapter().getCount());

        // With the start three days back, only one of the two messages listed for the default
        // range remains.
        pick(history, R.id.history_from_date_picker, -3);
        assertTrue(app.runUntil(10000, () -> list.getVisibility() == View.VISIBLE));
        assertEquals(1, list.getAdapter().getCount());

        // An end four days back lies before the start three days back, so the latest dialog is the
        // refusal alert rather than a new picker, and it is dismissed before going on.
        pick(history, R.id.history_to_date_picker, -4);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing() && !(error instanceof DatePickerDialog));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // With the end at yesterday, the range from three days back holds no message, so the empty
        // message replaces the list.
        pick(history, R.id.history_to_date_picker, -1);
        assertTrue(app.runUntil(10000, () -> history.findViewById(R.id.history_empty_message).getVisibility() == View.VISIBLE));
        assertTrue(AppDriver.visibleTexts(history).contains("No outgoing message was found in the selected dates."));

        // Stopping the backend here makes the reload started by the next pick fail; the wait is
        // longer to cover the failed request.
        backend.stop();
        pick(history, R.id.history_from_date_picker, -2);
        assertTrue(app.runUntil(15000, () -> history.findViewById(R.id.history_error_message).getVisibility() == View.VISIBLE));
    }

    /**
     * Opens the field's DatePickerDialog and sets it to today plus daysFromToday. Calendar.add
     * rolls across month starts, so -3 on the 2nd gives the last days of the previous month. It
     * then confirms the dialog and runs 200 ms so the reload can start.
     */
    private void pick(HistoryActivity history, int field, int daysFromToday) {
        history.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.run(200);
    }

}
