// Stand-in for the device-profiling SDK's internal OkHttpConnection (not served by any registry): a connection
// over a GzipTransport's OkHttp client.
package com.dalsalio.TrustDefender.internal;

import java.util.List;

final class OkHttpConnection implements TransportConnection {

    final GzipTransport transport;
    final TransportDelegate delegate;
    final List<String> urls;

    OkHttpConnection(GzipTransport transport, TransportDelegate delegate, List<String> urls) {
        this.transport = transport;
        this.delegate = delegate;
        this.urls = urls;
    }
}
