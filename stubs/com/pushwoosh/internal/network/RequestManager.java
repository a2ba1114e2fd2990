// Stand-in for the Pushwoosh SDK's com.pushwoosh.internal.network.RequestManager (not served by any
// registry). The push service is not rebuilt: there is no server to send to, so every request
// fails with b_2 (not sent) and stays queued.
package com.pushwoosh.internal.network;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public class RequestManager {

    public void sendRequest(a_2 request, Callback callback) {
        callback.process(new Result(new b_2("No push server for request " + request.a())));
    }
}
