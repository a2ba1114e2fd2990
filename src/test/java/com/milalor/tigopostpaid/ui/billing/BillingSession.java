/*
 * Drives the app from launch to a service's billing page, and gives the billing tests shared
 * helpers for the view tree and the backend. open must run first: it starts at the splash screen,
 * signs in through the login page's link, picks a service card and returns the BillingFragment
 * that click, find, texts and pullToRefresh then work on. payByCard, track and completeDownloads
 * act beside the UI. They post an order to the local backend, record an order in
 * OrderStatusTracker, or complete the downloads the app has queued. All waiting goes through the
 * AppDriver's run and runUntil loops.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.chooser.ServiceSelectionActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.splash.SplashActivity;

import org.robolectric.RuntimeEnvironment;

import hn.com.tigo.tigoapp.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Signs ana@example.com in from the splash screen, as a new user, and opens a service's billing tab. */
final class BillingSession {

    /**
     * Each session owns one driver; tests read its current screen and its list of external intents
     * after open.
     */
    final AppDriver app = new AppDriver();

    /** Picks the service whose card shows the given text in the chooser, then opens the billing tab. */
    BillingFragment open(String serviceText) throws Exception {
        // Starting at the splash activity runs the normal start-up path, and each wait below
        // allows up to 20 s for the next screen.
        app.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        LoginActivity login = app.runUntilScreen(LoginActivity.class, 20000);
        assertNotNull(login);
        login.findViewById(R.id.home_login_button).performClick();
        // The login button opens a web page whose URL travels in the TIGO_URL extra; run(300) lets
        // that activity start before its intent is read.
        app.run(300);
        Intent page = app.current().getIntent();
        // The link AppDriver.signIn builds from the page URL is handed back to the app, and the
        // chooser screen only appears once that sign-in has gone through.
        app.openLink(AppDriver.signIn(page.getStringExtra("TIGO_URL"), "ana@example.com"));
        ServiceSelectionActivity chooser = app.runUntilScreen(ServiceSelectionActivity.class, 20000);
        assertNotNull(chooser);
        // The click is retried because the chooser lists the cards only after the services load; a
        // false result after 20 s fails the test.
        assertTrue(app.runUntil(20000, () -> click(chooser, serviceText)));
        HomeActivity home = app.runUntilScreen(HomeActivity.class, 20000);
        assertNotNull(home);
        // click keeps returning false while no visible text contains "Billing", so a service
        // without that tab spends the full 20 s here before falling back.
        if (!app.runUntil(20000, () -> click(home, "Billing"))) {
            // Honduras gives a home service no billing tab (MY_BILLS is for Guatemala and Colombia):
            // its billing page is hosted on the home screen as that tab would host it.
            BillingFragment f = (BillingFragment) com.milalor.tigopostpaid.ui.home.HomeTab.MY_BILLS.createFragment();
            // commitNow attaches the fragment synchronously, so its view exists when the caller
            // receives it; android.R.id.content places it over the home screen's content.
            home.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            return f;
        }
        // Gives the selected tab time to attach its fragment before the fragment manager is
        // searched.
        app.run(300);
        // The first BillingFragment attached is returned; if there is none, the AssertionError
        // below fails the test.
        for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof BillingFragment) return (BillingFragment) f;
        }
        throw new AssertionError("no billing tab");
    }

    static boolean click(Activity activity, String text) {
        // Searches from the window's decor view, so dialogs are excluded but every view of the
        // activity's window is searched.
        return click(activity.getWindow().getDecorView(), text);
    }

    static boolean click(android.app.Fragment fragment, String text) {
        return click(fragment.getView(), text);
    }

    /**
     * Finds the first matching visible TextView, then climbs to the nearest clickable ancestor,
     * because cards and tabs usually take the click rather than their label. If nothing up to the
     * root is clickable, the root is clicked, and the result of performClick is returned.
     */
    static boolean click(View root, String text) {
        View v = find(root, text);
        if (v == null) return false;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v.performClick();
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so GONE or INVISIBLE branches are
        // never searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is a substring match in depth-first child order. For example, "Activate" also
        // matches a longer label that contains that word, if that label comes first.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the full text of each visible, non-empty TextView in depth-first order; callers
     * compare whole strings with contains, unlike find's substring match.
     */
    static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, so a dialog yields only its shown strings, for example the
        // message followed by its button.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The user pulls the list down. */
    static void pullToRefresh(BillingFragment billing) throws ReflectiveOperationException {
        // Reads the listener from SwipeRefreshLayout's private mListener field and calls onRefresh
        // directly, running the fragment's reload without a drag gesture. This throws if the
        // support library in use names the field differently.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(billing.getView().findViewById(R.id.billing_swipe_refresh))).onRefresh();
    }

    /** A card payment of the line's invoice 300047, placed at the stand-in as the app's card flow does; returns the order id. */
    static String payByCard(String amount) throws java.io.IOException {
        // Posts to the backend's /tigo/orders path over plain HTTP on AppDriver.PORT, sending the
        // signed-in session's token as the Authorization header.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + AppDriver.PORT + "/tigo/orders").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", com.milalor.tigopostpaid.util.session.SessionState.getAuthToken());
        // The amount is spliced in unquoted, so callers must pass a JSON number such as "300.00".
        c.getOutputStream().write(("{\"account_number\":\"50499990001\",\"service_type\":\"mobile\",\"credit_card_token\":\"tok-seed-visa\","
                + "\"credit_card_cvn\":\"123\",\"items\":[{\"id\":\"300047\",\"type\":\"INVOICE\",\"amount\":" + amount + ",\"quantity\":\"1\"}]}").getBytes("UTF-8"));
        // With the \A delimiter, Scanner returns the whole response body as one token; the order
        // id is the body's top-level "id" field.
        String body = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("id").getAsString();
    }

    /** Stores the order as the payment screen does once it is paid. */
    static void track(String orderId, String status, long notificationTime) {
        // The order is recorded under the active account key, the same key OrderBannerTest reads
        // back. A notificationTime in the past lets a test age the record.
        com.milalor.tigopostpaid.util.OrderStatusTracker.getInstance().addOrder(com.milalor.tigopostpaid.util.session.SessionState.getActiveAccountKey(),
                com.milalor.tigopostpaid.ui.payment.checkout.PaymentNotification.builder().setNotificationTime(notificationTime).setOrderId(orderId)
                        .setOrderStatus(status).setTrackPaymentModel(com.milalor.tigopostpaid.ui.payment.checkout.TrackPayment.builder()
                                .setMsisdnInvoice("50499990001").setValue("612.75").setCardType("VISA").setInvoiceRequested(false)
                                .setEmail("ana@example.com").setStoredCard(true).setCardsOnFile(1).build()).build());
    }

    /** Acts as the system's DownloadManager: fetches each new request with its headers into its file, then reports it done. */
    static int completeDownloads(int done) throws java.io.IOException {
        // done is the number of requests already handled, and download ids are treated as
        // positions 0, 1, 2… in the shadow's request list. For example, call 0 handles request 0
        // and returns 1. A later call with 1 returns 1 and does nothing if no request was added,
        // or handles request 1 and returns 2 if one was.
        android.app.DownloadManager dm = (android.app.DownloadManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager shadow = org.robolectric.Shadows.shadowOf(dm);
        for (long id = done; id < shadow.getRequestCount(); id++) {
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = org.robolectric.Shadows.shadowOf(shadow.getRequest(id));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(request.getUri().toString()).openConnection();
            // The request's own headers are copied to the connection, so the backend receives the
            // same request the app prepared.
            for (android.util.Pair<String, String> h : request.getRequestHeaders()) c.setRequestProperty(h.first, h.second);
            java.io.File file = new java.io.File(request.getDestination().getPath());
            // The parent directory is created here because no real DownloadManager prepares the
            // destination.
            file.getParentFile().mkdirs();
            try (java.io.InputStream in = c.getInputStream()) {
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            // The status is set before the broadcast, so a receiver that queries the download on
            // ACTION_DOWNLOAD_COMPLETE finds it successful.
            request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        return shadow.getRequestCount();
    }
}
