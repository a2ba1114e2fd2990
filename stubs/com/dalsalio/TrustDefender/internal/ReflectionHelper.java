// Stand-in for the device-profiling SDK's internal ReflectionHelper (not served by any registry): reflection
// that gives null instead of throwing when a class or method is missing.
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

class ReflectionHelper {

    enum KnownClass {
        FIREBASE_INSTANCE_ID("com.google.firebase.iid.FirebaseInstanceId"),
        STAT_FS("android.os.StatFs");

        final String className;

        KnownClass(String className) {
            this.className = className;
        }
    }

    static Class<?> loadClass(KnownClass known) {
        try {
            return Class.forName(known.className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    static Method getMethod(Class<?> type, String name) {
        try {
            return type == null ? null : type.getMethod(name);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    static Object invoke(Object target, Method method) {
        try {
            return method == null ? null : method.invoke(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    static Object newInstance(Class<?> type, Class<?>[] parameterTypes, Object[] args) {
        try {
            return type.getConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
