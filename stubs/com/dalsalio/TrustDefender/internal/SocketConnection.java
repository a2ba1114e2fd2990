// Stand-in for the device-profiling SDK's internal SocketConnection (not served by any registry): a connection
// over plain sockets, TLS when a socket factory is given.
package com.dalsalio.TrustDefender.internal;

import java.util.List;

final class SocketConnection implements TransportConnection {

    final SocketTransport transport;
    final TransportDelegate delegate;
    final List<String> urls;
    final CustomSslSocketFactory socketFactory;

    SocketConnection(SocketTransport transport, TransportDelegate delegate, List<String> urls,
                     CustomSslSocketFactory socketFactory) {
        this.transport = transport;
        this.delegate = delegate;
        this.urls = urls;
        this.socketFactory = socketFactory;
    }
}
