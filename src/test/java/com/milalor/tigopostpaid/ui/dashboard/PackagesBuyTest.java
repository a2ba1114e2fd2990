/*
 * Signs in a postpaid line, waits for the my-packages card (type 104) and a laid-out child, and
 * taps the first package's category button. The screen that opens must carry a URL extra for the
 * extra-packages page on the backend's base URL, with a token parameter.
 */
package com.milalor.tigopostpaid.ui.dashboard;

import android.support.v7.widget.RecyclerView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PackagesBuyTest {

    @Test
    public void postpaidBuyOpensTheExtraPackagesPageSignedInForTheLine() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");
            RecyclerView list = ConsumptionTest.consumption(home).getView().findViewById(R.id.consumption_recyclerView);
            // A laid-out child is also required, because the next line looks up the packages list
            // inside child 0.
            app.runUntil(20000, () -> ConsumptionTest.types(list).contains(104) && list.getChildCount() > 0);
            RecyclerView packages = list.getChildAt(0).findViewById(R.id.my_packages_recyclerView);
            packages.getChildAt(0).findViewById(R.id.my_packages_item_category_button).performClick();
            // No browser on this host: the page opens in the app's web view.
            assertTrue(app.runUntil(20000, () -> app.current().getIntent().hasExtra("TIGO_URL")));
            String page = app.current().getIntent().getStringExtra("TIGO_URL");
            // The URL is the assertion message so a failure shows the page that was opened; the
            // token parameter shows the page is opened signed in for the line.
            assertTrue(page, page.startsWith(backend.baseUrl() + "pages/paquetes-extra?") && page.contains("&token="));
        } finally {
            backend.stop();
        }
    }
}
