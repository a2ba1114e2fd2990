/*
 * Checks that Segment analytics payloads reach the server complete and in order. The test replaces
 * the client's source middleware with one that records each payload and passes it on. It sets
 * enabled accessibility services on the shadow manager, signs in, browses products, then flushes.
 * Afterwards it compares the message ids the middleware saw with those the server holds, and reads
 * screens, tracks and identify traits from the server's copy.
 */
package com.milalor.tigopostpaid.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import com.milalor.tigopostpaid.AppDriver;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.purchase.ProductsActivity;
import com.milalor.tigopostpaid.ui.purchase.PurchaseActivity;
import com.google.gson.JsonObject;
import com.pushwoosh.Pushwoosh;
import com.segment.analytics.Analytics;
import com.segment.analytics.Middleware;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.ScreenPayload;
import com.segment.analytics.integrations.TrackPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because payloads may be added while the test's polling loops iterate the list.
     */
    private final List<BasePayload> received = new CopyOnWriteArrayList<>();
    private BackendServer backend;

    @Test
    public void segmentDeliversScreensEventsTraitsAndProductsToTheBackEnd() throws Exception {
        // The test's middleware goes into the client App set up; it records what Segment receives.
        Field middleware = Analytics.class.getDeclaredField("sourceMiddleware");
        // Reflection swaps the private middleware list on the shared client for one recorder that
        // passes each payload on unchanged.
        middleware.setAccessible(true);
        middleware.set(Analytics.with(context), Collections.singletonList((Middleware) chain -> {
            received.add(chain.payload());
            chain.proceed(chain.payload());
        }));
        // A screen reader (listed twice) and a service whose name has a single part.
        shadowOf((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Arrays.asList(service("com.example.screen.ReaderService"),
                        service("com.example.screen.ReaderService"), service("Magnifier")));
        // Started after the middleware is set, so payloads from the first screen on are recorded.
        backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");

            // The products list as its card (shown in Guatemala only) opens it.
            home.startActivity(ProductsActivity.newIntent(home));
            ProductsActivity products = app.runUntilScreen(ProductsActivity.class, 10000);
            // The result of this wait is not asserted; the later checks catch a missing event.
            app.runUntil(10000, () -> find(received, "Product List Viewed") != null);
            products.findViewById(hn.com.tigo.tigoapp.R.id.product_wrapper).performClick();
            assertNotNull(app.runUntilScreen(PurchaseActivity.class, 10000));
            app.runUntil(10000, () -> find(received, "Product Viewed") != null);

            // A flush delivers every payload the client took, in order, and leaves its queue empty.
            app.run(1000);
            Analytics.with(context).flush();
            assertTrue(app.runUntil(20000, () -> sentIds().equals(heldIds())
                    && Analytics.with(context).getSnapshot().flushEventCount == received.size()));

            assertNotNull(held("screen", "Splash"));
            // Three services yield one entry, so neither the duplicate nor the one-part name adds
            // a second.
            assertEquals("[\"screen_ReaderService\"]", identify("traits.accessibility_services").get("traits.accessibility_services").toString());
            JsonObject user = identify("traits.msisdn");
            assertEquals("50499990001", user.get("traits.msisdn").getAsString());
            assertEquals("0", user.get("traits.count_home_accounts").getAsString());
            assertEquals("50499990001", properties(held("track", "LoginSuccess")).get("msisdn").getAsString());
            JsonObject billing = properties(held("screen", "Billing"));
            // The Billing screen carries the device's Pushwoosh id as the SDK reports it.
            assertEquals(Pushwoosh.getInstance().getHwid(), billing.get("PushwooshHWID").getAsString());
            assertEquals("50499990001", billing.get("msisdn").getAsString());

            // Links the events: the clicked id equals the first listed product's id at position 0,
            // and the viewed product's sku equals that id.
            JsonObject first = properties(held("track", "Product List Viewed")).getAsJsonArray("products").get(0).getAsJsonObject();
            JsonObject clicked = properties(held("track", "Product Clicked"));
            assertEquals(first.get("product_id").getAsString(), clicked.get("id").getAsString());
            assertEquals(0, clicked.get("position").getAsInt());
            assertEquals(clicked.get("id").getAsString(), properties(held("track", "Product Viewed")).get("sku").getAsString());
        } finally {
            backend.stop();
        }
    }

    /**
     * Builds a service entry with only the ResolveInfo's service name set.
     */
    private static AccessibilityServiceInfo service(String name) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.name = name;
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setResolveInfo(resolveInfo);
        return info;
    }

    /**
     * Message ids in the order the middleware recorded them.
     */
    private List<String> sentIds() {
        List<String> ids = new ArrayList<>();
        for (BasePayload payload : received) ids.add(payload.messageId());
        return ids;
    }

    /**
     * Message ids in the order the server holds them.
     */
    private List<String> heldIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject payload : backend.analytics) ids.add(payload.get("messageId").getAsString());
        return ids;
    }

    /** The screen or event of that name as the back end holds it. */
    private JsonObject held(String type, String name) {
        // Returns the first match. Track payloads are matched on event and the others on name, and
        // has() skips payloads without that key.
        for (JsonObject payload : backend.analytics) {
            if (type.equals(payload.get("type").getAsString()) && payload.has(type.equals("track") ? "event" : "name")
                    && name.equals(payload.get(type.equals("track") ? "event" : "name").getAsString())) {
                return payload;
            }
        }
        return null;
    }

    private static JsonObject properties(JsonObject payload) {
        return payload.getAsJsonObject("properties");
    }

    /** The traits of the first identify call the back end holds that sets the trait. */
    private JsonObject identify(String trait) {
        for (JsonObject payload : backend.analytics) {
            // Returns the traits of the first matching identify payload, or null.
            if ("identify".equals(payload.get("type").getAsString()) && payload.getAsJsonObject("traits").has(trait)) {
                return payload.getAsJsonObject("traits");
            }
        }
        return null;
    }

    private static BasePayload find(List<BasePayload> payloads, String name) {
        // Searches the recorded payloads rather than the server's, so it works before any flush.
        for (BasePayload payload : payloads) {
            if (payload instanceof ScreenPayload && name.equals(((ScreenPayload) payload).name())
                    || payload instanceof TrackPayload && name.equals(((TrackPayload) payload).event())) {
                return payload;
            }
        }
        return null;
    }
}
