// Stand-in for the device-profiling SDK's internal ReflectionUtil (not served by any registry): the same
// reflection as ReflectionHelper under the name the attestation code uses.
package com.dalsalio.TrustDefender.internal;

final class ReflectionUtil extends ReflectionHelper {
}
