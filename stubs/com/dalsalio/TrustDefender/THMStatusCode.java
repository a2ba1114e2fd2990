// Stand-in for the device-profiling SDK's THMStatusCode (not served by any registry): the status
// of a profile request.
package com.dalsalio.TrustDefender;

public enum THMStatusCode {
    THM_OK("Okay");

    private final String desc;

    THMStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
