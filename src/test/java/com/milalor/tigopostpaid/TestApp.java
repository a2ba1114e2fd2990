package com.milalor.tigopostpaid;

import android.Manifest;

import com.segment.analytics.Analytics;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric picks this up in place of App. Android grants the manifest's normal permissions at
 * install time; Robolectric grants none, so INTERNET is granted here before App starts Segment.
 * Robolectric also binds any service, with a null binder; this host has no custom-tabs browser.
 * On Android each start of the app is a new process; Robolectric starts each test's Application in
 * the same JVM, so Segment's process-wide client is cleared first.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(this).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        try {
            Field singleton = Analytics.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            Field instances = Analytics.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((List<?>) instances.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
