/*
 * Signs in an account holding a mobile line and a home service, deletes the current service from
 * the drawer and checks the result. Home reopens on the remaining home service, with only the
 * services tab and one service row. The test then follows the drawer's add-mobile link to the
 * account-adding sign-in page and signs a second line in. It ends on home with that line as the
 * session's line.
 */
package com.milalor.tigopostpaid.ui.home;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.pager.HomePagerAdapter;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DrawerDeleteTest {

    @Test
    public void deletingTheCurrentServiceSwitchesToTheOtherOne() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("ana@example.com");
            ListView list = home.findViewById(R.id.menu_list);
            // Drawer rows are laid out asynchronously; more than three children means header, both
            // service rows and footer exist, so the indices below are valid.
            app.runUntil(10000, () -> list.getChildCount() > 3);
            // Row 0 is the header. Its settings control is clicked before row 1's indicator icon,
            // and that click then leaves a confirmation dialog as the latest dialog.
            list.getChildAt(0).findViewById(R.id.service_settings).performClick();
            app.run(200);
            list.getChildAt(1).findViewById(R.id.indicator_icon).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.confirm_action_dialog_confirm_Button).performClick();

            // Home is recreated rather than updated in place, so the wait is for a different
            // HomeActivity whose pager already has an adapter.
            assertTrue(app.runUntil(20000, () -> app.current() instanceof HomeActivity && app.current() != home
                    && ((ViewPager) app.current().findViewById(R.id.home_pager)).getAdapter() != null));
            assertEquals("H-30001", SessionState.getHomeId());
            assertEquals(Collections.singletonList(HomeTab.SERVICES),
                    ((HomePagerAdapter) ((ViewPager) app.current().findViewById(R.id.home_pager)).getAdapter()).getPages());
            ListView menu = app.current().findViewById(R.id.menu_list);
            app.runUntil(10000, () -> menu.getAdapter() != null && menu.getChildCount() > 2);
            // The drawer wraps its ServiceAdapter in a HeaderViewListAdapter for the header and
            // footer; the wrapped count excludes them.
            assertEquals(1, ((ServiceAdapter) ((android.widget.HeaderViewListAdapter) menu.getAdapter()).getWrappedAdapter()).getCount());

            // Adding a mobile line goes through the sign-in page for adding accounts.
            menu.findViewById(R.id.add_mobile_service_menu_link).performClick();
            // The link starts a screen whose intent carries the sign-in URL, so the wait is for
            // that extra on whatever screen is current.
            assertTrue(app.runUntil(10000, () -> app.current().getIntent().hasExtra("TIGO_URL")));
            String page = app.current().getIntent().getStringExtra("TIGO_URL");
            assertTrue(page, page.startsWith(backend.baseUrl() + "tigoid/accounts/add?"));
            app.openLink(AppDriver.signIn(page, "50499990002"));
            assertTrue(app.runUntil(20000, () -> app.current() instanceof HomeActivity && "50499990002".equals(SessionState.getMsisdn())));
        } finally {
            backend.stop();
        }
    }
}
