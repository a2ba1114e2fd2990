// Stand-in for the device-profiling SDK's TrustDefender entry point (not served by any registry).
// Device profiling is not rebuilt: a profile request completes at once, on the caller's thread, with
// THM_OK and the session id it was given.
package com.dalsalio.TrustDefender;

public class TrustDefender {

    private static final TrustDefender instance = new TrustDefender();

    private Config config;

    public static TrustDefender getInstance() {
        return instance;
    }

    public void init(Config config) {
        this.config = config;
    }

    public Profile.Result doProfileRequest(String sessionId, EndNotifier notifier) {
        Profile.Result result = new Profile.Result(sessionId, THMStatusCode.THM_OK);
        notifier.complete(result);
        return result;
    }
}
