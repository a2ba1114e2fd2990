/*
 * Drives the plan section of the profile screen. onAccept builds a fresh CompositeSubscription,
 * shows the favorites-admin header and the account info, then loads the plan. Feature rules then
 * choose what the view gets from the plan response: the plan plus web links, a separately fetched
 * plan-details object plus links, or only a summary. Every request is observed on the Android main
 * thread and added to the shared subscriptions field, so one onDecline cancels all pending
 * callbacks. openWebLink passes that same container to ExternalLinkOpener.
 */
package com.milalor.tigopostpaid.ui.profile;

import android.net.Uri;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.network.ApiSubscribers;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the plan part of the profile screen. Every request is added to the subscription
 * container created in onAccept, so onAccept must run before onDecline or any load method.
 */
public class PlanPresenter implements ProfileContract.ProfilePresenter {

    /**
     * Shared by the three request methods and by openWebLink. After onDecline unsubscribes it,
     * RxJava unsubscribes at once anything later added to it, until the next onAccept replaces it.
     */
    private CompositeSubscription subscriptions;
    private ProfileContract.ProfileView view;
    private PostpaidRepository repository;

    public PlanPresenter(PostpaidRepository repository, ProfileContract.ProfileView view) {
        this.view = view;
        this.repository = repository;
        // The view gets its presenter through this call, so constructing the presenter is enough
        // to wire the pair together.
        this.view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");
        // A new container is made on every onAccept, and onDecline releases everything added to
        // it since.
        subscriptions = new CompositeSubscription();

        // Runs before any network call, so the header does not depend on whether the plan request
        // succeeds.
        showFavoritesAdminUrl();

        view.showAccountInfo();

        loadData();
    }

    public void loadData() {
        loadPlan();

        // showPlanUpdate checks the same rule again, so this guard only saves the call.
        if (FeatureRules.isPlanUpdateEnabled()) {
            showPlanUpdate();
        }
    }

    @Override
    public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");
        // Cancels every request added since onAccept, so no dispatchResponse reaches a view that
        // has stopped.
        subscriptions.unsubscribe();
    }

    public void loadPlan() {
        f.a.a_2.a("getPlan");

        // Results are moved to the main thread because every branch below calls into the view.
        subscriptions.add(repository.getPlan()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber<PostpaidModels.Plan>(view) {
                    @Override
                    public void dispatchResponse(JuvoResponse<PostpaidModels.Plan> response) {
                        // The base ResponseSubscriber, built with the view, handles the response
                        // first. The branching below only adds plan-specific work on top of it.
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            PostpaidModels.Plan plan = response.data;
                            f.a.a_2.a("getPlan Type: %s", plan.type());
                            // Stored before any view call, so the plan type is in session state
                            // even when no feature branch below matches.
                            SessionState.setPlanTypeName(plan.type());

                            // The rules are tested in order and the first enabled one wins. With
                            // both links and details enabled, the plan is shown with links and
                            // details are never fetched. Only the first two branches request web
                            // links.
                            if (FeatureRules.isPlanWithLinksEnabled()) {
                                view.showPlan(plan);
                                loadMobileServiceWebLinks();
                            } else if (FeatureRules.isPlanDetailsEnabled()) {
                                loadPlanDetails();
                                loadMobileServiceWebLinks();
                            } else if (FeatureRules.isPlanSummaryEnabled()) {
                                view.showPlanSummary(plan);
                            }
                        } else {
                            f.a.a_2.d("getPlan error %s", response.status);
                            // A 403 ends loading through onComplete and offers no retry. Logout
                            // happens only when plan update is disabled. Any other failure status,
                            // such as 500, goes to onRetry.
                            if (response.status == 403) {
                                if (!FeatureRules.isPlanUpdateEnabled()) {
                                    SessionState.logout();
                                }
                                view.onComplete();
                            } else {
                                view.onRetry();
                            }
                        }
                    }
                }));
    }

    public void loadPlanDetails() {
        // Runs before the request is built, so the cached home plan is cleared even if the details
        // request later fails.
        repository.clearHomePlan();

        f.a.a_2.a("getPlanDetails");

        subscriptions.add(repository.getPlanDetails()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber<PostpaidModels.PlanDetails>(view) {
                    @Override
                    public void dispatchResponse(JuvoResponse<PostpaidModels.PlanDetails> response) {
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            PostpaidModels.PlanDetails details = response.data;
                            f.a.a_2.a("getPlanDetails Type: %s", details.type());

                            view.showPlanDetails(details);
                        } else {
                            // A failed details request is only recorded; the view is not told, so
                            // it keeps whatever it already shows.
                            f.a.a_2.d("getPlanDetails error %s", response.status);
                        }
                    }
                }));
    }

    private void loadMobileServiceWebLinks() {

        // Neither caller checks this rule, so when it is off there is no request and neither link
        // view method is called.
        if (FeatureRules.isMobileServiceWebLinksEnabled()) {
            f.a.a_2.a("getMobileServiceWebLinks");

            // The plan-type label comes from the feature rules, not from the plan that was just
            // loaded.
            String planTypeLabel = FeatureRules.getMobileServiceWebLinksPlanType();

            // Requests links for the fixed service name "mobile", using the configured label and
            // the MSISDN from the session.
            subscriptions.add(repository.getHomeServiceWebLinks("mobile", planTypeLabel, SessionState.getMsisdn())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber<List<PostpaidModels.WebLink>>(view) {
                        @Override
                        public void dispatchResponse(JuvoResponse<List<PostpaidModels.WebLink>> response) {
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                List webLinks = response.data;
                                f.a.a_2.a("getMobileServiceWebLinks Success");
                                // Uses the same rule order as loadPlan, so the links go to the
                                // layout that was chosen there. If neither rule holds by now, the
                                // links are dropped.
                                if (FeatureRules.isPlanWithLinksEnabled()) {
                                    view.showWebLinks(webLinks);
                                } else if (FeatureRules.isPlanDetailsEnabled()) {
                                    view.showDetailLinks(webLinks);
                                }
                            } else {
                                f.a.a_2.d("getMobileServiceWebLinks error %s", response.status);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            f.a.a_2.d("getMobileServiceWebLinks error");
                            super.onError(error);
                        }
                    }));
        }
    }

    private void showFavoritesAdminUrl() {

        if (FeatureRules.isFavoritesAdminEnabled()) {

            String adminUrl = AppConfig.getConfig().favoritesAdminUrl();
            // A URL that StringUtil.isEmpty rejects leaves showHeader uncalled, so the view keeps
            // its previous header state.
            if (!StringUtil.isEmpty(adminUrl)) {
                view.showHeader(adminUrl);
            }
        }
    }

    @Override
    public void openWebLink(ExternalLinkOpener.UriCallback callback, Uri uri, String campaign) {
        // Passes this presenter's subscription container, so work for the link is also released by
        // onDecline.
        ExternalLinkOpener.openExternalLink(subscriptions, repository, callback, view, uri, campaign);
    }

    private void showPlanUpdate() {
        if (FeatureRules.isPlanUpdateEnabled()) {
            view.showBanner();
        }
    }
}
