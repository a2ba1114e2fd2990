// Stand-in for the Pushwoosh SDK's internal class com.pushwoosh.a.y (not served by any registry):
// holds the SDK's queue of requests waiting for the network.
package com.pushwoosh.a;

import com.pushwoosh.internal.network.h;

public final class y {

    private static final h queue = new h();

    private y() {
    }

    public static h d() {
        return queue;
    }
}
