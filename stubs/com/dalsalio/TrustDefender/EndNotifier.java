// Stand-in for the device-profiling SDK's EndNotifier (not served by any registry): told when a
// profile request ends.
package com.dalsalio.TrustDefender;

public interface EndNotifier {
    void complete(Profile.Result result);
}
