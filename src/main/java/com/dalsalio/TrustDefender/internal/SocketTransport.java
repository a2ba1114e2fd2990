/*
 * Stores the timeout, marks itself initialized and, when encryption is requested and the global
 * flag allows, creates a custom SSL socket factory that each SocketConnection receives with the
 * URL list. Before configure runs, the factory is null.
 */
package com.dalsalio.TrustDefender.internal;

import java.util.List;

public final class SocketTransport extends BaseTransport {

    int timeout;
    boolean initialized = false;
    CustomSslSocketFactory socketFactory = null;

    public SocketTransport(List<String> urls) {
        super(urls);
    }

    @Override
    final void configure(int i, boolean enc) {
        timeout = i;
        initialized = true;

        if (enc && Config.Flags.sslSocketFactoryEnabled) {
            socketFactory = new CustomSslSocketFactory();
        }
    }

    @Override
    final TransportConnection createTransport(TransportDelegate delegate) {
        return new SocketConnection(this, delegate, urls, socketFactory);
    }
}
