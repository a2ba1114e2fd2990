/*
 * Opens the data consumption screen for a signed-in line and checks the summary sentence and that
 * the list has four rows. Only the row whose data starts with "1,024.5" may be drawn in orange.
 * The close button must finish the screen.
 */
package com.milalor.tigopostpaid.ui.data;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataConsumptionTest {

    /** The stand-in's line used 210.4, 512, 88.2 and 1024.5 MB in the last 7 days (and more before): total 1.79 GB, the 1024.5 MB day in orange. */
    @Test
    public void showsTheLastSevenDaysWithTotalAndHighestDay() throws Exception {
        // The zone is set before the server starts, so both the server's records and the screen's
        // seven-day window are dated in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the stand-in dates its records in UTC
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");
            home.startActivity(new Intent(home, DataConsumptionActivity.class));
            DataConsumptionActivity screen = app.runUntilScreen(DataConsumptionActivity.class, 5000);
            ListView list = screen.findViewById(R.id.data_consumption_list);
            assertTrue(app.runUntil(10000, () -> list.getVisibility() == View.VISIBLE));
            // From the method's figures: 210.4 + 512 + 88.2 + 1024.5 = 1835.1 MB, and 1835.1 /
            // 1024 ≈ 1.79, so the total is shown in GB with two decimals on a 1024 divisor.
            assertEquals("In the last 7 days you used 1.79 GB.",
                    ((TextView) screen.findViewById(R.id.data_consumption_description)).getText().toString());
            // Four rows means the days before the seven-day window are left out.
            assertEquals(4, list.getAdapter().getCount());
            int orange = ContextCompat.getColor(screen, R.color.orange);
            for (int i = 0; i < 4; i++) {
                // getView is called without a convertView, so each row is inflated and bound
                // afresh without laying out the ListView.
                TextView data = list.getAdapter().getView(i, null, list).findViewById(R.id.row_data);
                // Compares two booleans, so the check holds both ways: orange if and only if the
                // row is the 1,024.5 MB day; the row text is the failure message.
                assertEquals(data.getText().toString(), data.getText().toString().startsWith("1,024.5"), data.getCurrentTextColor() == orange);
            }

            screen.findViewById(R.id.data_consumption_close_btn).performClick();
            // isFinishing shows that the close button called finish.
            assertTrue(screen.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
