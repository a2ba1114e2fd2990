// Stand-in for the device-profiling SDK's Profile (not served by any registry): holds the result
// type of a profile request.
package com.dalsalio.TrustDefender;

public class Profile {

    public static class Result {

        private final String sessionId;
        private final THMStatusCode status;

        Result(String sessionId, THMStatusCode status) {
            this.sessionId = sessionId;
            this.status = status;
        }

        public String getSessionID() {
            return sessionId;
        }

        public THMStatusCode getStatus() {
            return status;
        }
    }
}
