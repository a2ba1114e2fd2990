// Stand-in for the device-profiling SDK's internal DebugLog (not served by any registry): log tags and
// android.util.Log output; "{}" in a message is replaced by the next argument, and a trailing
// Throwable argument is logged with its stack trace.
package com.dalsalio.TrustDefender.internal;

import android.util.Log;

class DebugLog {

    static String tagFor(Class<?> type) {
        return "TD/" + type.getSimpleName();
    }

    static String makeTag(Class<?> type) {
        return tagFor(type);
    }

    static String makeLogTag(Class<?> type) {
        return tagFor(type);
    }

    static String tag(Class<?> type) {
        return tagFor(type);
    }

    static void log(String tag, String message) {
        Log.i(tag, message);
    }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void warning(String tag, String message, Object... args) {
        Log.w(tag, format(message, args), thrown(args));
    }

    static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args), thrown(args));
    }

    private static String format(String message, Object... args) {
        StringBuilder sb = new StringBuilder(message);
        for (Object arg : args) {
            int at = sb.indexOf("{}");
            if (at < 0) {
                break;
            }
            sb.replace(at, at + 2, String.valueOf(arg));
        }
        return sb.toString();
    }

    private static Throwable thrown(Object... args) {
        Object last = args.length > 0 ? args[args.length - 1] : null;
        return last instanceof Throwable ? (Throwable) last : null;
    }
}
