package com.milalor.tigopostpaid.ui.homeservices;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.BackendServer;
import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    /**
     * A home service's Services tab: the plan card with the service id and the links without a
     * category (this region shows no category cards); pull to refresh reloads, and a failed reload
     * ends with an error; a link opens with the service's auth hash.
     */
    @Test
    public void planCardRefreshesAndOpensLinks() throws Exception {
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("H-30001");
            assertTrue(app.runUntil(10000, () -> AppDriver.visibleTexts(home).contains("Cambiar plan hogar")));
            List<String> texts = AppDriver.visibleTexts(home);
            assertTrue(texts.toString(), texts.containsAll(List.of("Services", "Home plan", "30001")));
            assertFalse(texts.contains("Soporte tecnico"));

            SwipeRefreshLayout refresh = home.findViewById(R.id.home_services_swipe_refresh);
            refresh.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            assertTrue(app.runUntil(10000, () -> !refresh.isRefreshing()));

            // a failed refresh of the links stops the spinner and says so; the shown links stay
            backend.failing.add("GET postpaid/convergence/web_links");
            refresh.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            assertTrue(app.runUntil(10000, () -> !refresh.isRefreshing()));
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error != null && error.isShowing());
            error.dismiss();
            backend.failing.clear();

            assertTrue(AppDriver.clickText(refresh, "Cambiar plan hogar"));
            TigoIdWebViewActivity web = app.runUntilScreen(TigoIdWebViewActivity.class, 10000);
            String url = web.getIntent().getStringExtra("TIGO_URL");
            assertTrue(url, url.startsWith("http://127.0.0.1:8089/pages/cambio-plan-hogar") && url.contains("token="));
            try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
                assertTrue(page.useDelimiter("\\A").next().contains("Signed in for H-30001"));
            }
        } finally {
            backend.stop();
        }
    }
}
