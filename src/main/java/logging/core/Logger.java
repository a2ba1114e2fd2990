package logging.core;

import f.a.a_2;

/**
 * The app's logger. Messages are String.format patterns when arguments are given; log, d and debug
 * write at debug level, warn at warn level, error and logError at error level.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message, Object... args) {
        a_2.a(message, args);
    }

    public static void d(String message, Object... args) {
        a_2.a(message, args);
    }

    public static void debug(String message, Object... args) {
        a_2.a(message, args);
    }

    public static void warn(String message, Object... args) {
        a_2.c(message, args);
    }

    public static void error(String message, Object... args) {
        a_2.d(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        a_2.d(t, message, args);
    }

    public static void logError(String message, Object... args) {
        a_2.d(message, args);
    }
}
