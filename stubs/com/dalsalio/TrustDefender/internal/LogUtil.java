// Stand-in for the device-profiling SDK's internal LogUtil (not served by any registry): the same logging as
// DebugLog under the name the transports use.
package com.dalsalio.TrustDefender.internal;

final class LogUtil extends DebugLog {
}
