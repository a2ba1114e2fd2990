/*
 * Loads the app configuration from JuvoRepository when started and hands it to the splash view.
 * onAccept creates a fresh CompositeSubscription and immediately calls loadConfig, and onDecline
 * unsubscribes it. A successful response is stored as the login token and the app config before
 * the view is told, and a failed one leaves the view untouched.
 */
package com.milalor.tigopostpaid.ui.splash;

import com.milalor.tigopostpaid.data.juvo.JuvoRepository;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.util.session.SessionState;

public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    private final SplashContract.SplashView view;
    private JuvoRepository repository;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public SplashPresenterImpl(SplashContract.SplashView view, JuvoRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");
        subscriptions = new rx.subscriptions.CompositeSubscription();
        loadConfig();
    }

    @Override
    public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");
        subscriptions.unsubscribe();
    }

    /**
     * Public, but it adds to subscriptions, which exists only after onAccept has run.
     */
    public void loadConfig() {
        subscriptions.add(repository
                .getConfig()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object next) {
                        dispatchResponse((JuvoResponse) next);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            JuvoModels.Config config = (JuvoModels.Config) response.data;
                            // Storing the token and config comes before showConfig, which on the
                            // splash view opens the login screen after a delay.
                            SessionState.setLoginToken(config.apiKey());
                            AppConfig.setConfig(config);
                            view.showConfig(config);
                        } else {
                            // On failure showConfig is not called, so the splash view does not
                            // move on.
                            f.a.a_2.d("getConfig error");
                        }
                    }
                }));
    }
}
