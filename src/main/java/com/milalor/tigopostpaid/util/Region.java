/*
 * Lists the supported markets with their two-letter country codes and answers which one the app
 * runs in. Every helper compares against currentRegion().
 */
package com.milalor.tigopostpaid.util;

import logging.core.Logger;

public enum Region {

    UNKNOWN("US"),
    ELSALVADOR("SV"),
    COLOMBIA("CO"),
    PARAGUAY("PY"),
    GUATEMALA("GT"),
    HONDURAS("HN"),
    BOLIVIA("BO");

    private final String countryCode;

    Region(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Resolves the constant from the fixed name honduras, upper-cased to HONDURAS. A name that
     * matches no constant is caught and becomes UNKNOWN.
     */
    public static Region currentRegion() {
        try {
            return valueOf("honduras".toUpperCase());
        } catch (IllegalArgumentException ex) {
            Logger.warn("getRegion(Strinr) no match, returning UNKOWN");
            return UNKNOWN;
        }
    }

    public static boolean isCurrent(Region region) {
        return region == Region.currentRegion();
    }

    public static boolean isNotCurrent(Region region) {
        return !isCurrent(region);
    }

    /**
     * With no arguments the loop never runs and the result is false.
     */
    public static boolean isOneOf(Region... regions) {
        Region currentRegion = currentRegion();
        for (Region region : regions) {
            if (region == currentRegion) return true;
        }
        return false;
    }
}
