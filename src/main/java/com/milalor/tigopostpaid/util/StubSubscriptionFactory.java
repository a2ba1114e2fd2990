/*
 * Builds a minimal phone ServiceSubscription whose only data are its meta and the session's
 * msisdn. Every other field is null or false.
 */
package com.milalor.tigopostpaid.util;

import com.milalor.tigopostpaid.data.juvo.ContactType;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.util.session.SessionState;

public class StubSubscriptionFactory {

    /**
     * Each call returns a new anonymous subscription object.
     */
    public static JuvoModels.ServiceSubscription create() {
        // A single Meta instance backs the subscription: its type is the PHONE contact code and
        // its version is fixed at 2.
        final JuvoModels.Meta meta = new JuvoModels.Meta() {

            @Override
            public String type() {
                return ContactType.PHONE.getCode();
            }

            @Override
            public String version() {
                return "2";
            }
        };
        return new JuvoModels.ServiceSubscription() {
            @Override
            public JuvoModels.Meta meta() {
                return meta;
            }

            @Override
            public JuvoModels.Attr attr() {
                // Callers reading attr or any other String field here must handle null, since none
                // of them carry data.
                return null;
            }

            @Override
            public String msisdn() {
                // Read from SessionState on each call rather than captured at create time, so the
                // value follows later session changes.
                return SessionState.getMsisdn();
            }

            @Override
            public String clientCode() {
                return null;
            }

            @Override
            public String contractNumber() {
                return null;
            }

            @Override
            public String country() {
                return null;
            }

            @Override
            public String createDate() {
                return null;
            }

            @Override
            public String homeid() {
                return null;
            }

            @Override
            public String label() {
                return null;
            }

            @Override
            public String lineName() {
                return null;
            }

            @Override
            public String lineNumber() {
                return null;
            }

            @Override
            public String lineType() {
                return null;
            }

            @Override
            public boolean verified() {
                // Reported as unverified, and verifyDate stays null to match.
                return false;
            }

            @Override
            public String verifyDate() {
                return null;
            }
        };
    }
}
