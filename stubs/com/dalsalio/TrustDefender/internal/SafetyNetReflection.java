// Stand-in for the device-profiling SDK's internal SafetyNetReflection (not served by any registry). The
// SafetyNet client library is not part of this app, so no API is found: api is null and attest
// refuses.
package com.dalsalio.TrustDefender.internal;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class SafetyNetReflection {

    static final class ApiMethods {
        Method resultGetter;
    }

    static final ApiMethods api = null;

    static void attest(Context context, byte[] nonce, InvocationHandler callback) {
        throw new UnsupportedOperationException("SafetyNet is not available");
    }

    static boolean isSuccess(Object result) {
        return false;
    }
}
