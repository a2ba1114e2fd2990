// Stand-in for the device-profiling SDK's internal Services (not served by any registry): holds the type that
// carries the Context the SDK's services run with.
package com.dalsalio.TrustDefender.internal;

import android.content.Context;

class Services {

    static class ServiceContextHolder {
        final Context context;

        ServiceContextHolder(Context context) {
            this.context = context;
        }
    }
}
