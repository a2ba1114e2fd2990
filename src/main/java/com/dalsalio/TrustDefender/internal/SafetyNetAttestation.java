/*
 * Runs a single device attestation at a time. submitNonce checks that the nonce is at least 16
 * UTF-8 bytes, starts the call through SafetyNetReflection with a proxy callback, and records the
 * nonce. The callback then stores the returned string for getResult. Volatile fields share this
 * state between the caller and the callback thread.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SafetyNetAttestation implements Attestation.Provider {
    private static final String TAG = DebugLog.tag(SafetyNetAttestation.class);

    /**
     * Stays null until a successful callback delivers a String value.
     */
    private volatile String result = null;
    private volatile boolean attestationStarted = false;
    private volatile String nonce = null;

    @Override
    public final String getNonce() {
        return this.nonce;
    }

    @Override
    public final String getResult() {
        return this.result;
    }

    @Override
    public final void submitNonce(Services.ServiceContextHolder o, String str) {
        // Once started, later nonces are ignored until a failed result clears the flag.
        if (!this.attestationStarted) {
            try {
                byte[] bytes = str.getBytes("UTF-8");
                // For example, "abc" is 3 bytes and is rejected, leaving the nonce and the flag
                // unchanged.
                if (bytes.length < 16) {
                    DebugLog.log(TAG, "SafetyNet failure: Invalid nonce format");
                    return;
                }
                SafetyNetReflection.attest(o.context, bytes, new ResultCallbackHandler());
                // The flag is set only after attest is called, so a rejected nonce still lets
                // another be submitted.
                this.attestationStarted = true;
                this.nonce = str;
            } catch (UnsupportedEncodingException unused) {
            }
        }
    }

    /**
     * Proxy handler receiving the SafetyNet result callback via reflection.
     */
    final class ResultCallbackHandler implements InvocationHandler {
        private ResultCallbackHandler() {
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Any other method invoked on the proxy just returns null.
            if ("onResult".equals(method.getName())) {
                SafetyNetReflection.ApiMethods api = SafetyNetReflection.api;
                if (api != null && args != null && args.length > 0) {
                    if (SafetyNetReflection.isSuccess(args[0])) {
                        Object value = ReflectionUtil.invoke(args[0], api.resultGetter);
                        // A non-String value is ignored, so any earlier result is kept.
                        if (value != null && (value instanceof String)) {
                            SafetyNetAttestation.this.result = (String) value;
                        }
                    } else {
                        String str = SafetyNetAttestation.TAG;
                        // Failed attempt: allow a new nonce to be submitted
                        SafetyNetAttestation.this.attestationStarted = false;
                    }
                }
                return null;
            }
            return null;
        }
    }
}
