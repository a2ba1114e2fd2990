/*
 * Signs a mobile line in against a local backend and checks the home toolbar and pager: the
 * formatted line number, the plan name with an icon beside it, and the three mobile tabs in their
 * order.
 */
package com.milalor.tigopostpaid.ui.home;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.pager.HomePagerAdapter;
import com.milalor.tigopostpaid.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class HomeHeaderTest {

    @Test
    public void signedInLineShowsItsPlanInTheToolbarAndTheMobileTabs() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            HomeActivity home = new AppDriver().signInToHome("50499990001");
            // Compared with PhoneUtil's own output rather than a literal, so the test follows
            // whatever national format that utility produces.
            assertEquals(PhoneUtil.getFormattedNationalNumber("50499990001"),
                    ((TextView) home.findViewById(R.id.tbar_msisdn)).getText().toString());
            TextView plan = home.findViewById(R.id.tbar_plan_name);
            assertEquals("Plan Pospago 500", plan.getText().toString());
            // Index 0 of getCompoundDrawables is the left drawable, so the plan name must carry an
            // icon on that side.
            assertNotNull(plan.getCompoundDrawables()[0]);
            ViewPager pager = home.findViewById(R.id.home_pager);
            assertEquals(Arrays.asList(HomeTab.BILLING, HomeTab.CONSUMPTION, HomeTab.PROFILE),
                    ((HomePagerAdapter) pager.getAdapter()).getPages());
        } finally {
            backend.stop();
        }
    }
}
