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
import com.pushwoosh.Pushwoosh;
import com.segment.analytics.Analytics;
import com.segment.analytics.Middleware;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.IdentifyPayload;
import com.segment.analytics.integrations.ScreenPayload;
import com.segment.analytics.integrations.TrackPayload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<BasePayload> received = new CopyOnWriteArrayList<>();

    @Test
    public void segmentGetsScreensEventsTraitsAndProducts() throws Exception {
        // The test's middleware goes into the client App set up; it records what Segment receives.
        Field middleware = Analytics.class.getDeclaredField("sourceMiddleware");
        middleware.setAccessible(true);
        middleware.set(Analytics.with(context), Collections.singletonList((Middleware) chain -> {
            received.add(chain.payload());
            chain.proceed(chain.payload());
        }));
        // A screen reader (listed twice) and a service whose name has a single part.
        shadowOf((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Arrays.asList(service("com.example.screen.ReaderService"),
                        service("com.example.screen.ReaderService"), service("Magnifier")));
        BackendServer backend = AppDriver.startBackend();
        try {
            AppDriver app = new AppDriver();
            HomeActivity home = app.signInToHome("50499990001");

            assertNotNull(screen("Splash"));
            assertEquals(Collections.singletonList("screen_ReaderService"),
                    identify("traits.accessibility_services").traits().get("traits.accessibility_services"));
            IdentifyPayload user = identify("traits.msisdn");
            assertEquals("50499990001", user.userId());
            assertEquals("0", user.traits().getString("traits.count_home_accounts"));
            assertEquals("50499990001", event("LoginSuccess").properties().getString("msisdn"));
            ValueMap billing = screen("Billing").properties();
            assertEquals(Pushwoosh.getInstance().getHwid(), billing.getString("PushwooshHWID"));
            assertEquals("50499990001", billing.getString("msisdn"));

            // The products list as its card (shown in Guatemala only) opens it.
            home.startActivity(ProductsActivity.newIntent(home));
            ProductsActivity products = app.runUntilScreen(ProductsActivity.class, 10000);
            app.runUntil(10000, () -> find(received, "Product List Viewed") != null);
            products.findViewById(hn.com.tigo.tigoapp.R.id.product_wrapper).performClick();
            assertNotNull(app.runUntilScreen(PurchaseActivity.class, 10000));
            app.runUntil(10000, () -> find(received, "Product Viewed") != null);

            List<?> listed = (List<?>) event("Product List Viewed").properties().get("products");
            ValueMap first = (ValueMap) listed.get(0);
            ValueMap clicked = event("Product Clicked").properties();
            assertEquals(first.getString("product_id"), clicked.getString("id"));
            assertEquals(0, clicked.getInt("position", -1));
            assertEquals(clicked.getString("id"), event("Product Viewed").properties().getString("sku"));
        } finally {
            backend.stop();
        }
    }

    private static AccessibilityServiceInfo service(String name) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.name = name;
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setResolveInfo(resolveInfo);
        return info;
    }

    private ScreenPayload screen(String name) {
        return (ScreenPayload) find(received, name);
    }

    private TrackPayload event(String name) {
        return (TrackPayload) find(received, name);
    }

    private IdentifyPayload identify(String trait) {
        for (BasePayload payload : received) {
            if (payload instanceof IdentifyPayload && ((IdentifyPayload) payload).traits().containsKey(trait)) {
                return (IdentifyPayload) payload;
            }
        }
        return null;
    }

    private static BasePayload find(List<BasePayload> payloads, String name) {
        for (BasePayload payload : payloads) {
            if (payload instanceof ScreenPayload && name.equals(((ScreenPayload) payload).name())
                    || payload instanceof TrackPayload && name.equals(((TrackPayload) payload).event())) {
                return payload;
            }
        }
        return null;
    }
}
