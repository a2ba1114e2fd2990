/*
 * Enumerates the kinds of balance an account can show, each carrying a key string, a color, an
 * icon and a progress-bar drawable from Android resources, plus an optional shop product category.
 * Callers turn a key into a constant with get, then read the resources off it to style that
 * balance. Several constants share one look: the five data variants and DATA itself all use the
 * orange set and the "internet" shop category.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import hn.com.tigo.tigoapp.R;

public enum BalanceCategory {

    CORE("core", R.color.blue, R.drawable.ic_profile, R.drawable.progress_horizontal_blue, null),
    DATA("data", R.color.orange, R.drawable.balance_category_data, R.drawable.progress_horizontal_orange, "internet"),
    CURRENT_DATA("current_data", R.color.orange, R.drawable.balance_category_data, R.drawable.progress_horizontal_orange, "internet"),
    QUEUED_DATA("queued_data", R.color.orange, R.drawable.balance_category_data, R.drawable.progress_horizontal_orange, "internet"),
    ACCUMULATED_DATA("accumulated_data", R.color.orange, R.drawable.balance_category_data, R.drawable.progress_horizontal_orange, "internet"),
    EXTRA_DATA("extra_data", R.color.orange, R.drawable.balance_category_data, R.drawable.progress_horizontal_orange, "internet"),
    APP_PASS_DATA("app_pass_data", R.color.orange, R.drawable.balance_category_data, R.drawable.progress_horizontal_orange, "internet"),
    VOICE("voice", R.color.blue, R.drawable.balance_category_voice, R.drawable.progress_horizontal_blue, "voice"),
    SMS("sms", R.color.green, R.drawable.balance_category_sms, R.drawable.progress_horizontal_green, "sms"),
    MMS("mms", R.color.green, R.drawable.balance_category_sms, R.drawable.progress_horizontal_green, "sms"),
    PROMO("promo", R.color.purple, R.drawable.balance_category_promo, R.drawable.progress_horizontal_purple, null);

    private final String mCategory;
    private final int    mColor;
    private final int    mIcon;
    private final int    mProgressDrawable;
    /**
     * Null for CORE and PROMO, which map to no shop category.
     */
    private final String mShopProductCategory;

    BalanceCategory(String category, int color, int icon, int progressDrawable, String shopProductCategory) {
        mCategory = category;
        mColor = color;
        mIcon = icon;
        mProgressDrawable = progressDrawable;
        mShopProductCategory = shopProductCategory;
    }

    public String category() {
        return mCategory;
    }

    public int color() {
        return mColor;
    }

    public int icon() {
        return mIcon;
    }

    public int progressDrawable() {
        return mProgressDrawable;
    }

    public String shopProductCategory() {
        return mShopProductCategory;
    }

    /**
     * Matches by constant name, not by mCategory: "queued_data" is uppercased to "QUEUED_DATA" and
     * yields QUEUED_DATA. A null argument or a name with no constant throws inside the try, and
     * the method returns null instead.
     */
    public static BalanceCategory get(String category) {
        try {
            return valueOf(category.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }

}
