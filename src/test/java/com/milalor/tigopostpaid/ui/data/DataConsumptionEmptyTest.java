/*
 * Covers two cases in one test. With the backend up, a line with no data use opens the data
 * consumption screen, which must show the empty message and its text. After the backend is
 * stopped, launching the screen directly must show the error message instead.
 */
package com.milalor.tigopostpaid.ui.data;

import android.content.Intent;
import android.view.View;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataConsumptionEmptyTest {

    /** A line with no data use gets the empty message; a failed load the error message. */
    @Test
    public void emptyThenErrorState() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990002");
            home.startActivity(new Intent(home, DataConsumptionActivity.class));
            DataConsumptionActivity screen = app.runUntilScreen(DataConsumptionActivity.class, 5000);
            // Waits until the empty view becomes visible, since the data loads after the screen
            // opens.
            assertTrue(app.runUntil(10000, () -> screen.findViewById(R.id.data_consumption_empty_message).getVisibility() == View.VISIBLE));
            assertTrue(AppDriver.visibleTexts(screen).contains("No data usage in the last days."));
        } finally {
            backend.stop();
        }
        // Runs after finally has stopped the server, with a new driver and no sign-in, so the
        // screen's load can only end in the error state.
        AppDriver app = new AppDriver();
        DataConsumptionActivity screen = app.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DataConsumptionActivity.class));
        assertTrue(app.runUntil(15000, () -> screen.findViewById(R.id.data_consumption_error_message).getVisibility() == View.VISIBLE));
    }
}
