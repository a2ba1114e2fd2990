// Stand-in for the device-profiling SDK's internal TransportConnection (not served by any registry): a
// connection made by a transport.
package com.dalsalio.TrustDefender.internal;

interface TransportConnection {
}
