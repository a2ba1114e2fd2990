/*
 * Drives the home screen: accepting the dialog creates a fresh subscription container, fetches
 * remote configuration, then shows the service list and the plan; the presenter also handles
 * service deletion. Every request goes into the shared CompositeSubscription and is observed on
 * the Android main thread, so results reach the view on the UI thread. onAccept must run before
 * loadPlan or onDelete, because they add to the container it creates, and onDecline unsubscribes
 * all of them together. A successful deletion stores the returned token and restores the session
 * before the list is refreshed.
 */
package com.milalor.tigopostpaid.ui.home;

import com.milalor.tigopostpaid.data.juvo.JuvoRepository;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.LineInfoLoader;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.util.session.SubscriptionRegistry;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenterImpl2 implements HomeContract2.HomePresenter {

    /**
     * Null until onAccept and replaced on each call, which is why onDecline checks for null. Every
     * request subscription is added here and the container is also passed to LineInfoLoader, so
     * one unsubscribe cancels the screen's work.
     */
    private CompositeSubscription subscriptions;
    private final HomeContract2.HomeView view;
    private PostpaidRepository postpaidRepo;
    private JuvoRepository juvoRepo;

    public HomePresenterImpl2(final HomeContract2.HomeView view,
                              final PostpaidRepository postpaidRepo,
                              final JuvoRepository juvoRepo){
        this.view = view;
        this.postpaidRepo = postpaidRepo;
        this.juvoRepo = juvoRepo;
        // Registers this presenter with the view so the view can send dialog and delete callbacks
        // back here.
        this.view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");
        // A new container is needed on each accept because an unsubscribed RxJava
        // CompositeSubscription immediately unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
        loadConfig();
    }

    /**
     * Runs the country check only after the fetched config has been stored in AppConfig; when the
     * response is not successful, nothing is loaded into the view here.
     */
    private void loadConfig() {
        subscriptions.add(juvoRepo
                .getConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(final Object response) {
                        // Each emission is cast to JuvoResponse and routed through
                        // dispatchResponse, so the base subscriber handling runs before the
                        // success check.
                        dispatchResponse((JuvoResponse) response);
                    }

                   @Override
                   public void dispatchResponse(final JuvoResponse rs) {
                       super.dispatchResponse(rs);
                       if (rs.isSuccessful()) {
                           AppConfig.setConfig((JuvoModels.Config) rs.data);
                           if (FeatureRules.isSupportedCountry()) {
                               loadSubscriptions();
                               // With an email on the session, the user name and email are shown
                               // at once; otherwise the formatted MSISDN is shown with a null
                               // second value until loadPlan fills in the plan name.
                               if (SessionState.hasEmail()) {
                                   view.showPlan(SessionState.getUserName(), SessionState.getEmail());
                               } else {
                                   view.showPlan(PhoneUtil.getFormattedNationalNumber(SessionState.getMsisdn()), null);
                                   loadPlan();
                               }
                           }
                       } else {
                           f.a.a_2.d("getConfig error");
                       }
                   }
               }));

    }

    /**
     * Shows the registry's current list immediately. In the Guatemala region it then requests line
     * info for each home subscription whose line number is empty, and each answer re-renders the
     * list.
     */
    private void loadSubscriptions() {
        view.showServices(SubscriptionRegistry.getInstance().getSubscriptions());
        if (FeatureRules.isGuatemalaRegion()) {
            for (JuvoModels.ServiceSubscription subscription : SubscriptionRegistry.getInstance().getHomeSubscriptions()) {
                if (StringUtil.isEmpty(subscription.lineNumber())) {
                    loadLineInfo(subscription);
                }
            }
        }
    }

    /**
     * On success, the registry swaps the original entry for a copy carrying the line number, type
     * and name, and the list returned by replace is shown. On failure the entry stays unchanged.
     */
    private void loadLineInfo(final JuvoModels.ServiceSubscription original) {
        final LineInfoLoader.LineInfoCallback callback = new LineInfoLoader.LineInfoCallback() {
            @Override public void onSuccess(final PostpaidModels.LineInfo lineInfo) {
                final JuvoModels.ServiceSubscription replacement = original.duplicateWithLineInfo(lineInfo.number(),
                        lineInfo.type(), lineInfo.name());
                view.showServices(SubscriptionRegistry.getInstance().replace(original, replacement));
            }

            @Override public void onFailure() {
                // No action required.
            }
        };

        // The lookup is keyed by the subscription's contract number.
        LineInfoLoader.loadLineInfo(subscriptions, postpaidRepo, callback, view, original.contractNumber());
    }

    @Override
    public void onDecline() {
        // Unsubscribes whenever the container has been created.
        if (subscriptions != null) {
            f.a.a_2.a("mRxSubs unsubscribe");
            subscriptions.unsubscribe();
        }
    }

    /**
     * Public, yet it depends on the container created in onAccept. On success it calls showPlan
     * again with the formatted MSISDN and the plan name, replacing the earlier call that passed
     * null.
     */
    public void loadPlan() {
        f.a.a_2.a("getPlan");
        subscriptions.add(
                postpaidRepo
                        .getPlan()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                            @Override
                            public void onNext(final Object response) {
                                dispatchResponse((JuvoResponse) response);
                            }

                            @Override
                            public void dispatchResponse(final JuvoResponse rs) {
                                super.dispatchResponse(rs);
                                if (rs.isSuccessful()) {
                                    PostpaidModels.Plan plan = (PostpaidModels.Plan) rs.data;
                                    f.a.a_2.a("getPlan Type: %s", plan.type());
                                    view.showPlan(PhoneUtil.getFormattedNationalNumber(SessionState.getMsisdn()), plan.name());
                                }
                            }
                        })
        );
    }

    /**
     * Mobile services are deleted by MSISDN and all others by home id. Both paths end in
     * onTokenReceived on success or showDeleteError on failure.
     */
    @Override public void onDelete(final JuvoModels.ServiceSubscription subscription) {
        if (subscription.isMobileService()) {
            deleteMobileService(subscription);
        } else {
            deleteHomeService(subscription);
        }
    }

    /**
     * The home id passed to the request is also the value echoed before the response is
     * dispatched.
     */
    private void deleteHomeService(final JuvoModels.ServiceSubscription original) {
        subscriptions.add(
                postpaidRepo
                        .deleteHomeService(original.homeid())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                            @Override
                            public void onNext(final Object response) {
                                dispatchResponse((JuvoResponse) response);
                            }

                            @Override
                            public void dispatchResponse(final JuvoResponse rs) {
                                f.a.a_2.a("deleteService: %s", original.homeid());
                                super.dispatchResponse(rs);
                                if (rs.isSuccessful()) {
                                    onTokenReceived((JuvoModels.Token) rs.data, original);
                                } else {
                                    view.showDeleteError();
                                }

                            }
                        }));
    }

    private void deleteMobileService(final JuvoModels.ServiceSubscription original) {
        subscriptions.add(
                postpaidRepo
                        .deleteMobileService(original.msisdn())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                            @Override
                            public void onNext(final Object response) {
                                dispatchResponse((JuvoResponse) response);
                            }

                            @Override
                            public void dispatchResponse(final JuvoResponse rs) {
                                f.a.a_2.a("deleteService: %s", original.getAccountNumber());
                                super.dispatchResponse(rs);
                                if (rs.isSuccessful()) {
                                    onTokenReceived((JuvoModels.Token) rs.data, original);
                                } else {
                                    view.showDeleteError();
                                }
                            }
                        }));

    }

    /**
     * The returned JWT is saved first and the session is restored afterwards. Only a successful
     * restore removes the entry; otherwise the list stays as it was and a session error is shown.
     */
    private void onTokenReceived(final JuvoModels.Token token, final JuvoModels.ServiceSubscription subscription) {
        f.a.a_2.a("deleteService token received");
        AppPreferences.getInstance().setJwtToken(token.tigoIdJwtToken());
        if (SessionState.restoreSession()) {
            // remove returns the updated list, which is displayed before the deletion
            // confirmation.
            view.showServices(SubscriptionRegistry.getInstance().remove(subscription));
            view.showDeletedService(subscription);
        } else {
            view.showSessionError();
        }
    }
}
