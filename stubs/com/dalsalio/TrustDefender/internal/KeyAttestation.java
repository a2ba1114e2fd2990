// Stand-in for the device-profiling SDK's internal KeyAttestation (not served by any registry): a key passes
// when its KeyStore reports it kept in secure hardware.
package com.dalsalio.TrustDefender.internal;

import android.annotation.TargetApi;
import android.security.keystore.KeyInfo;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;

final class KeyAttestation {

    @TargetApi(23)
    static boolean verifyKey(PrivateKey key, String keyStoreName) {
        try {
            KeyFactory factory = KeyFactory.getInstance(key.getAlgorithm(), keyStoreName);
            return factory.getKeySpec(key, KeyInfo.class).isInsideSecureHardware();
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
