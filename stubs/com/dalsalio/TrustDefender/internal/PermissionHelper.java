// Stand-in for the device-profiling SDK's internal PermissionHelper (not served by any registry): for each
// permission, 1 when the running app holds it, else 0.
package com.dalsalio.TrustDefender.internal;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

final class PermissionHelper {

    private static final PermissionHelper instance = new PermissionHelper();

    static PermissionHelper getInstance() {
        return instance;
    }

    short[] checkPermissions(String[] permissions) {
        Context context = ActivityThread.currentApplication();
        short[] granted = new short[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            boolean held = context != null && context.checkPermission(permissions[i], Process.myPid(),
                    Process.myUid()) == PackageManager.PERMISSION_GRANTED;
            granted[i] = (short) (held ? 1 : 0);
        }
        return granted;
    }
}
