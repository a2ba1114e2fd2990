package com.dalsalio.TrustDefender.internal;

import android.location.Location;

import java.lang.reflect.Method;

/**
 * Simple reflection wrapper for Location.isFromMockProvider().
 */
final class MockLocationCheck
        extends ReflectionHelper {

    private static final Method isFromMockProviderMethod = getMethod(Location.class, "isFromMockProvider");

    /**
     * Determines is mock location
     * @param loc to compare with
     * @return true, if a location is mocked
     */
    static boolean isMockLocation(Location loc) {

        // On levels below MOCK_PROVIDER the location counts as not mocked. It also counts as not
        // mocked whenever the call yields no Boolean.
        if (Platform.Version.Current.sdkInt >= Platform.Version.Codes.MOCK_PROVIDER) {
            final Boolean mock = (Boolean) invoke(loc, isFromMockProviderMethod);

            if (null != mock) {
                return mock;
            }
        }

        return false;
    }
}
