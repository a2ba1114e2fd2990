/*
 * Formats epoch millis or a Date as day-first text in the JVM's default time zone. Each call
 * builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.milalor.tigopostpaid.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day-first dates as shown in the app ("31/12/2024 18:05" and "31/12/2024"). A null gives "".
 */
public class DateFormatter {

    public static String format(Long epochMillis) {
        // The null check comes before unboxing, which would otherwise throw.
        return epochMillis == null ? "" : format(new Date(epochMillis));
    }

    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(date);
    }

    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
    }
}
