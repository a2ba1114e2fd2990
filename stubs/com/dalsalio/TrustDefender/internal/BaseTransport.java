// Stand-in for the device-profiling SDK's internal BaseTransport (not served by any registry): a transport to
// the profiling servers at the given URLs.
package com.dalsalio.TrustDefender.internal;

import java.util.List;

abstract class BaseTransport {

    final List<String> urls;

    BaseTransport(List<String> urls) {
        this.urls = urls;
    }

    abstract void configure(int timeoutMillis, boolean encrypt);

    abstract TransportConnection createTransport(TransportDelegate delegate);
}
