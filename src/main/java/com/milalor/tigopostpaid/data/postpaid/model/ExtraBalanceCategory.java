/*
 * Lists the groups of extra balances with the color and icon used to draw each, looked up from a
 * key string.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import hn.com.tigo.tigoapp.R;

public enum ExtraBalanceCategory {

    VOICE_SMS("voice_sms", R.color.blue, R.drawable.balance_category_voice),
    DATA("data", R.color.orange, R.drawable.balance_category_data),
    OTHER_SERVICES("other_services", R.color.purple, R.drawable.balance_category_promo);

    private final String mCategory;
    private final int    mColor;
    private final int    mIcon;

    ExtraBalanceCategory(String category, int color, int icon) {
        mCategory = category;
        mColor = color;
        mIcon = icon;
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

    /**
     * Uppercases the key to match a constant name, so "other_services" gives OTHER_SERVICES; null
     * or unmatched keys return null.
     */
    public static ExtraBalanceCategory get(String category) {
        try {
            return valueOf(category.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }
}
