/*
 * Wraps the TrustDefender SDK for device profiling. init2 configures the SDK singleton with an org
 * id picked by build type and a 10 second timeout. startProfile then builds a session string,
 * requests a profile and reports the outcome through ProfileCallback. getInstance hands out one
 * lazily created FraudProfiler.
 */
package com.milalor.tigopostpaid.util;

import android.content.Context;

import com.milalor.tigopostpaid.util.session.SessionState;
import com.dalsalio.TrustDefender.Config;
import com.dalsalio.TrustDefender.EndNotifier;
import com.dalsalio.TrustDefender.Profile;
import com.dalsalio.TrustDefender.THMStatusCode;
import com.dalsalio.TrustDefender.TrustDefender;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import logging.core.Logger;

public class FraudProfiler {

    private static FraudProfiler instance = null;
    /**
     * Fixed at class load: release and staging builds get the production org id, and all other
     * builds get the test one.
     */
    private static final String orgId = resolveOrgId();

    private static String resolveOrgId() {
        return FeatureRules.isReleaseBuild || FeatureRules.isStagingBuild ?
                "YOUR_TMX_ORG_ID_PRODUCTION" :
                "YOUR_TMX_ORG_ID_TEST";
    }

    public void init2(Context context) {
        initSdk(context);
    }

    public static FraudProfiler getInstance() {
        if (instance == null) {
            instance = new FraudProfiler();
        }
        return instance;
    }

    private void initSdk(Context context) {
        Config config = new Config()
                .setOrgId(orgId)
                .setContext(context)
                .setTimeout(10, TimeUnit.SECONDS);
        TrustDefender tmx = TrustDefender.getInstance();
        tmx.init(config);
        Logger.debug("Successfully init-ed ");
    }

    /**
     * The session string is token, then MTA, then pageName when not empty, then an underscore and
     * a random UUID.
     */
    public void startProfile(String pageName, final ProfileCallback callback) {
        SessionState.isMobileService();
        Logger.error("TrustDefender version: 5.0-96");

        String token;

        token = "";

        // Do not allow empty tokens
        if (StringUtil.isEmpty(token)) {
            throw new UnsupportedOperationException("Merchant id");
        }

        StringBuilder sb = new StringBuilder();
        sb.append(token);
        sb.append("MTA");

        if(!StringUtil.isEmpty(pageName))
            sb.append(pageName);

        sb.append("_").append(UUID.randomUUID().toString());

        // doProfileRequest returns a Result at once, and the final status arrives later in
        // EndNotifier.complete.
        Profile.Result sessionResult = TrustDefender.getInstance().doProfileRequest(sb.toString(), new EndNotifier() {
            @Override
            public void complete(Profile.Result result) {
                final String sessionId = result.getSessionID().replace("", "");
                Logger.error("Profile Completed with ::", result.getStatus().toString(), result.getStatus().getDesc());
                // A null callback is allowed. Only THM_OK counts as success; every other status
                // goes to onError.
                if(callback != null) {
                    if(result.getStatus() == THMStatusCode.THM_OK) {
                        callback.onSuccess(sessionId);
                    } else {
                        callback.onError();
                    }
                }
            }
        });
        Logger.debug("Session id = " + sessionResult.getSessionID());
    }

    public interface ProfileCallback{
        void onError();
        void onSuccess(String sessionId);
    }
}
