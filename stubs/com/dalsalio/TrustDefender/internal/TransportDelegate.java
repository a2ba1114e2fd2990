// Stand-in for the device-profiling SDK's internal TransportDelegate (not served by any registry): the party a
// transport connection reports to.
package com.dalsalio.TrustDefender.internal;

interface TransportDelegate {
}
