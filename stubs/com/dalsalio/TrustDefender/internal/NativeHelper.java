// Stand-in for the device-profiling SDK's internal NativeHelper (not served by any registry). The SDK's native
// library is not part of this build, so the helper is never available and hashes nothing.
package com.dalsalio.TrustDefender.internal;

final class NativeHelper {

    private static final NativeHelper instance = new NativeHelper();

    final boolean available = false;

    static NativeHelper getInstance() {
        return instance;
    }

    String hashFile(String filename) {
        return null;
    }
}
