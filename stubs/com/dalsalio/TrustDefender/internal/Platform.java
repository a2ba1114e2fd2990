// Stand-in for the device-profiling SDK's internal Platform (not served by any registry): the device's API
// level and the checks that depend on it.
package com.dalsalio.TrustDefender.internal;

import android.os.Build;

final class Platform {

    static final class Version {
        static final class Current {
            static final int sdkInt = Build.VERSION.SDK_INT;
        }

        static final class Codes {
            static final int MOCK_PROVIDER = Build.VERSION_CODES.JELLY_BEAN_MR2;
            static final int POWER_INTERACTIVE = Build.VERSION_CODES.KITKAT_WATCH;
        }
    }

    static final class KeyGenCheck {
        static boolean isEnabled() {
            return Version.Current.sdkInt >= Build.VERSION_CODES.M;
        }
    }

    static final class PowerCheck {
        static boolean isEnabled() {
            return true;
        }
    }
}
