// Stand-in for the survey SDK's MDExternalError (not served by any registry): why an SDK call
// failed.
package com.zalbetia.digital.mobilesdk;

public class MDExternalError {

    private final String message;
    private final int errorCode;

    public MDExternalError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
