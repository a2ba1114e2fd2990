// Stand-in for the Pushwoosh SDK's internal com.pushwoosh.internal.network.b_2 (not served by any
// registry): the failure of a request that could not reach the server.
package com.pushwoosh.internal.network;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
