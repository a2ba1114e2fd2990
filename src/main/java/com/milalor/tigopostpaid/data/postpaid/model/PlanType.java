/*
 * Names the plan types an account can have, each tied to the lowercase plan name used as its key.
 * get turns a plan name into a constant case-insensitively, and isOneOf checks a constant against
 * a set by resolving its own name back through get.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.milalor.tigopostpaid.util.StringUtil;

public enum PlanType {

    EMPTY("empty"),

    FACTURA_FIJA("factura_fija"),
    LIBRE("libre_convergente"),
    PREMIUM("premium"),
    PREPAID("tigo_pre_n"),

    HIB("hib"),
    PRE("pre"),
    POS("pos"),
    ATP("atp"),
    CREDITO("credito"),
    FREE("free"),
    CORPORATE("staff_de_comcel"),

    PREPAGO("prepago"),
    KIT("kit"),
    CORP("corporate"),

    HOME_POSTPAID("postpaid"),
    HOME_PREPAID("prepaid");


    private final String mPlanName;

    PlanType(String name) {
        mPlanName = name;
    }

    public String planName() {
        return mPlanName;
    }

    /**
     * Null or empty input returns null, as does any name without a case below; EMPTY and CORP have
     * no case, so "empty" and "corporate" also give null.
     */
    public static PlanType get(String planType) {
        if (StringUtil.isEmpty(planType)) {
            return null;
        }

        switch (planType.toLowerCase()) {
            case "factura_fija":
                return FACTURA_FIJA;
            case "free":
                return FREE;
            case "hib":
                return HIB;
            case "kit":
                return KIT;
            case "staff_de_comcel":
                return CORPORATE;
            case "prepago":
                return PREPAGO;
            case "libre_convergente":
                return LIBRE;
            case "atp":
                return ATP;
            case "pre":
                return PRE;
            case "pos":
                return POS;
            case "credito":
                return CREDITO;
            case "premium":
                return PREMIUM;
            case "tigo_pre_n":
                return PREPAID;
            case "postpaid":
                return HOME_POSTPAID;
            case "prepaid":
                return HOME_PREPAID;
            default:
                return null;
        }
    }

    /**
     * Because it compares against get(mPlanName), EMPTY and CORP resolve to null and match
     * nothing; with no arguments the result is false. Example: PREMIUM.isOneOf(PRE, PREMIUM) is
     * true.
     */
    public boolean isOneOf(PlanType... types) {
        for (PlanType type : types) {
            if (type.equals(get(mPlanName))) {
                return true;
            }
        }
        return false;
    }
}
