// Stand-in for the device-profiling SDK's internal Attestation (not served by any registry): holds the
// interface of a device attestation provider.
package com.dalsalio.TrustDefender.internal;

final class Attestation {

    interface Provider {
        String getNonce();

        String getResult();

        void submitNonce(Services.ServiceContextHolder holder, String nonce);
    }
}
