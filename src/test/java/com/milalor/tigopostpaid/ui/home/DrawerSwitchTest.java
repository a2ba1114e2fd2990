/*
 * Signs in an account with two services and checks the drawer rows: names, plus the arrow shown
 * only on the current service. It opens card management from the footer and comes back, which
 * yields a new HomeActivity. It then picks the home service row and checks that home reopens with
 * only the services tab and the home plan in the toolbar.
 */
package com.milalor.tigopostpaid.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.pager.HomePagerAdapter;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawerSwitchTest {

    @Test
    public void drawerListsTheServicesAndSwitchesToThePickedOne() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity mobile = app.signInToHome("ana@example.com");
            ListView list = mobile.findViewById(R.id.menu_list);
            // Children are only there once the adapter is set and laid out; fewer than four would
            // make the child indices below invalid.
            app.runUntil(10000, () -> list.getAdapter() != null && list.getChildCount() > 3);
            // header, the two services, footer; the arrow marks the current one
            assertEquals("Mobile", text(list.getChildAt(1), R.id.service_name));
            assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.indicator_icon).getVisibility());
            assertEquals("Home", text(list.getChildAt(2), R.id.service_name));
            assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.indicator_icon).getVisibility());

            // Child 3 is the footer holding the manage-cards option. After going back, the
            // returning HomeActivity is looked up again, since its drawer is a new view.
            list.getChildAt(3).findViewById(R.id.menu_option_manage_payment_cards).performClick();
            assertNotNull(app.runUntilScreen(CardManagementActivity.class, 10000));
            app.current().onBackPressed();
            HomeActivity again = app.runUntilScreen(HomeActivity.class, 10000);

            ListView menu = again.findViewById(R.id.menu_list);
            app.runUntil(10000, () -> menu.getChildCount() > 3);
            // performItemClick at position 2 (the home service row) acts as a tap and leads to a
            // new HomeActivity for that service.
            menu.performItemClick(menu.getChildAt(2), 2, 0);
            assertTrue(app.runUntil(20000, () -> app.current() instanceof HomeActivity && app.current() != again
                    && ((ViewPager) app.current().findViewById(R.id.home_pager)).getAdapter() != null));
            assertEquals(Collections.singletonList(HomeTab.SERVICES),
                    ((HomePagerAdapter) ((ViewPager) app.current().findViewById(R.id.home_pager)).getAdapter()).getPages());
            assertEquals("Mi casa", ((TextView) app.current().findViewById(R.id.tbar_plan_name)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    /**
     * Reads the text of a TextView inside a drawer row; a view of another type with that id would
     * throw ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
