/*
 * Serves postpaid account data and account actions to the app as RxJava 1 observables backed by
 * Retrofit. A lazily created singleton holds one SimpleCache per read-only resource, each built
 * around the observable from a matching getFresh method; the public getters return that cache's
 * observable, and the clear methods call clear() on one cache each. Every request chain starts
 * from a shared, replayed PostpaidService observable, flat-maps to one service call, and lifts the
 * Retrofit Response into a JuvoResponse through ResponseProcessor. Results are delivered on the
 * Android main thread. Actions such as payments, card storage and deletions skip the caches and
 * build a new chain on each call.
 */
package com.milalor.tigopostpaid.data.postpaid;

import com.google.gson.Gson;
import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.data.HttpClientProvider;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels.Token;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.juvo.model.SimpleCache;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Balances;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.CreditCard;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.CreditCardPaymentItem;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Customer;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.DataConsumptionRecord;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Debt;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.ElectronicInvoicesStatus;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.ExternalLinkTemporaryAuth;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.ExtraBalances;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.ExtraDataHistory;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.HistoryRecord;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.HomeServicePlan;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.HomeServiceProductCategory;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Invoice;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.LineInfo;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.OrderResult;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.PaymentOrder;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Plan;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.PlanDetails;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Product;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Subscription;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.TransactionResult;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.WebLink;
import com.milalor.tigopostpaid.ui.history.HistoryContract;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.DeviceIdProvider;
import com.milalor.tigopostpaid.util.GsonProvider;
import com.milalor.tigopostpaid.network.ResponseProcessor;
import com.milalor.tigopostpaid.util.session.SessionState;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Implements PostpaidRepository with one SimpleCache field per cached resource, and obtains its
 * Retrofit services through two static, lazily built observables. Only getInstance() can create
 * it, because the constructor is private.
 */
public class PostpaidRepository2 implements PostpaidRepository {
    /**
     * Every cache field except creditCardsCache is assigned once in the constructor from its
     * getFresh method's observable. None of these fields is reassigned afterwards.
     */
    private SimpleCache<Plan> planCache;
    private SimpleCache<PlanDetails> planDetailsCache;
    private SimpleCache<Debt> debtCache;
    private SimpleCache<Customer> customerCache;
    private SimpleCache<Invoice> invoicesCache;
    private SimpleCache<Balances> balancesCache;
    /**
     * Has the same type as balancesCache but is built from getFreshShopBalances(), which calls a
     * different endpoint that takes no plan name.
     */
    private SimpleCache<Balances> shopBalancesCache;
    private SimpleCache<ExtraBalances> extraBalancesCache;
    private SimpleCache<List<Subscription>> subscriptionsCache;
    private SimpleCache<ElectronicInvoicesStatus> electronicInvoicesStatusCache;
    private SimpleCache<List<Product>> productsCache;
    private SimpleCache<ExtraDataHistory> extraDataHistoryCache;
    private SimpleCache<List<HomeServiceProductCategory>> convergenceProductsCache;
    /**
     * Stays null until the first getCreditCards() call creates it. This is why clearCreditCards()
     * checks it for null.
     */
    private SimpleCache<List<CreditCard>> creditCardsCache;
    private SimpleCache<HomeServicePlan> homePlanCache;
    /**
     * Holds the home-service debt fetched by billing account id. It is read through
     * getDebtDetails() and cleared through clearLineInfo().
     */
    private SimpleCache<Debt> homeDebtCache;
    private SimpleCache<Invoice> homeInvoicesCache;
    private SimpleCache<ElectronicInvoicesStatus> homeElectronicInvoicesStatusCache;

    /**
     * The singleton is created on first use by getInstance() and never replaced afterwards.
     */
    private static PostpaidRepository2 instance;
    /**
     * Shared by every call except addDevice. It is built once by getService() and then reused, so
     * all chains that use it share one Retrofit service instance.
     */
    private static Observable<PostpaidService> primaryService;
    /**
     * Used only by addDevice. It points at the Juvo base URL instead of the Tigo API URL.
     */
    private static Observable<PostpaidService> secondaryService;

