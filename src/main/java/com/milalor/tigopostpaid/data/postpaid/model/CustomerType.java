/*
 * Resolves a customer-type string to corporate or non-corporate, treating anything unrecognised as
 * non-corporate.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import com.milalor.tigopostpaid.util.StringUtil;

public enum CustomerType {

    NON_CORP("non_corporate"),
    CORP("corporate");

    private final String customerTypeName;

    CustomerType(String name) {
        customerTypeName = name;
    }

    public String customerTypeName() {
        return customerTypeName;
    }

    /**
     * Case-insensitive; null, empty or unknown names fall to the default branch and give NON_CORP.
     */
    public static CustomerType get(String name) {
        if (StringUtil.isEmpty(name)) {
            name = "unknown";
        }

        switch (name.toLowerCase()) {
            case "corporate":
                return CORP;
            case "non_corporate":
            default:
                return NON_CORP;
        }
    }

    /**
     * True only for CORP.
     */
    public boolean isCorporate() {
        return get(customerTypeName) == CORP;
    }
}
