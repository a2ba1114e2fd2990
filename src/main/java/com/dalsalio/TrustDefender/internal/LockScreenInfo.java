/*
 * Builds a short letter string that describes fingerprint and lock-screen security from two system
 * services. Possible results are "", "B", "BC", "D", "BD" and "BCD".
 */
package com.dalsalio.TrustDefender.internal;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

class LockScreenInfo {

    private static final String logTag = DebugLog.makeLogTag(LockScreenInfo.class);

    // B: fingerprint hardware, C: fingerprints enrolled, D: device secured
    @TargetApi(23)
    static String getSecurityFlags(Context context) {
        // Stays empty when no feature is detected.
        String securityFlags = "";

        try {
            Object obj = context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (null != obj && obj instanceof FingerprintManager) {

                FingerprintManager fp = (FingerprintManager) obj;
                if (fp.isHardwareDetected()) {
                    securityFlags = securityFlags.concat("B");
                    // Enrollment is checked only when the hardware is present, so "C" never
                    // appears without "B".
                    if (fp.hasEnrolledFingerprints()) {
                        //noinspection SpellCheckingInspection
                        securityFlags = securityFlags.concat("C");
                    }
                }
            }

            // The keyguard check is independent of the fingerprint result, so "D" can appear
            // alone.
            Object keyguardObj = context.getSystemService(Context.KEYGUARD_SERVICE);
            if (null != keyguardObj && keyguardObj instanceof KeyguardManager
                    && ((KeyguardManager) keyguardObj).isDeviceSecure()) {
                //noinspection SpellCheckingInspection
                securityFlags = securityFlags.concat("D");
            }

        } catch (SecurityException e) {
            // Returns the flags collected so far, e.g. "BC" if the keyguard lookup throws.
            return securityFlags;
        }

        return securityFlags;
    }

}
