/*
 * Opens voice call history for a signed-in line against a local backend and reads the target
 * number of each HistoryRecord in the list. Outgoing calls are listed by default and incoming ones
 * after the radio button switches direction. Last, it clicks a view found by its raw numeric id
 * and checks that the screen finishes.
 */
package com.milalor.tigopostpaid.ui.history;

import android.view.View;
import android.widget.ListView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.HistoryRecord;
import com.milalor.tigopostpaid.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private BackendServer backend;
    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the stand-in dates its records in UTC
        backend = AppDriver.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Calls of the last 14 days (the stand-in's line has 2 outgoing, 2 incoming, 1 older), by direction; close leaves. */
    @Test
    public void showsCallsOfTheLastTwoWeeksByDirection() throws Exception {
        HomeActivity home = app.signInToHome("50499990001");
        HistoryActivity.openVoiceHistory(home);
        HistoryActivity history = app.runUntilScreen(HistoryActivity.class, 5000);
        ListView list = history.findViewById(R.id.history_list);
        assertTrue(app.runUntil(10000, () -> list.getVisibility() == View.VISIBLE));
        // The expected order is the adapter's order, so a change in sorting fails here even when
        // the numbers stay the same.
        assertEquals(List.of("50498765432", "50497001122"), numbers(list));
        assertTrue(AppDriver.visibleTexts(history).contains("Call history"));

        history.findViewById(R.id.radio_incoming).performClick();
        // 50498765432 is in both directions: one number can have outgoing and incoming calls in
        // the same period.
        assertEquals(List.of("50422334455", "50498765432"), numbers(list));
        app.run(100);

        history.findViewById(2131296618).performClick();
        assertTrue(history.isFinishing());
    }

    /**
     * Casts every adapter position to HistoryRecord; a row of another type would throw
     * ClassCastException.
     */
    private static List<String> numbers(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) numbers.add(((HistoryRecord) list.getAdapter().getItem(i)).targetNumber());
        return numbers;
    }
}
