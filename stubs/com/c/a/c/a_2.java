// Stand-in for the card-entry library's card type (obfuscated com.c.a.c.a_2; the library is not
// served by any registry): the card brands and their detection from the number's leading digits.
package com.c.a.c;

public enum a_2 {
    VISA(13, 16, 19),
    MASTERCARD(16),
    AMEX(15),
    DISCOVER(16, 17, 18, 19),
    INVALID;

    private final int[] lengths;

    a_2(int... lengths) {
        this.lengths = lengths;
    }

    /** Whether a number of this many digits is a full number of this brand. */
    public boolean isFullLength(int digits) {
        for (int length : lengths) {
            if (length == digits) {
                return true;
            }
        }
        return false;
    }

    public int maxLength() {
        return lengths.length == 0 ? 0 : lengths[lengths.length - 1];
    }

    /** Brand of a (partial) number of digits from its prefix; INVALID when no brand matches. */
    public static a_2 fromNumber(String digits) {
        if (digits.startsWith("4")) {
            return VISA;
        }
        if (digits.startsWith("34") || digits.startsWith("37")) {
            return AMEX;
        }
        if (digits.startsWith("6011") || digits.startsWith("65") || inRange(digits, 644, 649)) {
            return DISCOVER;
        }
        if (inRange(digits, 51, 55) || inRange(digits, 2221, 2720)) {
            return MASTERCARD;
        }
        return INVALID;
    }

    private static boolean inRange(String digits, int low, int high) {
        int width = Integer.toString(low).length();
        if (digits.length() < width) {
            return false;
        }
        int prefix = Integer.parseInt(digits.substring(0, width));
        return prefix >= low && prefix <= high;
    }
}
