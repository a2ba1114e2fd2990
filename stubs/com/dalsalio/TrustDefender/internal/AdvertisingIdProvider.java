// Stand-in for the device-profiling SDK's internal AdvertisingIdProvider (not served by any registry): reads
// the advertising id from the system's ad service.
package com.dalsalio.TrustDefender.internal;

interface AdvertisingIdProvider {
    boolean bindAdService(ServiceContextHolder serviceContextHolder);

    String waitForAdId(int timeoutInMillis);
}
