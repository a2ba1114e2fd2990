/*
 * Drives the home screen: loadData clears the postpaid repository, fetches the remote config, then
 * loads customer and plan for a mobile service or line info for any other service, and pushes the
 * results into the view. Every network call is added to one CompositeSubscription that start
 * creates and stop unsubscribes, so start must run before any load, and stop cancels whatever is
 * still pending. Customer and plan results meet in two BehaviorSubjects joined by combineLatest,
 * so the plan is applied only once both have emitted. registerPushDevice separately sends the push
 * hardware id to the backend when it differs from the saved one.
 */
package com.milalor.tigopostpaid.ui.home;

import com.milalor.tigopostpaid.data.juvo.ContactType;
import com.milalor.tigopostpaid.data.juvo.JuvoRepository;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PlanType;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.LineInfoLoader;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.pushwoosh.Pushwoosh;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class HomePresenterImpl implements
        HomeContract.HomePresenter {

    private final HomeContract.HomeView view;
    /**
     * Both subjects are replaced on each loadCustomerAndPlan, so a new load combines only the
     * values it emits itself.
     */
    private BehaviorSubject<PostpaidModels.Plan> planSubject;
    private PostpaidRepository postpaidRepository;
    private BehaviorSubject<PostpaidModels.Customer> customerSubject;
    /**
     * Created in start and unsubscribed in stop; every request below is added to it, so a load
     * must not begin before start.
     */
    private CompositeSubscription subscriptions;
    private JuvoRepository juvoRepository;

    public HomePresenterImpl(HomeContract.HomeView view,
                             PostpaidRepository postpaidRepository,
                             JuvoRepository juvoRepository) {
        this.view = view;
        this.postpaidRepository = postpaidRepository;
        this.juvoRepository = juvoRepository;
        // Registers with the view last, after both repositories are assigned.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        f.a.a_2.a("mRxSubs subscribe");
        // A fresh composite is needed after each stop, because an RxJava CompositeSubscription
        // that is already unsubscribed immediately unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadData() {
        // Runs before loadUserData, so the requests it starts see the repository already cleared.
        postpaidRepository.clearAll();
        loadUserData();
    }

    private void loadUserData() {
        // Config is requested for both kinds of service; its result only updates AppConfig and
        // does not gate the loads below.
        fetchConfig();
        // A mobile service gets customer, plan and MSISDN; any other service shows line info for
        // the selected subscription.
        if (SessionState.isMobileService()) {
            loadCustomerAndPlan();
            displayMsisdn();
        } else {
            loadLineInfo();
        }
    }

    private void fetchConfig() {
        subscriptions.add(
                juvoRepository
                        .getConfig()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                            @Override
                            public void onNext(Object o) {
                                // The subscriber receives untyped items, and each one is cast to
                                // JuvoResponse, so the config observable must emit that type.
                                dispatchResponse((JuvoResponse) o);
                            }

                            @Override
                            public void dispatchResponse(JuvoResponse response) {
                                super.dispatchResponse(response);
                                if (response.isSuccessful()) {
                                    // Only a successful response replaces the config; an error is
                                    // just logged.
                                    AppConfig.setConfig((JuvoModels.Config) response.data);
                                } else {
                                    f.a.a_2.d("getConfig error");
                                }
                            }
                        })
        );
    }

    @Override
    public void stop() {
        f.a.a_2.a("mRxSubs unsubscribe");
        // Cancels every request still running, so no callback reaches the view after stop; start
        // must be called again before the next load.
        subscriptions.unsubscribe();
    }

    @Override
    public void registerPushDevice() {
        // addDevice is keyed by the session MSISDN, so without one nothing is sent.
        if (SessionState.getMsisdn() == null) {
            f.a.a_2.c("registerPushWooshHwid null msisdn");
            return;
        }

        String hwid = Pushwoosh.getInstance().getHwid();
        String savedHwid = AppPreferences.getInstance().getPushwooshHwid();
        // Registers only when the current hwid differs from the saved one, for example when
        // nothing has been saved yet or the hwid has changed; equal ids skip the request.
        if (!hwid.equals(savedHwid)) {
            f.a.a_2.b("registerPushWooshHwid %s %s", hwid, savedHwid);
            registerDevice(hwid);
        } else {
            f.a.a_2.a("registerPushWooshHwid already registered %s", hwid);
        }
    }

    private void registerDevice(final String hwid) {
        f.a.a_2.a("addDevice");
        subscriptions.add(
                postpaidRepository
                        .addDevice(SessionState.getMsisdn(), hwid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                            @Override
                            public void onNext(Object o) {
                                dispatchResponse((JuvoResponse) o);
                            }

                            @Override
                            public void dispatchResponse(JuvoResponse response) {
                                f.a.a_2.a("addDevice onNext");
                                if (response.isSuccessful()) {
                                    // The hwid is saved only after the server accepts it, so a
                                    // failed registration is tried again on the next
                                    // registerPushDevice call.
                                    AppPreferences.getInstance().setPushwooshHwid(hwid);
                                    AnalyticsTracker.identifyPushDevice();
                                } else {
                                    f.a.a_2.d("addDevice Error");
                                }
                            }
                        })
        );
    }

    private void loadLineInfo() {
        // The subscription label and home icon are shown first, before any line info arrives.
        showHomeSubscription(SessionState.getSubscription());
        // Guatemala loads line info by the subscription's contract number; other regions show the
        // digits of the home id with no request, then reveal the content and hide loading at once.
        if (FeatureRules.isGuatemalaRegion()) {
            LineInfoLoader.LineInfoCallback callback = new LineInfoLoader.LineInfoCallback() {
                @Override
                public void onSuccess(PostpaidModels.LineInfo lineInfo) {
                    // Formats the returned number for display, then stores the line type and
                    // number in the session as the plan type name and override MSISDN.
                    view.showPhoneNumber(PhoneUtil.getFormattedNationalNumber(lineInfo.number()));
                    SessionState.setPlanTypeName(lineInfo.type());
                    SessionState.setOverrideMsisdn(lineInfo.number());
                    ZalbetiaAnalytics.setContract(false, SessionState.getAccountId());
                    view.showContent();
                }

                @Override
                public void onFailure() {
                    // A failed line-info load blanks the phone number and plan and shows the empty
                    // state.
                    clearHomeState();
                }
            };
            LineInfoLoader.loadLineInfo(subscriptions, postpaidRepository, callback, view,
                    SessionState.getSubscription().contractNumber());
        } else {
            view.showPhoneNumber(StringUtil.digitsOnly(SessionState.getHomeId()));
            view.showContent();
            view.hideLoading2();
        }
    }

    private void clearHomeState() {
        // Only non-mobile services have their phone number blanked; the mobile MSISDN goes through
        // showMsisdn and is left alone.
        if (!SessionState.isMobileService()) {
            view.showPhoneNumber("");
        }
        view.showPlanName(" ", 0);
        view.showEmptyState();
    }

    public void displayMsisdn() {
        // Called right after loadCustomerAndPlan starts its requests, so it uses the session
        // MSISDN without waiting for either response.
        view.showMsisdn(PhoneUtil.getFormattedNationalNumber(SessionState.getMsisdn()));
    }

    private void loadCustomerAndPlan() {
        // BehaviorSubject replays its last value, so combineLatest gets the customer and the plan
        // whichever arrives first.
        customerSubject = BehaviorSubject.create();
        planSubject = BehaviorSubject.create();

        // The plan is applied once both the customer and the plan have been emitted.
        subscriptions.add(
                Observable
                        .combineLatest(customerSubject, planSubject, (customer, plan) -> onCustomerAndPlanLoaded(customer, plan))
                        .subscribeOn(Schedulers.computation())
                        .subscribe()
        );

        // The requests start only after the combined subscription exists. The subjects receive
        // values on the main thread from the subscribers below, and the combiner runs on that
        // calling thread, so subscribeOn(computation) only moves the subscribe call and applyPlan
        // touches the view on the main thread.
        loadCustomer();
        loadPlan();
    }

    /**
     * combineLatest needs a combining function that returns a value; the customer is ignored here,
     * and the null result is dropped by the empty subscribe().
     */
    private Void onCustomerAndPlanLoaded(PostpaidModels.Customer customer, PostpaidModels.Plan plan) {
        applyPlan(plan);
        return null;
    }

    private void loadCustomer() {
        // Only regional billing countries fetch the customer; elsewhere null is emitted at once,
        // so combineLatest can still fire when the plan arrives.
        if (FeatureRules.isRegionalBillingCountry()) {
            f.a.a_2.a("getCustomer");
            subscriptions.add(
                    postpaidRepository
                            .getCustomer()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                                @Override
                                public void onNext(Object o) {
                                    dispatchResponse((JuvoResponse) o);
                                }

                                @Override
                                public void dispatchResponse(JuvoResponse response) {
                                    f.a.a_2.a("getCustomer onNext");
                                    super.dispatchResponse(response);
                                    if (response.isSuccessful()) {
                                        PostpaidModels.Customer customer = (PostpaidModels.Customer) response.data;
                                        // The customer type is stored in the session before
                                        // emitting, so it is already set when applyPlan runs.
                                        SessionState.setCustomerTypeName(customer.customerType());
                                        customerSubject.onNext(customer);
                                    } else {
                                        f.a.a_2.d("getCustomer error");
                                    }
                                }
                            })
            );
        } else {
            customerSubject.onNext(null);
        }
    }

    public void loadPlan() {
        f.a.a_2.a("getPlan");
        subscriptions.add(
                postpaidRepository
                        .getPlan()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                            @Override
                            public void onNext(Object o) {
                                dispatchResponse((JuvoResponse) o);
                            }

                            @Override
                            public void dispatchResponse(JuvoResponse response) {
                                // Loading is hidden before the status is checked, so it ends on
                                // success and on every error path alike.
                                view.hideLoading2();
                                super.dispatchResponse(response);
                                if (response.isSuccessful()) {
                                    PostpaidModels.Plan plan = (PostpaidModels.Plan) response.data;
                                    f.a.a_2.a("getPlan Type: %s", plan.type());
                                    // Emitting the plan lets combineLatest call applyPlan as soon
                                    // as a customer value also exists.
                                    planSubject.onNext(plan);
                                } else {
                                    f.a.a_2.d("getPlan error %s", response.status);
                                    // A 403 ends the session and completes the screen; any other
                                    // error, for example a 500, offers a retry and clears the home
                                    // state.
                                    if (response.status == 403) {
                                        SessionState.logout();
                                        view.onComplete();
                                    } else {
                                        view.onRetry();
                                        clearHomeState();
                                    }
                                }
                            }
                        })
        );
    }

    private void applyPlan(PostpaidModels.Plan plan) {
        // A null PlanType for the plan's type string logs the user out and completes the screen
        // instead of showing the plan.
        PlanType planType = PlanType.get(plan.type());
        if (planType == null) {
            SessionState.logout();
            view.onComplete();
            return;
        }

        // Prepaid plans are shown only in Colombia or Guatemala; elsewhere the unsupported view
        // appears and the plan type is not stored in the session.
        if (planType == PlanType.PREPAID && !FeatureRules.isColombiaOrGuatemala()) {
            view.showPrepaidUnsupported();
            return;
        }

        SessionState.setPlanType(planType);
        // The phone icon is passed only for supported countries; otherwise the icon is 0.
        view.showPlanName(plan.name(), FeatureRules.isSupportedCountry() ? ContactType.PHONE.getIconRes() : 0);
        view.showContent();
    }

    private void showHomeSubscription(JuvoModels.ServiceSubscription subscription) {
        // Uses the subscription label as the plan name, with the home contact icon.
        view.showPlanName(subscription.label(), ContactType.HOME.getIconRes());
    }
}
