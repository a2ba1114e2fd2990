// Stand-in for the Pushwoosh SDK's internal request type com.pushwoosh.internal.network.a_2 (not
// served by any registry): a request identified by its key.
package com.pushwoosh.internal.network;

public class a_2 {

    private final String key;

    public a_2(String key) {
        this.key = key;
    }

    public String a() {
        return key;
    }
}
