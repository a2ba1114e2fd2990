// Stand-in for the device-profiling SDK's internal ServiceContextHolder (not served by any registry): the
// Context holder under its top-level name.
package com.dalsalio.TrustDefender.internal;

import android.content.Context;

class ServiceContextHolder extends Services.ServiceContextHolder {
    ServiceContextHolder(Context context) {
        super(context);
    }
}
