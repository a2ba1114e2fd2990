// Stand-in for the device-profiling SDK's internal PackageHelper (not served by any registry): facts about the
// app's installed package.
package com.dalsalio.TrustDefender.internal;

class PackageHelper extends Services {

    static String getSourceDir(ServiceContextHolder holder) {
        return holder.context.getApplicationInfo().sourceDir;
    }
}
