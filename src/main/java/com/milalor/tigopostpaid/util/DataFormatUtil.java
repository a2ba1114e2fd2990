package com.milalor.tigopostpaid.util;

import java.util.Locale;

/**
 * Data amounts, given in MB: "512.50 MB" below 1024 MB, "1.50 GB" from there on.
 */
public class DataFormatUtil {

    public static String formatData(double megabytes) {
        if (megabytes < 1024) {
            return String.format(Locale.US, "%.2f MB", megabytes);
        }
        return String.format(Locale.US, "%.2f GB", megabytes / 1024);
    }
}
