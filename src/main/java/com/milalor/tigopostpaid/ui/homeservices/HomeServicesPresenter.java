/*
 * Loads home-service data for the current account and passes it to the view, pairing product
 * categories with web links to fill the television, telephony and internet rows. Each refresh
 * creates two new BehaviorSubjects and combines their latest values, so category rows are filled
 * only after both a category list and a link list have arrived. Which requests run depends on
 * FeatureRules: in the Guatemala region, contract line info is loaded first and the plan and links
 * only after it succeeds, while other regions request them directly. Every request is added to a
 * CompositeSubscription that onAccept creates and onDecline unsubscribes, so onAccept must run
 * before any refresh.
 */
package com.milalor.tigopostpaid.ui.homeservices;

import android.net.Uri;
import android.util.Pair;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.ui.lvi.homeServices.ServiceCategory;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.LineInfoLoader;
import com.milalor.tigopostpaid.util.session.SessionState;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class HomeServicesPresenter implements HomeServicesContract.Presenter {

    private HomeServicesContract.View view;
    private PostpaidRepository dataManager;

    /**
     * Replaced on each refresh; each loader copies the current instance into a final local, so a
     * late response from an earlier refresh feeds the old subject and not the new pair.
     */
    private BehaviorSubject<List<PostpaidModels.HomeServiceProductCategory>> categoriesSubject;
    private BehaviorSubject<List<PostpaidModels.WebLink>> webLinksSubject;

    private CompositeSubscription subscriptions;

    public HomeServicesPresenter(HomeServicesContract.View view, PostpaidRepository repository) {
        this.view = view;
        dataManager = repository;
        // Registers itself with the view, which is why the fragment can construct the presenter
        // without storing the result.
        this.view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");
        // A new container is needed because an RxJava 1 CompositeSubscription that has been
        // unsubscribed immediately unsubscribes anything added to it afterwards.
        subscriptions = new CompositeSubscription();
        refresh();
    }

    @Override
    public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");
        subscriptions.unsubscribe();
    }

    @Override
    public void refresh() {
        // Relies on the container from onAccept, since every loader below adds its request to it.
        setupDataStreams();
        showMoreServicesIfNeeded();
    }

    private void loadHomeServicePlan() {
        // The plan is requested only when this rule holds; otherwise the plan row exists only if
        // links arrive.
        if (FeatureRules.isGuatemalaRegionSupported()) {
            f.a.a_2.a("getHomeServicePlan");
            subscriptions.add(dataManager.getHomeServicePlan()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @Override
                        public void onNext(Object o) {
                            dispatchResponse((JuvoResponse) o);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            // On success the payload is cast to a HomeServicePlan and shown; on
                            // failure the error message is logged to analytics before the base
                            // subscriber handles the response.
                            if (response.isSuccessful()) {
                                PostpaidModels.HomeServicePlan data = (PostpaidModels.HomeServicePlan) response.data;
                                f.a.a_2.a("getHomeServicePlan Description: %s", data.description());
                                HomeServicesPresenter.this.view.showHomeServicePlan(data);
                            } else {
                                f.a.a_2.d("getHomeServicePlan error %s", response.status);
                                AnalyticsTracker.trackHomePlanDetailsFailed(response.error.error().message());
                                super.dispatchResponse(response);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base subscriber handles the error first; the exception message
                            // is then sent to analytics.
                            super.onError(e);
                            f.a.a_2.d("getHomeServicePlan error");
                            AnalyticsTracker.trackHomePlanDetailsFailed(e.getMessage());
                        }
                    }));
        }
    }

    private void setupDataStreams() {
        categoriesSubject = BehaviorSubject.create();
        webLinksSubject = BehaviorSubject.create();

        // combineLatest emits a pair every time either subject receives a value once both have at
        // least one; for example, categories then links yield one pair, and a second link list
        // yields another pair with the same categories.
        subscriptions.add(Observable.combineLatest(categoriesSubject,
                webLinksSubject,
                Pair::new)
                .subscribeOn(Schedulers.computation())
                .subscribe(this::onDataReady));

        // If the Colombia rule is false, categoriesSubject never receives a value, so
        // combineLatest never emits and no category rows are shown.
        loadConvergenceProducts();

        // In Guatemala the plan and links wait for the line info, because its callback stores the
        // plan type name and number in SessionState before those loads run.
        if (FeatureRules.isGuatemalaRegion()) {
            loadContractLines();
        } else {
            loadHomeServicePlan();
            loadServiceDetailWebLinks();
        }
    }

    private void onDataReady(Pair pair) {
        // Pair is raw here, so both halves are cast back to their list types.
        distributeLinks((List<PostpaidModels.HomeServiceProductCategory>) pair.first,
                (List<PostpaidModels.WebLink>) pair.second);
    }

    private void loadContractLines() {
        // Captured before the asynchronous load so a failure always feeds the subject from this
        // refresh.
        final BehaviorSubject<List<PostpaidModels.WebLink>> linksSubject = webLinksSubject;
        LineInfoLoader.LineInfoCallback listener = new LineInfoLoader.LineInfoCallback() {
            @Override
            public void onSuccess(PostpaidModels.LineInfo info) {
                SessionState.setPlanTypeName(info.type());
                SessionState.setOverrideMsisdn(info.number());

                loadHomeServicePlan();
                loadServiceDetailWebLinks();
            }

            @Override
            public void onFailure() {
                // An empty link list still lets combineLatest emit, so categories that loaded get
                // rows with no links.
                linksSubject.onNext(new ArrayList<>(0));
            }
        };

        LineInfoLoader.loadLineInfo(subscriptions, dataManager, listener, view, SessionState.getSubscription().contractNumber());
    }

    private void loadServiceDetailWebLinks() {
        if (FeatureRules.isSupportedCountry()) {
            f.a.a_2.a("getServiceDetailWebLinks");
            final BehaviorSubject<List<PostpaidModels.WebLink>> linksSubject = webLinksSubject;
            subscriptions.add(dataManager.getHomeServiceWebLinks(
                    "home", SessionState.getPlanType().planName(), SessionState.getAccountId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @Override
                        public void onNext(Object o) {
                            dispatchResponse((JuvoResponse) o);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            // The base handling runs first for both outcomes; the branches below
                            // add the presenter's own handling.
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                List<PostpaidModels.WebLink> data = (List<PostpaidModels.WebLink>) response.data;
                                f.a.a_2.a("getServiceDetailWebLinks Success");
                                // Links without a category go straight to the plan row, while the
                                // full list goes to the subject so each category row can pick out
                                // its own links.
                                HomeServicesPresenter.this.view.showWebLinks(filterLinksByCategory(null, data));
                                linksSubject.onNext(data);
                            } else {
                                f.a.a_2.d("getServiceDetailWebLinks error %s", response.status);
                                // An empty list is pushed on failure so category rows still
                                // appear, just without links.
                                linksSubject.onNext(new ArrayList<>(0));
                                HomeServicesPresenter.this.view.showError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            f.a.a_2.d("getServiceDetailWebLinks error");
                            // Same as the failure branch: an empty list keeps combineLatest able
                            // to emit.
                            linksSubject.onNext(new ArrayList<>(0));
                        }
                    }));
        }
    }

    private void loadConvergenceProducts() {
        if (FeatureRules.isColombiaRegionSupported()) {
            f.a.a_2.a("getConvergenceProducts");
            final BehaviorSubject<List<PostpaidModels.HomeServiceProductCategory>> productsSubject = categoriesSubject;
            subscriptions.add(dataManager.getConvergenceProducts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @Override
                        public void onNext(Object o) {
                            dispatchResponse((JuvoResponse) o);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                // On failure this subject stays empty for this refresh, so no
                                // category rows are shown.
                                productsSubject.onNext((List<PostpaidModels.HomeServiceProductCategory>) response.data);
                            } else {
                                f.a.a_2.d("getConvergenceProducts error %s", response.status);
                                HomeServicesPresenter.this.view.showError();
                            }
                        }
                    }));
        }
    }

    @Override
    public void openLink(ExternalLinkOpener.UriCallback listener, Uri link, String key) {
        // The request is added to the same container, so onDecline also cancels a link that has
        // not opened yet.
        ExternalLinkOpener.openExternalLink(subscriptions, dataManager, listener,
                view, link, key);
    }

    private void distributeLinks(List<PostpaidModels.HomeServiceProductCategory> categories,
                                 List<PostpaidModels.WebLink> links) {
        // Categories whose code maps to none of the three cases produce no row; two categories
        // with the same code update the same row, and the last one wins.
        for (PostpaidModels.HomeServiceProductCategory category : categories) {
            switch (ServiceCategory.fromCode(category.id())) {
                case TELEVISION:
                    view.showTelevisionLinks(filterLinksByCategory(category, links), category);
                    break;
                case TELEFONIA:
                    view.showTelephonyLinks(filterLinksByCategory(category, links), category);
                    break;
                case INTERNET:
                    view.showInternetLinks(filterLinksByCategory(category, links), category);
                    break;
            }
        }
    }

    private List<PostpaidModels.WebLink> filterLinksByCategory(PostpaidModels.HomeServiceProductCategory category,
                                                               List<PostpaidModels.WebLink> links) {

        List<PostpaidModels.WebLink> webLinks = new ArrayList<>(3);
        // Null links give an empty list, so the view is still called and shows no links.
        if (links == null) return webLinks;

        // A null category selects only links with no category ids: links whose ids are null or
        // empty are kept, and a link with ids [2] is left out.
        if (category == null) {
            for (PostpaidModels.WebLink link : links) {
                if (link.categoryIds() == null || link.categoryIds().isEmpty()) {
                    webLinks.add(link);
                }
            }
        } else {
            // The id is parsed to int to match the Integer entries in categoryIds; for example, id
            // "2" keeps a link with ids [1, 2] and drops one with [3]. A non-numeric id makes
            // parseInt throw NumberFormatException.
            int categoryType = Integer.parseInt(category.id());
            for (PostpaidModels.WebLink link : links) {
                if (link.categoryIds() != null && link.categoryIds().contains(categoryType)) {
                    webLinks.add(link);
                }
            }
        }
        return webLinks;
    }

    private void showMoreServicesIfNeeded() {
        // The footer is requested on every refresh in supported countries; the view adds it only
        // the first time.
        if (FeatureRules.isSupportedCountry()) {
            view.showMoreServices();
        }
    }
}
