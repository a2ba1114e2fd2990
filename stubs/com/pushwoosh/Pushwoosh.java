// Stand-in for the Pushwoosh SDK's com.pushwoosh.Pushwoosh (not served by any registry). The push
// service is not rebuilt; the hardware id is a UUID derived from the device's build properties, so
// it is the same on every call and every run on one device.
package com.pushwoosh;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Pushwoosh {

    private static final Pushwoosh instance = new Pushwoosh();

    private final String hwid;

    private Pushwoosh() {
        String device = Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.DEVICE + "/"
                + Build.HARDWARE + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
        hwid = UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static Pushwoosh getInstance() {
        return instance;
    }

    public String getHwid() {
        return hwid;
    }
}
