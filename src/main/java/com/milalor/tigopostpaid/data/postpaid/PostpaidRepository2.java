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

import rx.c.e_2;
import rx.d_2;
import rx.schedulers.Schedulers;

/**
 * Postpaid account data for the app. Reads that have a matching cache go through it; every other
 * method builds a new request each time it is called. Home-service data is keyed by ids taken from
 * SessionState.
 */
public class PostpaidRepository2 implements PostpaidRepository {
    private SimpleCache<Plan> planCache;
    private SimpleCache<PlanDetails> planDetailsCache;
    private SimpleCache<Debt> debtCache;
    private SimpleCache<Customer> customerCache;
    private SimpleCache<Invoice> invoicesCache;
    private SimpleCache<Balances> balancesCache;
    private SimpleCache<Balances> shopBalancesCache;
    private SimpleCache<ExtraBalances> extraBalancesCache;
    private SimpleCache<List<Subscription>> subscriptionsCache;
    private SimpleCache<ElectronicInvoicesStatus> electronicInvoicesStatusCache;
    private SimpleCache<List<Product>> productsCache;
    private SimpleCache<ExtraDataHistory> extraDataHistoryCache;
    private SimpleCache<List<HomeServiceProductCategory>> convergenceProductsCache;
    private SimpleCache<List<CreditCard>> creditCardsCache;
    private SimpleCache<HomeServicePlan> homePlanCache;
    private SimpleCache<Debt> homeDebtCache;
    private SimpleCache<Invoice> homeInvoicesCache;
    private SimpleCache<ElectronicInvoicesStatus> homeElectronicInvoicesStatusCache;

    /**
     * Once assigned, nothing in this class resets these fields, so the services are kept for the
     * life of the process.
     */
    private static PostpaidRepository2 instance;
    private static d_2<PostpaidService> primaryService;
    private static d_2<PostpaidService> secondaryService;

    /**
     * @return the singleton instance of {@link PostpaidRepository}
     */
    public static PostpaidRepository2 getInstance() {
        if (instance == null)
            instance = new PostpaidRepository2();
        return instance;
    }

