/*
 * Serves the login screen's network calls. fetchConfig gets an API key, stores it as the login
 * token and reports the tag back, and fetchAuthToken trades a sign-in code for tokens and rebuilds
 * the session. Replies are observed on the Android main thread and collected in one
 * CompositeSubscription, which onDecline unsubscribes and onAccept replaces. As a result, requests
 * added between a stop and the next start are unsubscribed at once. Failures reach the view
 * through onConfigError or onAuthError.
 */
package com.milalor.tigopostpaid.ui.login;

import com.milalor.tigopostpaid.data.juvo.JuvoRepository;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.util.session.SubscriptionRegistry;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private final LoginContract.LoginView view;
    /**
     * Not final because onAccept swaps in a new instance once this one has been unsubscribed.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    private JuvoRepository juvoApi;
    private PostpaidRepository postpaidApi;


    public LoginPresenterImpl(LoginContract.LoginView view, JuvoRepository juvoApi, PostpaidRepository postpaidApi) {
        this.view = view;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.juvoApi = juvoApi; this.postpaidApi = postpaidApi;
        this.view.setPresenter(this);
    }


    @Override
    public void onAccept() {

        f.a.a_2.a("mRxSubs subscribe");
        // An unsubscribed CompositeSubscription unsubscribes anything added to it immediately, so
        // a fresh one is needed before new requests.
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }

        if (FeatureRules.isSupportedCountry()) {
            view.showWelcomeImage();
        }
    }

    @Override
    public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");
        subscriptions.unsubscribe();
    }


    @Override
    public void fetchConfig(String tag) {

        // Replies are observed on the main thread because they update the view. The base
        // subscriber's dispatchResponse runs before the outcome is checked.
        subscriptions.add(juvoApi.getConfig()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object response) {
                        dispatchResponse((JuvoResponse) response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse juvoResponse) {

                        super.dispatchResponse(juvoResponse);

                        if (juvoResponse.isSuccessful()) {

                            JuvoModels.Config config = (JuvoModels.Config) juvoResponse.data;
                            f.a.a_2.a("getConfig api_key received");

                            AnalyticsTracker.trackApiKeySuccess();

                            SessionState.setLoginToken(config.apiKey());
                            // The tag given to fetchConfig comes back unchanged, so the view opens
                            // the URL for the flow the user tapped.
                            LoginPresenterImpl.this.view.onTagReady(tag);
                        } else {
                            f.a.a_2.d("getConfig error");
                            AnalyticsTracker.trackApiKeyError();
                            LoginPresenterImpl.this.view.onConfigError();
                        }
                    }
                }));

    }


    @Override
    public void fetchAuthToken(String code, String tag) {
        subscriptions.add(juvoApi.getToken(code)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object response) {
                        dispatchResponse((JuvoResponse) response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse juvoResponse) {
                        super.dispatchResponse(juvoResponse);
                        if (juvoResponse.isSuccessful()) {

                            JuvoModels.Token token = (JuvoModels.Token) juvoResponse.data;
                            f.a.a_2.a("getAuthToken token received");

                            SubscriptionRegistry.getInstance().clear();

                            final String oldAuthToken = AppPreferences.getInstance().getAuthToken();
                            final String oldJwtToken = AppPreferences.getInstance().getJwtToken();
                            AppPreferences.getInstance().setAuthToken(token.token());
                            AppPreferences.getInstance().setJwtToken(token.tigoIdJwtToken());

                            // The session is rebuilt from the tokens just stored. If that fails,
                            // the session is logged out, the earlier tokens are stored again and
                            // the failure is reported like a rejected token.
                            if (SessionState.restoreSession()) {
                                LoginPresenterImpl.this.trackLogin(tag);
                                LoginPresenterImpl.this.view.goToHome();
                            } else {
                                SessionState.logout();
                                AppPreferences.getInstance().setAuthToken(oldAuthToken);
                                AppPreferences.getInstance().setJwtToken(oldJwtToken);
                                LoginPresenterImpl.this.handleAuthError();
                            }
                        } else {
                            // A failed token response takes the same path as a session that could
                            // not be rebuilt.
                            LoginPresenterImpl.this.handleAuthError();
                        }
                    }
                }));

    }

    /**
     * The shared failure path for both token cases. The view then decides between going home and
     * showing a dialog.
     */
    private void handleAuthError() {
        f.a.a_2.d("getAuthToken error");
        AnalyticsTracker.trackLoginAuthTokenError();
        view.onAuthError();
    }

    /**
     * Tracks a new token, then identifies the user as logged in with email when the session has
     * one, and otherwise calls identifyMsisdnUser.
     */
    private void trackLogin(String tag) {
        AnalyticsTracker.trackLoginNewToken();
        if (SessionState.hasEmail()) {
            AnalyticsTracker.identifyLoggedInUser();
            AnalyticsTracker.trackEmailLoginDefault();
        } else {
            AnalyticsTracker.identifyMsisdnUser();
        }
    }

}
