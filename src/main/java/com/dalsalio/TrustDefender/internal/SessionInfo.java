/*
 * Holds session fields with defaults; reset does nothing, isEnabled always returns false, and
 * getApiKey returns the public apiKey field.
 */
package com.dalsalio.TrustDefender.internal;

public class SessionInfo {
    String deviceId = null;
    String version = "0";
    String token = null;
    String host = null;
    public String apiKey = null;
    int state = 0;
    String url = null;
    String path = null;

    void reset() {
    }

    boolean isEnabled() {
        return false;
    }

    String getApiKey() {
        return apiKey;
    }
}
