/*
 * Formats amounts with the current region's currency prefix and separators, and turns typed or
 * displayed amounts back into plain decimal strings. formatAmount chains the two: parseAmount
 * strips symbols and separators, the result becomes a BigDecimal, and format2 renders it for the
 * region from Region.currentRegion().
 */
package com.milalor.tigopostpaid.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import logging.core.Logger;

public class CurrencyFormatter {

    /**
     * Starts from value.toString(), which is returned unchanged for UNKNOWN or when formatting
     * throws. A null value throws before the try. Example for HONDURAS: 1234.5 gives L1,234.50.
     */
    public static String format2(BigDecimal value) {
        String out = value.toString();
        try {
            switch (Region.currentRegion()) {
                case GUATEMALA:
                    out = formatWithSeparators(',', '.', "Q#,##0.00", 2, value);
                    break;
                case ELSALVADOR:
                case COLOMBIA:
                    out = formatWithSeparators(',', '.', "$#,##0.00", 2, value);
                    break;
                case PARAGUAY:
                    // Paraguay swaps the separators and prints at most two decimals, each only
                    // when nonzero: 1234567.5 gives Gs. 1.234.567,5.
                    out = "Gs. " + formatWithSeparators('.', ',', "#,##0.##", 0, value);
                    break;
                case HONDURAS:
                    out = formatWithSeparators(',', '.', "L#,##0.00", 2, value);
                    break;
                case BOLIVIA:
                    out = formatWithSeparators(',', '.', "Bs #,##0.00", 2, value);
                    break;
            }
        } catch (Exception e) {
            Logger.error(e, "Error while formatting amount");
        }
        return out;
    }

    public static String getCurrencySymbol() {
        // UNKNOWN matches no case and keeps the $ default.
        String symbol = "$";
        switch (Region.currentRegion()) {
            case GUATEMALA:
                symbol = "Q";
                break;
            case ELSALVADOR:
            case COLOMBIA:
                symbol = "$";
                break;
            case PARAGUAY:
                symbol = "Gs.";
                break;
            case HONDURAS:
                symbol = "L";
                break;
            case BOLIVIA:
                symbol = "Bs";
                break;
        }
        return symbol;
    }

    private static String formatWithSeparators(
            char groupSeparator, char decimalSeparator, String format, int scale,
            BigDecimal value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(groupSeparator);
        symbols.setDecimalSeparator(decimalSeparator);
        DecimalFormat formatter = new DecimalFormat(format, symbols);
        return formatter.format(value);
    }

    /**
     * An amount as typed or stored ("1234.5" or "L1,234.50"), formatted as format2 does.
     */
    public static String formatAmount(String value) {
        // If text left after parsing is not a number, the BigDecimal constructor throws
        // NumberFormatException, outside format2's catch.
        return format2(new BigDecimal(parseAmount(value)));
    }

    public static String parseAmount(String value) {
        // Removes a $, any letter run ending in a dot such as Gs., and any remaining single
        // letter, so L1,234.50 becomes 1,234.50.
        String clean = value.replaceAll("(?:\\$)|(?:[a-zA-Z]+\\.)|(?:[A-Za-z])", "").trim();
        if (Region.currentRegion() == Region.PARAGUAY) {
            // Paraguay groups with dots and marks decimals with a comma: 1.234,5 becomes 1234.5.
            return clean.replaceAll("\\.", "").replaceAll(",", ".");
        }
        return clean.replaceAll(",", "");
    }
}
