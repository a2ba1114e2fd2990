// Stand-in for the app's shrunk logging facade f.a.a_2 (a Timber-style logger whose real class is not
// served under this name): a = debug, b = info, c = warn, d = error. The message is a
// String.format pattern when arguments are given; output goes to android.util.Log.
package f.a;

import android.util.Log;

public final class a_2 {

    private static final String TAG = "TigoApp";

    private a_2() {
    }

    public static void a(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void a(Throwable t, String message, Object... args) {
        log(Log.DEBUG, t, message, args);
    }

    public static void a(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void b(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void b(Throwable t, String message, Object... args) {
        log(Log.INFO, t, message, args);
    }

    public static void c(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void c(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public static void d(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        String text = message == null ? "" : args.length > 0 ? String.format(message, args) : message;
        if (t != null) {
            text = text.isEmpty() ? Log.getStackTraceString(t) : text + "\n" + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, text);
    }
}