    /**
     * @return the singleton instance of {@link PostpaidRepository}
     */
    public static PostpaidRepository2 getInstance() {
        // Creates the repository on the first call. Later calls return the same object, so every
        // cache and its state is shared across the app.
        if (instance == null)
            instance = new PostpaidRepository2();
        return instance;
    }

    private PostpaidRepository2() {
        // Each getFresh call here only assembles an observable chain; the HTTP request in that
        // chain runs when something subscribes. The first of these calls also runs getService(),
        // so primaryService is set up before the constructor returns. creditCardsCache is not
        // created here; getCreditCards() creates it later.
        planCache = new SimpleCache<>(getFreshPlan());
        planDetailsCache = new SimpleCache<>(getFreshPlanDetails());
        homePlanCache = new SimpleCache<>(getFreshHomeServicePlan());
        debtCache = new SimpleCache<>(getFreshDebt());
        homeDebtCache = new SimpleCache<>(getFreshHomeDebt());
        customerCache = new SimpleCache<>(getFreshCustomer());
        invoicesCache = new SimpleCache<>(getFreshInvoices());
        homeInvoicesCache = new SimpleCache<>(getFreshHomeInvoices());
        balancesCache = new SimpleCache<>(getFreshBalances());
        shopBalancesCache = new SimpleCache<>(getFreshShopBalances());
        extraBalancesCache = new SimpleCache<>(getFreshExtraBalances());
        subscriptionsCache = new SimpleCache<>(getFreshSubscriptions());
        electronicInvoicesStatusCache = new SimpleCache<>(getFreshElectronicInvoicesStatus());
        homeElectronicInvoicesStatusCache = new SimpleCache<>(getFreshHomeElectronicInvoicesStatus());
        productsCache = new SimpleCache<>(getFreshProducts());
        extraDataHistoryCache = new SimpleCache<>(getFreshExtraDataHistory());
        convergenceProductsCache = new SimpleCache<>(getFreshConvergenceProducts());
    }

    /**
     * Builds and memoises the observable that yields the PostpaidService for the Tigo API base
     * URL. Callers flat-map it into one endpoint call.
     */
    private static Observable<PostpaidService> getService() {
        if (primaryService == null) {
            // The first null check skips the lock once the field is set. The second check, made
            // under the lock, stops two threads from both building the observable.
            // getSecondaryService() locks on the same class object.
            synchronized (PostpaidRepository.class) {
                if (primaryService == null) {
                    // Maps the authenticated OkHttp client to a Retrofit service. cache() replays
                    // the emitted service to every later subscriber, so map() builds the Retrofit
                    // instance only on the first subscription and not on every request.
                    primaryService = HttpClientProvider.getAuthenticatedClient().map(new Func1<OkHttpClient, PostpaidService>() {
                        @Override
                        public PostpaidService call(OkHttpClient client) {
                            Gson gson = GsonProvider.getGson();
                            final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                            // Registers the Gson converter, so response bodies are parsed with the
                            // app-wide Gson from GsonProvider. The RxJava call adapter lets
                            // PostpaidService methods return Observables of Response.
                            final Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(UrlBuilder.getTigoApiUrl())
                                    .addConverterFactory(gsonConverterFactory)
                                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                    .client(client)
                                    .build();
                            return retrofit.create(PostpaidService.class);
                        }
                    }).cache();
                }
            }
        }
        return primaryService;
    }

    /**
     * Mirrors getService(), but uses the Juvo base URL and has its own memoised field. Both
     * getters use the same client source and the same Gson setup.
     */
    private static Observable<PostpaidService> getSecondaryService() {
        if (secondaryService == null) {
            synchronized (PostpaidRepository.class) {
                if (secondaryService == null) {
                    secondaryService = HttpClientProvider.getAuthenticatedClient().map(new Func1<OkHttpClient, PostpaidService>() {
                        @Override
                        public PostpaidService call(OkHttpClient client) {
                            Gson gson = GsonProvider.getGson();
                            final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                            final Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(UrlBuilder.getJuvoApiUrl())
                                    .addConverterFactory(gsonConverterFactory)
                                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                    .client(client)
                                    .build();
                            return retrofit.create(PostpaidService.class);
                        }
                    }).cache();
                }
            }
        }
        return secondaryService;
    }

