// Stand-in for the Pushwoosh SDK's com.pushwoosh.internal.network.NetworkModule (not served by any
// registry): gives the SDK's request manager.
package com.pushwoosh.internal.network;

public final class NetworkModule {

    private static final RequestManager requestManager = new RequestManager();

    private NetworkModule() {
    }

    public static RequestManager getRequestManager() {
        return requestManager;
    }
}