    /**
     * Every cache except creditCardsCache gets its source here. Each getFresh method calls
     * getService(), so creating the first instance also builds primaryService.
     */
    private PostpaidRepository2() {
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
     * Builds the service for the Tigo API base URL once and keeps it in the static field. The
     * second null check inside the lock stops a thread that waited for the lock from building
     * another instance. The lock is the PostpaidRepository interface's class object, which
     * getSecondaryService also uses, so building one service waits on the other.
     */
    private static d_2<PostpaidService> getService() {
        if (primaryService == null) {
            synchronized (PostpaidRepository.class) {
                if (primaryService == null) {
                    primaryService = HttpClientProvider.getAuthenticatedClient().b(new e_2<OkHttpClient, PostpaidService>() {
                        @Override
                        public PostpaidService call(OkHttpClient client) {
                            // Bodies are converted with the shared Gson from GsonProvider, so
                            // these models follow its settings.
                            Gson gson = GsonProvider.getGson();
                            final GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
                            final Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(UrlBuilder.getTigoApiUrl())
                                    .addConverterFactory(gsonConverterFactory)
                                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                    .client(client)
                                    .build();
                            return retrofit.create(PostpaidService.class);
                        }
                    }).d();
                }
            }
        }
        return primaryService;
    }

    /**
     * Same construction as getService, with the same authenticated client source but the Juvo API
     * base URL. In this class only addDevice uses it.
     */
    private static d_2<PostpaidService> getSecondaryService() {
        if (secondaryService == null) {
            synchronized (PostpaidRepository.class) {
                if (secondaryService == null) {
                    secondaryService = HttpClientProvider.getAuthenticatedClient().b(new e_2<OkHttpClient, PostpaidService>() {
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
                    }).d();
                }
            }
        }
        return secondaryService;
    }

    @Override
    public void clearAll() {
        // Each call here resets a single cache, but the method names do not all match their
        // caches. clearHomePlan resets plan details, clearLineInfo resets the home debt, and
        // clearHomeServiceProducts resets the extra-data history. clearCreditCards does nothing
        // until getCreditCards has created its cache.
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
        clearConvergenceProductsCache();
        clearHomePlanCache();
        clearCreditCards();
        clearLineInfo();
    }

    @Override
    public d_2<JuvoResponse<Object>> addDevice(final String pushToken, final String deviceId) {
        f.a.a_2.a("addDevice");
        // The only request in this class that goes through the secondary service.
        return getSecondaryService()
                .a(new e_2<PostpaidService, d_2<Response<Object>>>() {
                    @Override
                    public d_2<Response<Object>> call(PostpaidService service) {
                        return service.addDevice(pushToken, deviceId);
                    }
                })
                .a(new ResponseProcessor("Add Pushwoosh Device"))
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    /**
     * Source for planCache. Only the constructor calls it, so plan data otherwise arrives only
     * through getPlan.
     */
    private d_2<JuvoResponse<Plan>> getFreshPlan() {
        f.a.a_2.a("getFreshPlan");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Plan>>>() {
                    @Override
                    public d_2<Response<Plan>> call(PostpaidService service) {
                        return service.getPlan();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Plan>> getPlan() {
        f.a.a_2.a("getPlan");
        // Cached read. The getters for the other cached values follow the same form with their own
        // cache.
        return planCache.get().c(Schedulers.computation());
    }

    public void clearPlanCache() {
        f.a.a_2.a("clearPlanCache");
        planCache.clear();
    }

    private d_2<JuvoResponse<PlanDetails>> getFreshPlanDetails() {
        f.a.a_2.a("getFreshPlanDetails");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<PlanDetails>>>() {
                    @Override
                    public d_2<Response<PlanDetails>> call(PostpaidService service) {
                        // The plan name is read from SessionState inside the mapping function. It
                        // is therefore the plan current when that function runs, not when this
                        // pipeline was built, and getCurrentPlan() must be non-null by then.
                        return service.getPlanDetails(SessionState.getCurrentPlan().planName());
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<PlanDetails>> getPlanDetails() {
        f.a.a_2.a("getPlanDetails");
        return planDetailsCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearHomePlan() {
        f.a.a_2.a("clearPlanDetailsCache");
        planDetailsCache.clear();
    }

    @Override
    public d_2<JuvoResponse<HomeServicePlan>> getHomeServicePlan() {
        f.a.a_2.a("getHomeServicePlan");
        return homePlanCache.get().c(Schedulers.computation());
    }

    private d_2<JuvoResponse<HomeServicePlan>> getFreshHomeServicePlan() {
        f.a.a_2.a("getFreshHomePlan");
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> fetchHomeServicePlan(service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 fetchHomeServicePlan(PostpaidService service) {
        // The home plan is keyed by the home service plan id. Home debt and invoices use the
        // billing account id, and home e-invoices and convergence products use the service account
        // id. Each is read from SessionState when the request is made.
        return service.getHomeServicePlan(SessionState.getHomeServicePlanId());
    }

    public void clearHomePlanCache() {
        f.a.a_2.a("clearHomePlanCache");
        homePlanCache.clear();
    }

    private d_2<JuvoResponse<Debt>> getFreshDebt() {
        f.a.a_2.a("getFreshDebt");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Debt>>>() {
                    @Override
                    public d_2<Response<Debt>> call(PostpaidService service) {
                        return service.getDebt();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Debt>> getDebt() {
        f.a.a_2.a("getDebt");
        return debtCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearDebt() {
        f.a.a_2.a("clearDebtCache");
        debtCache.clear();
    }

    private d_2<JuvoResponse<Debt>> getFreshHomeDebt() {
        f.a.a_2.a("getFreshHomeDebt");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Debt>>>() {
                    @Override
                    public d_2<Response<Debt>> call(PostpaidService service) {
                        // Uses the home billing account id, read from the session when the request
                        // is made.
                        return service.getHomeDebt(SessionState.getHomeBillingAccountId());
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Debt>> getDebtDetails() {
        f.a.a_2.a("getHomeDebt");
        return homeDebtCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearLineInfo() {
        f.a.a_2.a("clearHomeDebtCache");
        homeDebtCache.clear();
    }

    private d_2<JuvoResponse<Customer>> getFreshCustomer() {
        f.a.a_2.a("getFreshCustomer");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Customer>>>() {
                    @Override
                    public d_2<Response<Customer>> call(PostpaidService service) {
                        return service.getCustomer();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Customer>> getCustomer() {
        f.a.a_2.a("getCustomer");
        return customerCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearCustomer() {
        f.a.a_2.a("clearCustomerCache");
        customerCache.clear();
    }

    private d_2<JuvoResponse<Invoice>> getFreshInvoices() {
        f.a.a_2.a("getFreshInvoices");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Invoice>>>() {
                    @Override
                    public d_2<Response<Invoice>> call(PostpaidService service) {
                        return service.getInvoices();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Invoice>> getInvoices() {
        f.a.a_2.a("getInvoices");
        return invoicesCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearInvoices() {
        f.a.a_2.a("clearInvoicesCache");
        invoicesCache.clear();
    }

    private d_2<JuvoResponse<Invoice>> getFreshHomeInvoices() {
        f.a.a_2.a("getFreshHomeInvoices");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Invoice>>>() {
                    @Override
                    public d_2<Response<Invoice>> call(PostpaidService service) {
                        // Same billing account id as the home debt request.
                        return service.getHomeInvoices(SessionState.getHomeBillingAccountId());
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Invoice>> getHomeInvoices() {
        f.a.a_2.a("getInvoices");
        return homeInvoicesCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearHomeInvoices() {
        f.a.a_2.a("clearHomeInvoicesCache");
        homeInvoicesCache.clear();
    }

    private d_2<JuvoResponse<Balances>> getFreshBalances() {
        f.a.a_2.a("getFreshBalances");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Balances>>>() {
                    @Override
                    public d_2<Response<Balances>> call(PostpaidService service) {
                        // Balances are requested for the current plan name, read when the request
                        // is made, as for plan details.
                        return service.getBalances(SessionState.getCurrentPlan().planName());
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Balances>> getBalances() {
        f.a.a_2.a("getBalances");
        return balancesCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearBalances() {
        f.a.a_2.a("clearBalancesCache");
        balancesCache.clear();
    }

    private d_2<JuvoResponse<Balances>> getFreshShopBalances() {
        f.a.a_2.a("getFreshShopBalances");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<Balances>>>() {
                    @Override
                    public d_2<Response<Balances>> call(PostpaidService service) {
                        return service.getShopBalances();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<Balances>> getShopBalances() {
        f.a.a_2.a("getShopBalances");
        return shopBalancesCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearShopBalances() {
        f.a.a_2.a("clearShopBalancesCache");
        shopBalancesCache.clear();
    }

    private d_2<JuvoResponse<ExtraBalances>> getFreshExtraBalances() {
        f.a.a_2.a("getFreshExtraBalances");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<ExtraBalances>>>() {
                    @Override
                    public d_2<Response<ExtraBalances>> call(PostpaidService service) {
                        return service.getExtraBalances();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<ExtraBalances>> getExtraBalances() {
        f.a.a_2.a("getExtraBalances");
        return extraBalancesCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearExtraBalances() {
        f.a.a_2.a("clearExtraBalancesCache");
        extraBalancesCache.clear();
    }

    private d_2<JuvoResponse<List<Subscription>>> getFreshSubscriptions() {
        f.a.a_2.a("getFreshSubscriptions");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<List<Subscription>>>>() {
                    @Override
                    public d_2<Response<List<Subscription>>> call(PostpaidService service) {
                        return service.getSubscriptions();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<List<Subscription>>> getSubscriptions() {
        f.a.a_2.a("getSubscriptions");
        return subscriptionsCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearSubscriptions() {
        f.a.a_2.a("clearSubscriptionsCache");
        subscriptionsCache.clear();
    }

    private d_2<JuvoResponse<ElectronicInvoicesStatus>> getFreshElectronicInvoicesStatus() {
        f.a.a_2.a("getFreshElectronicInvoicesStatus");
        return getService()
                .a((e_2<PostpaidService, d_2>) PostpaidService::getElectronicInvoicesStatus)
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<ElectronicInvoicesStatus>> getElectronicInvoicesStatus() {
        f.a.a_2.a("getElectronicInvoicesStatus");
        return electronicInvoicesStatusCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearElectronicInvoicesStatus() {
        f.a.a_2.a("clearElectronicInvoicesStatusCache");
        electronicInvoicesStatusCache.clear();
    }


    /**
     * Despite its name, this submits an electronic-invoice email for the mobile account and does
     * not touch credit cards. Card deletion goes through removeDevice.
     */
    @Override
    public d_2<JuvoResponse<Object>> deleteCreditCard(final String email) {
        f.a.a_2.a("submitNewElectronicInvoicesEmail");
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> postSubmitElectronicInvoicesEmail(email, service))
                .a(new ResponseProcessor("Modify Invoice Method"))
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 postSubmitElectronicInvoicesEmail(String email, PostpaidService service) {
        // Always sends "enable" with the address. This path never sends any other value for that
        // flag, so it can only switch electronic invoices on.
        return service.submitNewElectronicInvoicesEmail(email, "enable");
    }


    private d_2<JuvoResponse<ElectronicInvoicesStatus>> getFreshHomeElectronicInvoicesStatus() {
        f.a.a_2.a("getFreshHomeElectronicInvoicesStatus");
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> fetchHomeElectronicInvoicesStatus(service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 fetchHomeElectronicInvoicesStatus(PostpaidService service) {
        // Home e-invoice status is keyed by the home service account id.
        return service.getHomeElectronicInvoicesStatus(SessionState.getHomeServiceAccountId());
    }

    @Override
    public d_2<JuvoResponse<ElectronicInvoicesStatus>> getHomeElectronicInvoicesStatus() {
        f.a.a_2.a("getHomeElectronicInvoicesStatus");
        return homeElectronicInvoicesStatusCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearHomeElectronicInvoicesStatus() {
        f.a.a_2.a("clearHomeElectronicInvoicesStatusCache");
        homeElectronicInvoicesStatusCache.clear();
    }

    /**
     * Submits the email for the home account's electronic invoices. The account id comes from
     * SessionState when the request is made, not from the caller.
     */
    @Override
    public d_2<JuvoResponse<Object>> submitElectronicInvoicesToggle(String email) {
        f.a.a_2.a("submitNewHomeElectronicInvoicesEmail");
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> postSubmitHomeElectronicInvoicesEmail(email, service))
                .a(new ResponseProcessor("Modify Home Invoice Method"))
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 postSubmitHomeElectronicInvoicesEmail(String email, PostpaidService service) {
        return service.submitNewHomeElectronicInvoicesEmail(SessionState.getHomeServiceAccountId(), email);
    }

    @Override
    public d_2<JuvoResponse<List<HistoryRecord>>> getHistory(final String accountId, String period, int count,
                                                             final HistoryContract.RecordType type) {
        // type must be non-null, because toString() is called here, before any request is built.
        f.a.a_2.a("getHistory: " + type.toString());
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<List<HistoryRecord>>>>() {
                    @Override
                    public d_2<Response<List<HistoryRecord>>> call(PostpaidService service) {
                        // Each history type records its own analytics event before its request.
                        // Only VOICE and SMS have a request here.
                        switch (type) {
                            case VOICE:
                                AnalyticsTracker.trackCallHistoryUpdate();
                                return service.getVoiceHistory(accountId, period, count);
                            case SMS:
                                AnalyticsTracker.trackSmsHistoryUpdate();
                                return service.getSmsHistory(accountId, period, count);
                        }
                        return null;
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<List<DataConsumptionRecord>>> getDataConsumption(final String accountId, final String period,
                                                                       final int count) {
        f.a.a_2.a("getDataConsumption");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<List<DataConsumptionRecord>>>>() {
                    @Override
                    public d_2<Response<List<DataConsumptionRecord>>> call(PostpaidService service) {
                        // Not cached: every call builds a new request for the given account,
                        // period and count.
                        return service.getDataConsumption(accountId, period, count);
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    /**
     * Public and separate from productsCache. A caller gets its own request, and its result is not
     * put into that cache.
     */
    public d_2<JuvoResponse<List<Product>>> getFreshProducts() {
        f.a.a_2.a("getFreshProducts");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<List<Product>>>>() {
                    @Override
                    public d_2<Response<List<Product>>> call(PostpaidService service) {
                        return service.getProducts();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }


    @Override
    public d_2<JuvoResponse<List<Product>>> getProducts() {
        f.a.a_2.a("getProducts");
        return productsCache.get().c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<TransactionResult>> purchaseProduct(final Product product) {
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<TransactionResult>>>() {
                    @Override
                    public d_2<Response<TransactionResult>> call(PostpaidService service) {
                        // Product fields are read when the request runs, so product must be
                        // non-null by then. The price is sent as its toString() text.
                        return service.purchaseProduct(product.productId(), product.category(),
                                product.name(), product.price().toString(),
                                product.durationTime());
                    }
                })
                .a(new ResponseProcessor("Purchase Product"))
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<ExtraDataHistory>> getExtraDataHistory() {
        f.a.a_2.a("getExtraDataHistory");
        return extraDataHistoryCache.get().c(Schedulers.computation());
    }

    /**
     * Public like getFreshProducts. The result of a pipeline returned here does not go into
     * extraDataHistoryCache.
     */
    public d_2<JuvoResponse<ExtraDataHistory>> getFreshExtraDataHistory() {
        f.a.a_2.a("getFreshExtraDataHistory");
        return getService()
                .a(new e_2<PostpaidService, d_2<Response<ExtraDataHistory>>>() {
                    @Override
                    public d_2<Response<ExtraDataHistory>> call(PostpaidService service) {
                        return service.getExtraDataHistory();
                    }
                })
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public void clearHomeServiceProducts() {
        f.a.a_2.a("clearExtraDataHistoryCache");
        extraDataHistoryCache.clear();
    }

    @Override
    public d_2<JuvoResponse<List<HomeServiceProductCategory>>> getConvergenceProducts() {
        f.a.a_2.a("getConvergenceProducts");
        return convergenceProductsCache.get().c(Schedulers.computation());
    }

    /**
     * Public. A pipeline returned here is separate from convergenceProductsCache.
     */
    public d_2<JuvoResponse<List<HomeServiceProductCategory>>> getFreshConvergenceProducts() {
        f.a.a_2.a("getFreshConvergenceProducts");
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> fetchConvergenceProducts(service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 fetchConvergenceProducts(PostpaidService service) {
        // Convergence products are keyed by the home service account id, like the home e-invoice
        // requests.
        return service.getConvergenceProducts(SessionState.getHomeServiceAccountId());
    }

    public void clearConvergenceProductsCache() {
        f.a.a_2.a("clearConvergenceProductsCache");
        convergenceProductsCache.clear();
    }

    @Override
    public d_2<JuvoResponse<ExternalLinkTemporaryAuth>> getExternalLinkToken(final String externalLinkToken) {
        // Not cached: each call sends the given token in a new request.
        return getService()
                .a((e_2<PostpaidService, d_2<Response<ExternalLinkTemporaryAuth>>>) service -> fetchExternalLinkToken(externalLinkToken, service))
                .a(new ResponseProcessor("Request Web Hash"))
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 fetchExternalLinkToken(String externalLinkToken, PostpaidService service) {
        return service.getExternalLinkToken(externalLinkToken);
    }

    private d_2<JuvoResponse<List<CreditCard>>> getFreshCreditCards() {
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> fetchCreditCards(service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 fetchCreditCards(PostpaidService service) {
        // The card list is scoped by this device's id and the card owner id held in the session.
        return service.getCreditCards(DeviceIdProvider.getDeviceId(), SessionState.getCreditCardsOwnerId());
    }

    @Override
    public d_2<JuvoResponse<List<CreditCard>>> getCreditCards() {
        // Created on first use rather than in the constructor, so creditCardsCache is null until
        // this runs, and clearCreditCards checks for that. Once created it is never replaced;
        // clearCreditCards only calls clear on it.
        if (creditCardsCache == null) {
            creditCardsCache = new SimpleCache<>(getFreshCreditCards());
        }
        return creditCardsCache.get().c(Schedulers.computation());
    }

    @Override
    public void clearCreditCards() {
        f.a.a_2.a("clearCreditCardsCache");
        if (creditCardsCache != null) {
            creditCardsCache.clear();
        }
    }

    @Override
    public d_2<JuvoResponse<CreditCard>> saveCreditCard(final String cardNumber, final String expiryMonth,
                                                        final String expiryYear, final String cardHolder,
                                                        final String cvn, final String cardType) {
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> saveCreditCardRequest(cardNumber, expiryMonth, expiryYear, cardHolder, cvn, cardType, service))
                .a(new ResponseProcessor("Save Credit Card"))
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 saveCreditCardRequest(String cardNumber, String expiryMonth, String expiryYear,
                                             String cardHolder, String cvn, String cardType, PostpaidService service) {
        // The owner id here comes from getCardOwnerId, while the card list query uses
        // getCreditCardsOwnerId. This device's id is added to every save.
        return service.saveCreditCard(cardNumber, expiryMonth, expiryYear, cardHolder, cvn,
                cardType, DeviceIdProvider.getDeviceId(), SessionState.getCardOwnerId());
    }

    /**
     * Deletes a credit card. The parameter is the id of the card to delete, and it is passed
     * unchanged to deleteCreditCard.
     */
    @Override
    public d_2<JuvoResponse<Object>> removeDevice(final String cardId) {
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> deleteCreditCardRequest(cardId, service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 deleteCreditCardRequest(String cardId, PostpaidService service) {
        return service.deleteCreditCard(cardId);
    }

    @Override
    public d_2<JuvoResponse<OrderResult>> placeOrder(final String accountNumber, final String serviceType,
                                               final String reference, final CreditCard card,
                                               final List<CreditCardPaymentItem> items, final String email,
                                               final String deviceFingerprint, final Boolean saveCard) {
        // The order is built as soon as placeOrder is called, before any request. card.cvn() and
        // card.token() are read here, so a null card throws at this point, and saveCard must be
        // non-null for toString(). The device id is taken now, and the lambda below captures this
        // one order object, so every run of the request sends the same order.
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

        return getService()
                .a((e_2<PostpaidService, d_2>) service -> submitOrderRequest(order, service))
                .a(new ResponseProcessor("Submit Payment Order"))
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 submitOrderRequest(PaymentOrder order, PostpaidService service) {
        return service.submitOrder(order);
    }

    @Override
    public d_2<JuvoResponse<OrderResult>> getOrderStatus(final String orderId) {
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> getOrderStatusRequest(orderId, service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 getOrderStatusRequest(String orderId, PostpaidService service) {
        return service.getOrderStatus(orderId);
    }

    @Override
    public d_2<JuvoResponse<LineInfo>> getLineInfo(String msisdn) {
        f.a.a_2.a("getLineInfo");
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> getLineInfoRequest(msisdn, service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 getLineInfoRequest(String msisdn, PostpaidService service) {
        return service.getLineInfo(msisdn);
    }

    @Override
    public d_2<JuvoResponse<Token>> deleteHomeService(final String serviceId) {
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> deleteHomeServiceRequest(serviceId, service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 deleteHomeServiceRequest(String serviceId, PostpaidService service) {
        return service.deleteHomeService(serviceId);
    }

    @Override
    public d_2<JuvoResponse<Token>> deleteMobileService(final String serviceId) {
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> deleteMobileServiceRequest(serviceId, service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 deleteMobileServiceRequest(String serviceId, PostpaidService service) {
        return service.deleteMobileService(serviceId);
    }

    @Override
    public d_2<JuvoResponse<List<WebLink>>> getHomeServiceWebLinks(String token, String customerId, String agentCode) {
        f.a.a_2.a("getFreshHomeServiceWebLinks");
        return getService()
                .a((e_2<PostpaidService, d_2>) service -> getHomeServiceWebLinksRequest(token, customerId, agentCode, service))
                .a(new ResponseProcessor())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    private static d_2 getHomeServiceWebLinksRequest(String token, String customerId, String agentCode,
                                                     PostpaidService service) {
        return service.getHomeServiceWebLinks(token, customerId, agentCode);
    }

}
