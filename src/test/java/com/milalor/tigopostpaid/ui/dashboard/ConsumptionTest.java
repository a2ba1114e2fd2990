/*
 * Signs in a postpaid line, waits for the consumption list's six cards and checks their view-type
 * order, the core balance text and that purchase is hidden. It then posts a purchase straight to
 * the backend API with the session token. Pull-to-refresh is triggered by calling the layout's
 * private listener, and the new package text must appear and the spinner stop. Three static
 * helpers are shared with other dashboard tests: find the consumption fragment, list the adapter's
 * view types, and collect every card's text.
 */
package com.milalor.tigopostpaid.ui.dashboard;

import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.util.session.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionTest {

    @Test
    public void cardsComeFromTheLinesBalancesAndPullToRefreshReloadsThem() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990003");
            RecyclerView list = consumption(home).getView().findViewById(R.id.consumption_recyclerView);
            // Waits on the adapter count rather than laid-out children, because the types are read
            // from the adapter.
            app.runUntil(20000, () -> list.getAdapter().getItemCount() >= 6);
            // core balance, other packages, my packages, extra packages, extra-data arc, footer
            assertEquals(Arrays.asList(102, 103, 104, 105, 107, 500), types(list));
            View core = list.getChildAt(0);
            // Child 0 is the core balance card because type 102 is first in the order just
            // asserted.
            assertEquals("150 L", ((TextView) core.findViewById(R.id.core_balance_card_view_balance)).getText().toString());
            // Top-up and transfer are not offered in Honduras.
            assertEquals(View.GONE, core.findViewById(R.id.purchase_button).getVisibility());

            // A package bought elsewhere shows after a pull to refresh.
            HttpURLConnection buy = (HttpURLConnection) new URL(backend.tigoApiUrl() + "postpaid/purchases").openConnection();
            buy.setRequestMethod("POST");
            // The raw session auth token goes in the Authorization header; the 200 check makes
            // sure the purchase was accepted before the refresh.
            buy.setRequestProperty("Authorization", SessionState.getAuthToken());
            buy.setDoOutput(true);
            buy.getOutputStream().write("product_id=PK-100MIN&price=45.00".getBytes("UTF-8"));
            assertEquals(200, buy.getResponseCode());
            SwipeRefreshLayout swipe = consumption(home).getView().findViewById(R.id.consumption_swipe_refresh);
            // SwipeRefreshLayout calls its listener only from a drag gesture, so the private
            // mListener field is read by reflection and onRefresh is invoked directly.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Setting the refreshing state first matches what a real pull leaves, so the later
            // isRefreshing check shows the fragment turned the spinner off.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // texts() forces every card to be laid out, so the new package's text is found even if
            // its card would be off screen.
            assertTrue(app.runUntil(20000, () -> texts(list).contains("100 minutos")));
            assertTrue(!swipe.isRefreshing());
        } finally {
            backend.stop();
        }
    }

    /**
     * Scans the activity's fragments; returns null while no ConsumptionFragment is attached, so
     * callers either poll for non-null or call it once the fragment is known to exist.
     */
    static ConsumptionFragment consumption(HomeActivity home) {
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof ConsumptionFragment) return (ConsumptionFragment) f;
        }
        return null;
    }

    /**
     * Reads the types from the adapter rather than from the children, so cards that are not yet
     * laid out still count.
     */
    static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(list.getAdapter().getItemViewType(i));
        return types;
    }

    /** The texts of every card, all laid out at once. */
    static List<String> texts(RecyclerView list) {
        // Measures and lays out the list at exactly 480 by 20000 px, so the RecyclerView binds
        // every card at once instead of only those fitting a normal screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    /**
     * Depth-first walk that adds each TextView's text in view-tree order; a view that is not a
     * ViewGroup fails the loop condition at once, which ends the recursion.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }
}
