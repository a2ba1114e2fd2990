/*
 * Returns one device identifier per installation: the cached value, else the one stored in
 * AppPreferences, else a new random UUID that is saved for later runs.
 */
package com.milalor.tigopostpaid.util;

import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdProvider {

    private static String deviceId;

    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppPreferences.getInstance().getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                AppPreferences.getInstance().setDeviceId(deviceId);
            }
        }
        return deviceId;
    }

}
