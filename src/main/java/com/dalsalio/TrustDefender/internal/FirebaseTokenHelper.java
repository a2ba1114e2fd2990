package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

/**
 * This class determines device FCM / GCM token.
 */
class FirebaseTokenHelper {

    private static final String logTag = DebugLog.makeLogTag(FirebaseTokenHelper.class);

    private static final Method getInstanceMethod;
    private static final Method getTokenMethod;
    /**
     * These are resolved once, when the class loads. Either Method may be null, so isAvailable and
     * getToken both check them before use.
     */
    static
    {
        Class<?> firebaseInstanceClass = ReflectionHelper.loadClass(ReflectionHelper.KnownClass.FIREBASE_INSTANCE_ID);
        getInstanceMethod = ReflectionHelper.getMethod(firebaseInstanceClass, "getInstance");
        getTokenMethod = ReflectionHelper.getMethod(firebaseInstanceClass, "getToken");
    }

    /**
     * Determines if FCM / GCM token is available.
     */
    static boolean isAvailable() {
        return null != getInstanceMethod && null != getTokenMethod;
    }

    /**
     * Returns the Firebase instance token if it is found and loaded on the device.
     *
     * @return The installation token or null if not found
     */
    static String getToken() {

        if ((null == getInstanceMethod) || (null == getTokenMethod)) {
            return null;
        }

        // getInstance is static, so it is invoked with no receiver. A null instance, or a null
        // token, makes this return null.
        Object instance = ReflectionHelper.invoke(null, getInstanceMethod);
        if (null == instance) {
            return null;
        }

        return (String) ReflectionHelper.invoke(instance, getTokenMethod);
    }
}
