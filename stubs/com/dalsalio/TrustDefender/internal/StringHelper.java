// Stand-in for the device-profiling SDK's internal StringHelper (not served by any registry).
package com.dalsalio.TrustDefender.internal;

final class StringHelper {

    static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
