/*
 * Converts phone numbers to national form with libphonenumber, using Region.currentRegion() to
 * pick the country code and display layout. getNationalNumber formats the input as given.
 * getFormattedNationalNumber first runs normalizeNumber, which keeps only digits and adds the
 * country code when the length matches a local number, and then applies a region-specific layout.
 * If parsing fails, both methods return the input with a leading "+" instead of throwing.
 */
package com.milalor.tigopostpaid.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import f.a.a_2;

public class PhoneUtil {

  /**
   * A null or empty input is returned unchanged. parse is called with a null default region, so it
   * needs an international number, and that is why "+" is added.
   */
  public static String getNationalNumber(String number) {
    if (StringUtil.isEmpty(number)) {
      return number;
    }

    if (!number.startsWith("+")) {
      number = "+" + number;
    }

    try {
      final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
      final Phonenumber.PhoneNumber phone = phoneUtil.parse(number, null);
      // Only spaces are removed; other separators that NATIONAL formatting inserts, such as dashes
      // or parentheses, remain.
      return phoneUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                      .replace(" ","");

    } catch (NumberParseException e) {
      a_2.a(e, "PhoneUtil.getNationalNumber");
    }

    return number;
  }

  public static String getFormattedNationalNumber(String number) {
    if (StringUtil.isEmpty(number)) {
      return number;
    }

    number = normalizeNumber(number);

    if (!number.startsWith("+")) {
      number = "+" + number;
    }

    try {
      final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
      final Phonenumber.PhoneNumber phone = phoneUtil.parse(number, null);

      // Worked example for Guatemala: "5555-1234" normalizes to "50255551234", parses to national
      // number 55551234, and is shown as "5555-1234". El Salvador uses a space instead of a dash.
      // getNationalNumber() is a long, so any leading zero is lost; the PARAGUAY case adds "0"
      // back.
      switch (Region.currentRegion()) {
        case ELSALVADOR:
          return String.valueOf(phone.getNationalNumber())
                       .replaceFirst("(\\d{4})(\\d+)", "$1 $2");

        case GUATEMALA:
          return String.valueOf(phone.getNationalNumber())
                       .replaceFirst("(\\d{4})(\\d+)", "$1-$2");

        case PARAGUAY:
          return "0" + String.valueOf(phone.getNationalNumber());

        default:
          return String.valueOf(phone.getNationalNumber());
      }
    } catch (NumberParseException e) {
      a_2.a(e, "PhoneUtil.getFormattedNationalNumber");
    }

    return number;
  }

  /**
   * Adds the country code only when the digit count matches that region's local length, so input
   * that already carries the code passes through unchanged. Paraguay breaks out of the switch to
   * the trunk-zero step; every other region returns from inside it.
   */
  private static String normalizeNumber(String number) {
    String country = getCountryCode();

    try {
      number = stripNonDigits(number);

      // If the current region is null, this switch throws a NullPointerException. The catch below
      // absorbs it, and the number is returned digits-only with no prefix.
      switch (Region.currentRegion()) {
        case ELSALVADOR:
        case GUATEMALA:
        case HONDURAS:
        case BOLIVIA:
          if (number.length() ==8) {
            number = country + number;
          }
          return number;

        case PARAGUAY:
          if (number.length() == 9) {
            number = country + number;
          }
          break;

        case COLOMBIA:
          if (number.length() == 10) {
            number = country + number;
          }
          return number;

        default:
          return number;
      }

      // Only reached for Paraguay: a leading trunk zero is replaced by the country code
      if (number.length() == 10 && number.startsWith("0")) {
        // Example: "0981123456" has ten digits and starts with 0, so it becomes "595981123456".
        number = country + number.substring(1, number.length());
      }
    } catch(NullPointerException  e) {
      //No - op
    }


    return number;
  }

  private static String stripNonDigits(String in) {
    if(!StringUtil.isEmpty(in)) {
      return in.replaceAll("[^\\d]", "");
    } else {
      return "";
    }
  }

  /**
   * Returns "" for any region not listed. Callers that prefix this value then add nothing.
   */
  public static String getCountryCode() {
    String country = "";
    switch (Region.currentRegion()) {
      case ELSALVADOR:
        country = "503";
        break;
      case PARAGUAY:
        country = "595";
        break;
      case GUATEMALA:
        country = "502";
        break;
      case HONDURAS:
        country = "504";
        break;
      case BOLIVIA:
        country = "591";
        break;
      case COLOMBIA:
        country = "57";
        break;
    }

    return country;
  }
}
