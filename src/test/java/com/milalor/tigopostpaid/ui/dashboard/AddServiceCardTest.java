/*
 * Signs in a prepaid line and checks that home offers only the consumption and profile tabs. The
 * consumption list must begin with the add-service card (type 98), ahead of the core balance card
 * and the footer. Closing that card removes it from the adapter at once. A fresh splash launch
 * must then build a new list that does not show the card again, so the close has to be stored.
 */
package com.milalor.tigopostpaid.ui.dashboard;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.home.HomeTab;
import com.milalor.tigopostpaid.ui.pager.HomePagerAdapter;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddServiceCardTest {

    @Test
    public void aPrepaidLineGetsTheAddServiceCardUntilItIsClosed() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990004");
            // The pager adapter's page list shows which tabs a prepaid line gets; any other tab
            // would make the lists differ.
            assertEquals(Arrays.asList(HomeTab.CONSUMPTION, HomeTab.PROFILE),
                    ((HomePagerAdapter) ((ViewPager) home.findViewById(R.id.home_pager)).getAdapter()).getPages());
            RecyclerView list = ConsumptionTest.consumption(home).getView().findViewById(R.id.consumption_recyclerView);
            // Waits until all three view types are present; the next assertion then fixes their
            // exact order, with the card first.
            app.runUntil(20000, () -> ConsumptionTest.types(list).containsAll(Arrays.asList(98, 102, 500)));
            assertEquals(Arrays.asList(98, 102, 500), ConsumptionTest.types(list));

            // Child 0 is the add-service card only because it comes first in the adapter order
            // just asserted.
            list.getChildAt(0).findViewById(R.id.add_service_card_close).performClick();
            app.run(300);
            // After 300 ms the adapter must have dropped type 98 while keeping the rest in order.
            assertEquals(Arrays.asList(102, 500), ConsumptionTest.types(list));

            // The next start of the app remembers the card was closed.
            app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            // The condition also waits for the new home's consumption fragment, since
            // consumption() returns null until it is attached and the next line dereferences it.
            assertTrue(app.runUntil(20000, () -> app.current() instanceof HomeActivity && app.current() != home
                    && ConsumptionTest.consumption((HomeActivity) app.current()) != null));
            RecyclerView next = ConsumptionTest.consumption((HomeActivity) app.current()).getView().findViewById(R.id.consumption_recyclerView);
            app.runUntil(20000, () -> ConsumptionTest.types(next).contains(500));
            // Once the footer shows, the run continues one more second so that a card arriving
            // late would be in the list before its absence is checked.
            app.run(1000);
            assertFalse(ConsumptionTest.types(next).contains(98));
        } finally {
            backend.stop();
        }
    }
}
