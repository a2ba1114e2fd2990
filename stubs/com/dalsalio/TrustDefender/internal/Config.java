// Stand-in for the device-profiling SDK's internal Config (not served by any registry): SDK-wide switches.
package com.dalsalio.TrustDefender.internal;

final class Config {

    static final class Flags {
        // Transports keep OkHttp's and the platform's default TLS set-up.
        static boolean sslSocketFactoryEnabled = false;
    }
}
