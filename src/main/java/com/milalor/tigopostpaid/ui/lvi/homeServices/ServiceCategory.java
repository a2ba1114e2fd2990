/*
 * Maps numeric home-service category codes from the API to a category and its drawable icon. The
 * int fromCode checks each known code in turn and falls back to NONE, and the String overload
 * parses the text first.
 */
package com.milalor.tigopostpaid.ui.lvi.homeServices;

import hn.com.tigo.tigoapp.R;

/**
 * Constant to determine different categories within Home services
 */
public enum ServiceCategory {
    TELEVISION("TELEVISION", 14, R.drawable.ic_home_tv),
    INTERNET("INTERNET",7, R.drawable.ic_home_internet),
    TELEFONIA("TELEFONIA",13, R.drawable.ic_home_fixed),
    NONE("NONE", 0, R.drawable.ic_home);

    private final String label;
    private final int code;
    private final int iconRes;

    ServiceCategory(String label,int code, int iconRes) {
        this.label = label;
        this.code = code;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric input. "14" becomes
     * TELEVISION.
     */
    public static ServiceCategory fromCode(String code) {
        return fromCode(Integer.parseInt(code));
    }
    /**
     * Maps the API productCategory Code to ServiceCategory
     */
    public static ServiceCategory fromCode(int code) {
        // NONE's code is never tested, so 0 and any other unknown code both reach the fallback.
        if (code == TELEVISION.code) return TELEVISION;
        if (code == INTERNET.code) return INTERNET;
        if (code == TELEFONIA.code) return TELEFONIA;
        return NONE;
    }
}
