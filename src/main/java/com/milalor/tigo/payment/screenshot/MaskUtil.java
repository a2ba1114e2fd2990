/*
 * Masks a string for display by turning every character except the last four, any whitespace and
 * any plus sign into an asterisk.
 */
package com.milalor.tigo.payment.screenshot;

public class MaskUtil {

    private static String maskChar = "*";

    public static boolean isNullOrEmpty(CharSequence cs) {
        if (cs == null || cs.length() == 0)
            return true;

        return false;
    }

    public static String maskExceptLastFour(String data) {
        if (isNullOrEmpty(data) == true)
            return data;

        int lengthData = data.length();
        // Non-empty input needs at least four characters, or these bounds go negative and
        // substring throws.
        String data4 = data.substring(lengthData - 4, lengthData);

        String strMasked = data.substring(0, lengthData - 4);
        // The class excludes whitespace and '+', so "1234 5678" becomes "**** 5678".
        strMasked = strMasked.replaceAll("[^\\s+]", maskChar);
        strMasked = strMasked.concat(data4);
        return strMasked;
    }
}
