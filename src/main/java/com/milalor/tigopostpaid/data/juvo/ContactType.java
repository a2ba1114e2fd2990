/*
 * Maps a contact kind to a code string and a pair of drawable resources for light and dark icons,
 * and turns free-form codes into a constant through parse, which falls back to NONE.
 */
package com.milalor.tigopostpaid.data.juvo;

import hn.com.tigo.tigoapp.R;

public enum ContactType {
   EMAIL            ("EMAIL",       R.drawable.ic_mobile,R.drawable.ic_mobile_dark),
   PHONE            ("PHONE",       R.drawable.ic_mobile,R.drawable.ic_mobile_dark),
   HOME             ("HOME",        R.drawable.ic_home,R.drawable.ic_home_dark),
   HYPERPROFILE     ("HYPERPROFILE",R.drawable.ic_mobile,R.drawable.ic_mobile_dark),
   NONE("NONE", R.drawable.ic_mobile,0);
   private final String code;
   private final int iconRes;
   private final int darkIconRes;

    ContactType(String code, int iconRes, int darkIconRes) {
        this.code = code;
        this.iconRes = iconRes;
        this.darkIconRes = darkIconRes;
    }

    public String getCode() {
        return code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDarkIconRes() {
        return darkIconRes;
    }




    public static ContactType parse(String code) {
        try {
            // Matching ignores case, so "phone" gives PHONE; a null code or an unknown name such
            // as "FAX" throws inside the try and ends in NONE.
            return ContactType.valueOf(code.toUpperCase());
        } catch (Exception e) {
            return NONE;
        }
    }



    public boolean sameCodeAs(ContactType other) {
        return getCode().equals(other.code);
    }
}