    @Override
    public void clearAll() {
        clearPlanCache();
        clearHomePlan();
        clearCustomer();
        clearDebt();
        clearBalances();
        clearShopBalances();
        clearInvoices();
        clearHomeInvoices();
        clearSubscriptions();
        clearExtraBalances();
        clearElectronicInvoicesStatus();
        clearHomeElectronicInvoicesStatus();
        clearHomeServiceProducts();
        clearProducts();
        clearConvergenceProductsCache();
        clearHomePlanCache();
        clearCreditCards();
        clearLineInfo();
    }

    @Override
    public Observable<JuvoResponse<Object>> addDevice(final String pushToken, final String deviceId) {
        f.a.a_2.a("addDevice");
        // This is the only method that uses the secondary service. The labelled ResponseProcessor
        // turns the Response into a JuvoResponse, and the same kind of labelled processor is used
        // for the other action calls in this class.
        return getSecondaryService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Object>>>() {
                    @Override
                    public Observable<Response<Object>> call(PostpaidService service) {
                        return service.addDevice(pushToken, deviceId);
                    }
                })
                .lift(new ResponseProcessor("Add Pushwoosh Device"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private Observable<JuvoResponse<Plan>> getFreshPlan() {
        f.a.a_2.a("getFreshPlan");
        // Like the other fresh fetches, this flat-maps the replayed service into one endpoint
        // call, lifts the Retrofit Response into a JuvoResponse, delivers the result on the
        // Android main thread and subscribes on the computation scheduler.
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Plan>>>() {
                    @Override
                    public Observable<Response<Plan>> call(PostpaidService service) {
                        return service.getPlan();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Plan>> getPlan() {
        f.a.a_2.a("getPlan");
        // Returns the cached plan observable instead of calling getFreshPlan(). The cache was
        // given that observable when the singleton was constructed.
        return planCache.get().subscribeOn(Schedulers.computation());
    }

    public void clearPlanCache() {
        f.a.a_2.a("clearPlanCache");
        // Calls clear() on the plan cache only; plan details, balances and the other caches are
        // left alone.
        planCache.clear();
    }

    private Observable<JuvoResponse<PlanDetails>> getFreshPlanDetails() {
        f.a.a_2.a("getFreshPlanDetails");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<PlanDetails>>>() {
                    @Override
                    public Observable<Response<PlanDetails>> call(PostpaidService service) {
                        // The current plan is read when the function runs, not when the chain was
                        // built. SessionState.getCurrentPlan() must therefore return a plan by the
                        // time the service emits.
                        return service.getPlanDetails(SessionState.getCurrentPlan().planName());
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<PlanDetails>> getPlanDetails() {
        f.a.a_2.a("getPlanDetails");
        return planDetailsCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearHomePlan() {
        // Empties planDetailsCache, not homePlanCache. clearHomePlanCache() is the method that
        // clears homePlanCache.
        f.a.a_2.a("clearPlanDetailsCache");
        planDetailsCache.clear();
    }

    @Override
    public Observable<JuvoResponse<HomeServicePlan>> getHomeServicePlan() {
        f.a.a_2.a("getHomeServicePlan");
        // Serves the home-service plan from homePlanCache, which was built from
        // getFreshHomeServicePlan() in the constructor.
        return homePlanCache.get().subscribeOn(Schedulers.computation());
    }

    private Observable<JuvoResponse<HomeServicePlan>> getFreshHomeServicePlan() {
        f.a.a_2.a("getFreshHomePlan");
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> fetchHomeServicePlan(service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable fetchHomeServicePlan(PostpaidService service) {
        // The home service plan id is read from SessionState each time the service emits, not once
        // when the chain is built.
        return service.getHomeServicePlan(SessionState.getHomeServicePlanId());
    }

    public void clearHomePlanCache() {
        f.a.a_2.a("clearHomePlanCache");
        // Calls clear() on homePlanCache only.
        homePlanCache.clear();
    }

    private Observable<JuvoResponse<Debt>> getFreshDebt() {
        f.a.a_2.a("getFreshDebt");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Debt>>>() {
                    @Override
                    public Observable<Response<Debt>> call(PostpaidService service) {
                        // Fetches the mobile account's debt through an endpoint that takes no
                        // argument.
                        return service.getDebt();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Debt>> getDebt() {
        f.a.a_2.a("getDebt");
        // Serves the mobile debt from debtCache. The home debt is served separately by
        // getDebtDetails().
        return debtCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearDebt() {
        f.a.a_2.a("clearDebtCache");
        debtCache.clear();
    }

    private Observable<JuvoResponse<Debt>> getFreshHomeDebt() {
        f.a.a_2.a("getFreshHomeDebt");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Debt>>>() {
                    @Override
                    public Observable<Response<Debt>> call(PostpaidService service) {
                        // The home billing account id is read from SessionState at emission time.
                        // getFreshHomeInvoices uses the same id.
                        return service.getHomeDebt(SessionState.getHomeBillingAccountId());
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Debt>> getDebtDetails() {
        f.a.a_2.a("getHomeDebt");
        // Returns homeDebtCache, the debt fetched by home billing account id, not the mobile
        // debtCache.
        return homeDebtCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearLineInfo() {
        f.a.a_2.a("clearHomeDebtCache");
        // Clears homeDebtCache. This clear method is the one paired with getDebtDetails().
        homeDebtCache.clear();
    }

    private Observable<JuvoResponse<Customer>> getFreshCustomer() {
        f.a.a_2.a("getFreshCustomer");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Customer>>>() {
                    @Override
                    public Observable<Response<Customer>> call(PostpaidService service) {
                        // Fetches the customer record through an endpoint that takes no argument.
                        return service.getCustomer();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Customer>> getCustomer() {
        f.a.a_2.a("getCustomer");
        // Serves the customer from customerCache, which the constructor built from
        // getFreshCustomer().
        return customerCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearCustomer() {
        f.a.a_2.a("clearCustomerCache");
        customerCache.clear();
    }

    private Observable<JuvoResponse<Invoice>> getFreshInvoices() {
        f.a.a_2.a("getFreshInvoices");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Invoice>>>() {
                    @Override
                    public Observable<Response<Invoice>> call(PostpaidService service) {
                        return service.getInvoices();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Invoice>> getInvoices() {
        f.a.a_2.a("getInvoices");
        // Serves the mobile invoices from invoicesCache. Home invoices are served separately from
        // homeInvoicesCache.
        return invoicesCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearInvoices() {
        f.a.a_2.a("clearInvoicesCache");
        invoicesCache.clear();
    }

    private Observable<JuvoResponse<Invoice>> getFreshHomeInvoices() {
        f.a.a_2.a("getFreshHomeInvoices");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Invoice>>>() {
                    @Override
                    public Observable<Response<Invoice>> call(PostpaidService service) {
                        // Sends the home billing account id, read from SessionState when the
                        // service emits.
                        return service.getHomeInvoices(SessionState.getHomeBillingAccountId());
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Invoice>> getHomeInvoices() {
        f.a.a_2.a("getInvoices");
        // Serves homeInvoicesCache, the invoices fetched by home billing account id.
        return homeInvoicesCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearHomeInvoices() {
        f.a.a_2.a("clearHomeInvoicesCache");
        homeInvoicesCache.clear();
    }

    private Observable<JuvoResponse<Balances>> getFreshBalances() {
        f.a.a_2.a("getFreshBalances");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Balances>>>() {
                    @Override
                    public Observable<Response<Balances>> call(PostpaidService service) {
                        // Balances are requested for the current plan's name, read when the
                        // service emits. A plan must be present in SessionState at that time.
                        return service.getBalances(SessionState.getCurrentPlan().planName());
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Balances>> getBalances() {
        f.a.a_2.a("getBalances");
        return balancesCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearBalances() {
        f.a.a_2.a("clearBalancesCache");
        balancesCache.clear();
    }

    private Observable<JuvoResponse<Balances>> getFreshShopBalances() {
        f.a.a_2.a("getFreshShopBalances");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<Balances>>>() {
                    @Override
                    public Observable<Response<Balances>> call(PostpaidService service) {
                        // Shop balances use an endpoint with no plan name, unlike
                        // getFreshBalances.
                        return service.getShopBalances();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<Balances>> getShopBalances() {
        f.a.a_2.a("getShopBalances");
        // Serves shopBalancesCache, which is kept apart from balancesCache even though both hold
        // Balances.
        return shopBalancesCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearShopBalances() {
        f.a.a_2.a("clearShopBalancesCache");
        shopBalancesCache.clear();
    }

    private Observable<JuvoResponse<ExtraBalances>> getFreshExtraBalances() {
        f.a.a_2.a("getFreshExtraBalances");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<ExtraBalances>>>() {
                    @Override
                    public Observable<Response<ExtraBalances>> call(PostpaidService service) {
                        // Fetches the extra balances through an endpoint that takes no argument.
                        return service.getExtraBalances();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<ExtraBalances>> getExtraBalances() {
        f.a.a_2.a("getExtraBalances");
        // Serves the cached extra balances.
        return extraBalancesCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearExtraBalances() {
        f.a.a_2.a("clearExtraBalancesCache");
        extraBalancesCache.clear();
    }

    private Observable<JuvoResponse<List<Subscription>>> getFreshSubscriptions() {
        f.a.a_2.a("getFreshSubscriptions");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<List<Subscription>>>>() {
                    @Override
                    public Observable<Response<List<Subscription>>> call(PostpaidService service) {
                        // Returns the subscriptions as a list inside one JuvoResponse.
                        return service.getSubscriptions();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<List<Subscription>>> getSubscriptions() {
        f.a.a_2.a("getSubscriptions");
        // Serves subscriptionsCache.
        return subscriptionsCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearSubscriptions() {
        f.a.a_2.a("clearSubscriptionsCache");
        subscriptionsCache.clear();
    }

    private Observable<JuvoResponse<ElectronicInvoicesStatus>> getFreshElectronicInvoicesStatus() {
        f.a.a_2.a("getFreshElectronicInvoicesStatus");
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) PostpaidService::getElectronicInvoicesStatus)
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<ElectronicInvoicesStatus>> getElectronicInvoicesStatus() {
        f.a.a_2.a("getElectronicInvoicesStatus");
        // Serves the mobile electronic-invoice status from its cache.
        return electronicInvoicesStatusCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearElectronicInvoicesStatus() {
        f.a.a_2.a("clearElectronicInvoicesStatusCache");
        // Clears only the mobile status cache. clearHomeElectronicInvoicesStatus handles the home
        // cache.
        electronicInvoicesStatusCache.clear();
    }


    /**
     * Submits an electronic-invoice email for the mobile account.
     */
    @Override
    public Observable<JuvoResponse<Object>> submitMobileElectronicInvoicesEmail(final String email) {
        f.a.a_2.a("submitNewElectronicInvoicesEmail");
        // Sends a new request on each call. No electronic-invoice status cache is cleared here.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> postSubmitElectronicInvoicesEmail(email, service))
                .lift(new ResponseProcessor("Modify Invoice Method"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable postSubmitElectronicInvoicesEmail(String email, PostpaidService service) {
        // Always sends the fixed value "enable" with the email, so this call only switches
        // electronic invoices on.
        return service.submitNewElectronicInvoicesEmail(email, "enable");
    }


    private Observable<JuvoResponse<ElectronicInvoicesStatus>> getFreshHomeElectronicInvoicesStatus() {
        f.a.a_2.a("getFreshHomeElectronicInvoicesStatus");
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> fetchHomeElectronicInvoicesStatus(service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable fetchHomeElectronicInvoicesStatus(PostpaidService service) {
        // The home service account id is read from SessionState when the service emits. The
        // convergence products and the home invoice email calls use the same id.
        return service.getHomeElectronicInvoicesStatus(SessionState.getHomeServiceAccountId());
    }

    @Override
    public Observable<JuvoResponse<ElectronicInvoicesStatus>> getHomeElectronicInvoicesStatus() {
        f.a.a_2.a("getHomeElectronicInvoicesStatus");
        // Serves homeElectronicInvoicesStatusCache.
        return homeElectronicInvoicesStatusCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearHomeElectronicInvoicesStatus() {
        f.a.a_2.a("clearHomeElectronicInvoicesStatusCache");
        homeElectronicInvoicesStatusCache.clear();
    }

    @Override
    public Observable<JuvoResponse<Object>> submitElectronicInvoicesToggle(String email) {
        f.a.a_2.a("submitNewHomeElectronicInvoicesEmail");
        // Despite the method name, this sends the email through the home-invoice email endpoint.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> postSubmitHomeElectronicInvoicesEmail(email, service))
                .lift(new ResponseProcessor("Modify Home Invoice Method"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable postSubmitHomeElectronicInvoicesEmail(String email, PostpaidService service) {
        // Sends the home service account id together with the email. Unlike the mobile version, no
        // "enable" value is passed.
        return service.submitNewHomeElectronicInvoicesEmail(SessionState.getHomeServiceAccountId(), email);
    }

    @Override
    public Observable<JuvoResponse<List<HistoryRecord>>> getHistory(final String accountId, String period, int count,
                                                             final HistoryContract.RecordType type) {
        // type must be non-null, because toString() is called on it before any request is built.
        f.a.a_2.a("getHistory: " + type.toString());
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<List<HistoryRecord>>>>() {
                    @Override
                    public Observable<Response<List<HistoryRecord>>> call(PostpaidService service) {
                        // The record type picks the endpoint. VOICE calls the voice history
                        // endpoint and SMS calls the SMS one, and both pass the same account,
                        // period and count.
                        switch (type) {
                            case VOICE:
                                // The analytics event is recorded when the service emits, just
                                // before the request is made, so it fires on subscription and not
                                // when getHistory is called.
                                AnalyticsTracker.trackCallHistoryUpdate();
                                return service.getVoiceHistory(accountId, period, count);
                            case SMS:
                                AnalyticsTracker.trackSmsHistoryUpdate();
                                return service.getSmsHistory(accountId, period, count);
                        }
                        return null;
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<List<DataConsumptionRecord>>> getDataConsumption(final String accountId, final String period,
                                                                       final int count) {
        f.a.a_2.a("getDataConsumption");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<List<DataConsumptionRecord>>>>() {
                    @Override
                    public Observable<Response<List<DataConsumptionRecord>>> call(PostpaidService service) {
                        // Each call sends a new request with the given account, period and count,
                        // and the result is not cached.
                        return service.getDataConsumption(accountId, period, count);
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    /**
     * This is public and returns a new chain on every call, so callers can get products without
     * going through productsCache. The constructor hands one such chain to the cache.
     */
    public Observable<JuvoResponse<List<Product>>> getFreshProducts() {
        f.a.a_2.a("getFreshProducts");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<List<Product>>>>() {
                    @Override
                    public Observable<Response<List<Product>>> call(PostpaidService service) {
                        return service.getProducts();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }


    @Override
    public Observable<JuvoResponse<List<Product>>> getProducts() {
        f.a.a_2.a("getProducts");
        // Serves productsCache.
        return productsCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearProducts() {
        f.a.a_2.a("clearProductsCache");
        productsCache.clear();
    }

    @Override
    public Observable<JuvoResponse<TransactionResult>> purchaseProduct(final Product product) {
        // The product's fields are read when the service emits, so the product and its price must
        // be non-null at that time. price() is converted to a String with toString().
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<TransactionResult>>>() {
                    @Override
                    public Observable<Response<TransactionResult>> call(PostpaidService service) {
                        // Sends the id, category, name, price text and duration as separate
                        // arguments, not as the product object.
                        return service.purchaseProduct(product.productId(), product.category(),
                                product.name(), product.price().toString(),
                                product.durationTime());
                    }
                })
                .lift(new ResponseProcessor("Purchase Product"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<ExtraDataHistory>> getExtraDataHistory() {
        f.a.a_2.a("getExtraDataHistory");
        // Serves extraDataHistoryCache, which is emptied by clearHomeServiceProducts().
        return extraDataHistoryCache.get().subscribeOn(Schedulers.computation());
    }

    /**
     * Public like getFreshProducts. Each call builds an uncached chain for the extra data history.
     */
    public Observable<JuvoResponse<ExtraDataHistory>> getFreshExtraDataHistory() {
        f.a.a_2.a("getFreshExtraDataHistory");
        return getService()
                .flatMap(new Func1<PostpaidService, Observable<Response<ExtraDataHistory>>>() {
                    @Override
                    public Observable<Response<ExtraDataHistory>> call(PostpaidService service) {
                        return service.getExtraDataHistory();
                    }
                })
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearHomeServiceProducts() {
        f.a.a_2.a("clearExtraDataHistoryCache");
        // Calls clear() on extraDataHistoryCache, the cache behind getExtraDataHistory().
        extraDataHistoryCache.clear();
    }

    @Override
    public Observable<JuvoResponse<List<HomeServiceProductCategory>>> getConvergenceProducts() {
        f.a.a_2.a("getConvergenceProducts");
        // Serves convergenceProductsCache, built from getFreshConvergenceProducts() in the
        // constructor.
        return convergenceProductsCache.get().subscribeOn(Schedulers.computation());
    }

    /**
     * Public and uncached. It returns home-service product categories for the current home service
     * account.
     */
    public Observable<JuvoResponse<List<HomeServiceProductCategory>>> getFreshConvergenceProducts() {
        f.a.a_2.a("getFreshConvergenceProducts");
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> fetchConvergenceProducts(service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable fetchConvergenceProducts(PostpaidService service) {
        return service.getConvergenceProducts(SessionState.getHomeServiceAccountId());
    }

    public void clearConvergenceProductsCache() {
        f.a.a_2.a("clearConvergenceProductsCache");
        // This and the other public clear methods each call clear() on exactly one cache.
        convergenceProductsCache.clear();
    }

    @Override
    public Observable<JuvoResponse<ExternalLinkTemporaryAuth>> getExternalLinkToken(final String externalLinkToken) {
        return getService()
                .flatMap((Func1<PostpaidService, Observable<Response<ExternalLinkTemporaryAuth>>>) service -> fetchExternalLinkToken(externalLinkToken, service))
                .lift(new ResponseProcessor("Request Web Hash"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable fetchExternalLinkToken(String externalLinkToken, PostpaidService service) {
        return service.getExternalLinkToken(externalLinkToken);
    }

    /**
     * Unlike the other fresh fetches, this one is not used in the constructor. getCreditCards()
     * calls it once, when it first creates the card cache.
     */
    private Observable<JuvoResponse<List<CreditCard>>> getFreshCreditCards() {
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> fetchCreditCards(service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable fetchCreditCards(PostpaidService service) {
        // Sends the device id from DeviceIdProvider and the credit-card owner id from
        // SessionState, both read when the service emits.
        return service.getCreditCards(DeviceIdProvider.getDeviceId(), SessionState.getCreditCardsOwnerId());
    }

    @Override
    public Observable<JuvoResponse<List<CreditCard>>> getCreditCards() {
        // Builds the card cache on first use. A later clear does not set the field back to null,
        // so the same SimpleCache instance keeps being reused.
        if (creditCardsCache == null) {
            creditCardsCache = new SimpleCache<>(getFreshCreditCards());
        }
        return creditCardsCache.get().subscribeOn(Schedulers.computation());
    }

    @Override
    public void clearCreditCards() {
        f.a.a_2.a("clearCreditCardsCache");
        // Without this guard, clearAll() would fail if getCreditCards() had never been called.
        if (creditCardsCache != null) {
            creditCardsCache.clear();
        }
    }

    @Override
    public Observable<JuvoResponse<CreditCard>> saveCreditCard(final String cardNumber, final String expiryMonth,
                                                        final String expiryYear, final String cardHolder,
                                                        final String cvn, final String cardType) {
        // Sends the card details in one request and does not touch creditCardsCache. A caller that
        // wants a fresh card list has to clear it.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> saveCreditCardRequest(cardNumber, expiryMonth, expiryYear, cardHolder, cvn, cardType, service))
                .lift(new ResponseProcessor("Save Credit Card"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable saveCreditCardRequest(String cardNumber, String expiryMonth, String expiryYear,
                                             String cardHolder, String cvn, String cardType, PostpaidService service) {
        // Adds the device id and SessionState.getCardOwnerId() to the card fields. The card-list
        // fetch uses getCreditCardsOwnerId() for its owner id.
        return service.saveCreditCard(cardNumber, expiryMonth, expiryYear, cardHolder, cvn,
                cardType, DeviceIdProvider.getDeviceId(), SessionState.getCardOwnerId());
    }

    @Override
    public Observable<JuvoResponse<Object>> deleteCreditCard(final String cardId) {
        // Deletes the card by id and leaves creditCardsCache unchanged.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> deleteCreditCardRequest(cardId, service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable deleteCreditCardRequest(String cardId, PostpaidService service) {
        return service.deleteCreditCard(cardId);
    }

    @Override
    public Observable<JuvoResponse<OrderResult>> placeOrder(final String accountNumber, final String serviceType,
                                               final String reference, final CreditCard card,
                                               final List<CreditCardPaymentItem> items, final String email,
                                               final String deviceFingerprint, final Boolean saveCard) {
        // The order is built as soon as placeOrder is called, not on subscription. So card and
        // saveCard must be non-null here, and the device id is read at call time.
        final PaymentOrder order = PaymentOrder.builder()
                .setAccountNumber(accountNumber)
                .setServiceType(serviceType)
                .setItems(items)
                .setCreditCard(card)
                .setDeviceId(DeviceIdProvider.getDeviceId())
                .setPaymentChannel("MOBILE")
                .setDeviceFingerPrint(deviceFingerprint)
                .setEmail(email)
                .setCvn(card.cvn())
                .setToken(card.token())
                .setSaveCard(saveCard.toString())
                .build();

        // Every subscription to the returned observable submits the same prebuilt order again.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> submitOrderRequest(order, service))
                .lift(new ResponseProcessor("Submit Payment Order"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable submitOrderRequest(PaymentOrder order, PostpaidService service) {
        return service.submitOrder(order);
    }

    @Override
    public Observable<JuvoResponse<OrderResult>> getOrderStatus(final String orderId) {
        // Each call builds a new, uncached request, so repeated calls each fetch the current
        // status of the order.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> getOrderStatusRequest(orderId, service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable getOrderStatusRequest(String orderId, PostpaidService service) {
        return service.getOrderStatus(orderId);
    }

    @Override
    public Observable<JuvoResponse<LineInfo>> getLineInfo(String msisdn) {
        f.a.a_2.a("getLineInfo");
        // Looks up the line by the given msisdn with no caching. clearLineInfo() clears
        // homeDebtCache, not a line cache.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> getLineInfoRequest(msisdn, service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable getLineInfoRequest(String msisdn, PostpaidService service) {
        return service.getLineInfo(msisdn);
    }

    @Override
    public Observable<JuvoResponse<Token>> deleteHomeService(final String serviceId) {
        // Deletes the home service by id and returns a Token response. No cache is cleared here,
        // so cached home data stays until a clear method runs.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> deleteHomeServiceRequest(serviceId, service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable deleteHomeServiceRequest(String serviceId, PostpaidService service) {
        return service.deleteHomeService(serviceId);
    }

    @Override
    public Observable<JuvoResponse<Token>> deleteMobileService(final String serviceId) {
        // Same flow as deleteHomeService, but through the mobile-service delete endpoint.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> deleteMobileServiceRequest(serviceId, service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable deleteMobileServiceRequest(String serviceId, PostpaidService service) {
        return service.deleteMobileService(serviceId);
    }

    @Override
    public Observable<JuvoResponse<List<WebLink>>> getHomeServiceWebLinks(String token, String customerId, String agentCode) {
        f.a.a_2.a("getFreshHomeServiceWebLinks");
        // The token, customer id and agent code are passed through unchanged, and each call sends
        // a new, uncached request.
        return getService()
                .flatMap((Func1<PostpaidService, Observable<?>>) service -> getHomeServiceWebLinksRequest(token, customerId, agentCode, service))
                .lift(new ResponseProcessor())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    private static Observable getHomeServiceWebLinksRequest(String token, String customerId, String agentCode,
                                                     PostpaidService service) {
        // Forwards the three values to the service in the same order it received them.
        return service.getHomeServiceWebLinks(token, customerId, agentCode);
    }

}
