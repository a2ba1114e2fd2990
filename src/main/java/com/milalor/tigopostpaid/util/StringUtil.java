/*
 * Provides small null-tolerant string helpers used across the util package. isEmpty treats null
 * and length zero the same, and the other helpers build on it.
 */
package com.milalor.tigopostpaid.util;

import java.util.regex.Pattern;

public class StringUtil {

  private static String[] EMPTY_ARRAY = new String[0];
  private static Pattern NON_ASCII_PATTERN = Pattern.compile("[^\\p{ASCII}]");

  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  /**
   * Input made only of dots, such as "." or "...", gives 0 instead of throwing, and so does
   * unparseable text. A null s throws a NullPointerException from replace, because only
   * NumberFormatException is caught.
   */
  public static Float parseFloatOrZero(String s) {
    try {
      return isEmpty(s.replace(".", "")) ? 0F : Float.parseFloat(s);
    } catch (NumberFormatException e) {
      return 0F;
    }
  }

  /**
   * Example: "+504 9999-0000" gives "50499990000". Null and "" both give "".
   */
  public static String digitsOnly(String val) {
    if (!isEmpty(val)) {
      return val.replaceAll("[^\\d]", "");
    } else {
      return "";
    }
  }
}
