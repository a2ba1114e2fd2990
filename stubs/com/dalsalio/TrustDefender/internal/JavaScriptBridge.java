// Stand-in for the device-profiling SDK's internal JavaScriptBridge (not served by any registry): receives the
// messages a profiling page's script sends, keeping the last one.
package com.dalsalio.TrustDefender.internal;

class JavaScriptBridge {

    private volatile String lastMessage;

    String getString(String message) {
        lastMessage = message;
        return lastMessage;
    }
}
