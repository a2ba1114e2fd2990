/*
 * Drives the billing screen: onAccept opens a fresh subscription group, then loads plan and
 * customer for mobile service and account data for home service, and passes each result to the
 * view. Debt and invoice responses go into two behavior subjects that are zipped, so the amount
 * appears only once both have arrived. The exception is the Guatemala corporate-only rule, which
 * shows debt at once. For mobile, a known plan type starts the invoice, debt, electronic-invoice,
 * card-URL and saved-card requests, but in regional billing countries only after a customer
 * response also arrives. Pending card payments are looked up in the order tracker under the active
 * account key and reported to analytics, and onDecline cancels every request at once.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.net.Uri;
import android.util.Pair;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels.Config;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PlanType;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.CreditCard;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Customer;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Debt;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.ElectronicInvoicesStatus;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Invoice;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.LineInfo;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.OrderError;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.OrderResult;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Plan;
import com.milalor.tigopostpaid.ui.lvi.cardManagement.CardManagementState;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentNotification;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.payment.checkout.TrackPayment;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.LineInfoLoader;
import com.milalor.tigopostpaid.util.OrderStatusTracker;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.util.session.SubscriptionRegistry;
import com.milalor.tigopostpaid.util.session.SubscriptionSelector;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * This is the presenter for the Billing/Invoice Screen, the View is handled by {@link InvoiceContract.InvoiceView}
 */

public class BillingPresenter implements InvoiceContract.InvoicePresenter {
    private InvoiceContract.InvoiceView view;
    private PostpaidRepository repository;
    /**
     * Created only in onAccept, and every fetch adds to it, so onAccept must run before any
     * loading or onDecline call. Under RxJava 1 rules, anything added after onDecline unsubscribes
     * it is cancelled at once.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Created only for mobile service in loadPlanAndCustomer. They receive values only in regional
     * billing countries, where the plan is held back until a customer has also arrived.
     */
    private rx.subjects.BehaviorSubject<Plan> planSubject;
    private rx.subjects.BehaviorSubject<Customer> customerSubject;
    /**
     * Recreated on every subscribeBillingData call. The zip built in that call pairs the first
     * debt with the first invoice, the second with the second, and so on.
     */
    private rx.subjects.BehaviorSubject<Invoice> invoiceSubject;
    private rx.subjects.BehaviorSubject<Debt> debtSubject;

    // When set, a pending order is handled as failed
    private boolean orderFailed = false;

    /**
     * Only wires the view to this presenter; no data is requested until onAccept runs.
     */
    public BillingPresenter(InvoiceContract.InvoiceView invoiceView, PostpaidRepository postpaidRepository) {
        this.view = invoiceView;
        this.repository = postpaidRepository;

        invoiceView.setPresenter(this);
    }

    @Override
    public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");
        // Pairs with onDecline, which cancels this group. loadInvoices and detachView reuse
        // whatever group is current.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        subscribeBillingData();
    }

    private void subscribeBillingData() {
        // Fresh subjects per load mean a zip built by an earlier load never sees this load's
        // values, so old and new results are not mixed in one pair.
        debtSubject = rx.subjects.BehaviorSubject.create();
        invoiceSubject = rx.subjects.BehaviorSubject.create();

        // combine the debt and invoice and when both are done update the view
        subscriptions.add(Observable.zip(debtSubject, invoiceSubject, this::onDebtInvoiceCombined)
                .subscribeOn(Schedulers.computation())
                .subscribe());

        // The plan and customer requests are subscribed before the account data requests. Each one
        // completes independently, so the view may receive results in any order.
        loadPlanAndCustomer();

        loadAccountData();
    }

    /**
     * Runs once per debt/invoice pair, on whichever main-thread callback delivered the second half
     * of the pair. The subjects are fed from observeOn(mainThread) callbacks, and subscribeOn only
     * moves the subscription itself. It returns null because zip needs a result type, and nothing
     * downstream reads it.
     */
    private Void onDebtInvoiceCombined(Debt debt, Invoice invoice) {
        view.removeInvoice(invoice);
        updateDebtView(debt, invoice);
        return null;
    }

    @Override
    public void loadInvoices() {
        // Drops everything the repository holds for this screen before repeating the onAccept
        // load. Unlike onAccept, it keeps the existing subscription group, so earlier requests
        // still in flight are not cancelled.
        repository.clearCustomer();
        repository.clearInvoices();
        repository.clearHomeInvoices();
        repository.clearDebt();
        repository.clearLineInfo();
        repository.clearElectronicInvoicesStatus();
        repository.clearHomeElectronicInvoicesStatus();
        repository.clearProducts();
        repository.clearCreditCards();

        f.a.a_2.a("Refresh Billing Info");
        subscribeBillingData();
    }

    @Override
    public void detachView() {
        // Reloads only while a tracked payment order with a non-empty id exists for the active
        // account. A missing notification maps to an empty id and does nothing.
        PaymentNotification paymentNotification = OrderStatusTracker.getInstance().getOrder(SessionState.getActiveAccountKey());
        String orderId = null == paymentNotification ? "" : paymentNotification.getOrderId();

        if (!StringUtil.isEmpty(orderId)) {
            // Only debt, line info and invoices are cleared here. The customer, electronic-invoice
            // status, products and cards already held by the repository stay as they are.
            repository.clearDebt();
            repository.clearLineInfo();
            repository.clearInvoices();
            repository.clearHomeInvoices();

            f.a.a_2.a("Refresh Order Payment Info");
            subscribeBillingData();
        }
    }

    /**
     * Called before an order status check; subclasses may override.
     */
    protected void onPrepare() {
        // no op
    }

    /**
     * The invoice is null on the Guatemala corporate-only path and is passed as null to
     * getTrackingStatus. The formatted total and the raw total both go to the view, and the retry
     * control is hidden.
     */
    private void updateDebtView(final Debt balance, final Invoice invoice) {
        view.showAmount(balance.formattedTotalDebt(), balance.totalDebt());
        view.hideRetry();

        AnalyticsTracker.trackBillingStatus(balance.getTrackingStatus(invoice));
    }

    @Override
    public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");
        // Throws if onAccept never ran, since subscriptions is only assigned there.
        subscriptions.unsubscribe();
    }

    @Override
    public void retryLoad() {
        // Retry refreshes only the electronic-invoice status, using the mobile or home request to
        // match the service. Products are cleared but not requested again here.
        repository.clearElectronicInvoicesStatus();
        repository.clearProducts();

        if (SessionState.isMobileService()) {
            fetchMobileElectronicStatus();
        } else {
            fetchHomeElectronicStatus();
        }
    }

    private void loadCreditCardPaymentUrl() {
        // The chosen payment URL is handed to the view's showError. Nothing happens when the rule
        // below fails or no config is loaded.
        Config config = AppConfig.getConfig();
        if (canPayByCreditCard() && config != null) {
            if (SessionState.isMobileService()) {
                view.showError(config.creditCardBillPaymentUrl());
            } else {
                view.showError(config.creditCardHomeBillPaymentUrl());
            }
        }
    }

    private boolean canPayByCreditCard() {
        // Requires all three parts. For example, with the payment gateway enabled this is false.
        // loadSavedCards needs the gateway enabled, so the URL path and the saved-card path are
        // never both taken.
        return (FeatureRules.isColombiaOrGuatemalaPostpaid() || FeatureRules.isCentralRegionCountry())
                && AppConfig.isCreditCardBillPaymentEnabled()
                && !AppConfig.isPaymentGatewayEnabled();
    }

    private void loadPlanAndCustomer() {
        // Home service skips this step; its data comes through loadAccountData and loadLineInfo.
        if (SessionState.isMobileService()) {
            planSubject = rx.subjects.BehaviorSubject.create();
            customerSubject = rx.subjects.BehaviorSubject.create();

            // Only the plan is used from the pair; the customer just gates it. If the customer
            // request fails in a regional billing country, the pair never forms and handlePlan is
            // never reached.
            subscriptions.add(Observable.zip(planSubject, customerSubject, Pair::new)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(this::onPlanPair));

            fetchMobilePlan();
            fetchCustomer();
        }
    }

    /**
     * The raw Pair's first element is cast to Plan; the second, the customer, is ignored.
     */
    private void onPlanPair(Pair pair) {
        handlePlan((Plan) pair.first);
    }

    /**
     * On success, the plan type name is stored in the session before the plan is routed. Outside
     * regional billing countries the plan is handled at once. On failure, the view is asked to
     * offer a retry.
     */
    private void fetchMobilePlan() {
        f.a.a_2.a("getMobilePlan");
        subscriptions.add(repository.getPlan()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        dispatchResponse(response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        super.dispatchResponse(response);

                        if (response.isSuccessful()) {
                            Plan plan = (Plan) response.data;
                            SessionState.setPlanTypeName(plan.type());
                            view.hideProgress();
                            if (FeatureRules.isRegionalBillingCountry()) {
                                planSubject.onNext(plan);
                            } else {
                                handlePlan(plan);
                            }
                        } else {
                            f.a.a_2.d("getMobilePlan error %s", response.status);
                            view.onRetry();
                        }
                    }
                }));
    }

    /**
     * A plan whose type PlanType does not recognise is ignored entirely. Otherwise,
     * isNotPrepaidPlan decides whether the billing requests start, and isPrepaidPlan separately
     * decides between showing the plan and showing progress.
     */
    private void handlePlan(Plan plan) {
        if (null != PlanType.get(plan.type())) {
            if (FeatureRules.isNotPrepaidPlan()) {
                fetchMobileInvoices();
                fetchMobileDebt();
                fetchMobileElectronicStatus();
                loadCreditCardPaymentUrl();
                loadCreditCards();
            }
            if (FeatureRules.isPrepaidPlan()) {
                view.showPlan(plan);
            } else {
                view.showProgress();
            }
        }
    }

    /**
     * Saved cards load only when the session has an email, but the pending order check always
     * runs. The home path in loadHomeData does not apply the email condition.
     */
    private void loadCreditCards() {
        if (SessionState.hasEmail())
            loadSavedCards();
        checkOrderStatus();
    }

    /**
     * Outside regional billing countries, a corporate customer logs the session out and gets the
     * not-supported screen, and the customer is not forwarded. In regional countries the corporate
     * check is skipped and every successful customer feeds customerSubject.
     */
    private void fetchCustomer() {
        f.a.a_2.a("getCustomer (BillingAddress)");
        subscriptions.add(repository.getCustomer()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        dispatchResponse(response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        f.a.a_2.a("getCustomer (BillingAddress) onNext");
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            Customer customer = (Customer) response.data;

                            SessionState.setCustomerTypeName(customer.customerType());
                            // The customer type name is stored on the line above first, because
                            // SessionState.getCustomerType reads it.
                            if (!FeatureRules.isRegionalBillingCountry() &&
                                    SessionState.getCustomerType().isCorporate()) {
                                SessionState.logout();

                                view.showCorporateNotSupported();
                            } else {

                                if (FeatureRules.isElSalvadorPostpaidOrParaguayHonduras()) {
                                    view.showMessage(customer.billingAddress());
                                }

                                if (FeatureRules.isRegionalBillingCountry()) {
                                    customerSubject.onNext(customer);
                                }
                            }


                        } else {
                            f.a.a_2.d("getCustomer (BillingAddress) error");
                            // A failed customer request shows the empty state in every country.
                            view.showEmptyState();
                        }
                    }
                }));
    }

    /**
     * Outside legacy billing countries no mobile invoice is requested. For mobile service,
     * invoiceSubject then gets no value in this load, so the debt/invoice zip never fires; only
     * the Guatemala corporate-only path can still show a debt amount.
     */
    private void fetchMobileInvoices() {

        if (!FeatureRules.isLegacyBillingCountry()) return;
        f.a.a_2.a("getMobileServiceInvoices");
        subscriptions.add(repository.getInvoices()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        dispatchResponse(response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        f.a.a_2.a("getMobileServiceInvoices onNext");
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            // The invoice is rebuilt with its latest update time before the same
                            // object goes to both the zip and the view.
                            Invoice invoice = Invoice.Builder.generateInvoiceWithLatestUpdateTime((Invoice) response.data);
                            invoiceSubject.onNext(invoice);
                            view.showInvoice(invoice);
                        } else {
                            f.a.a_2.d("getMobileServiceInvoices error");
                            view.showRetry();
                            view.hideEmptyState();
                        }
                    }
                }));
    }

    /**
     * Unsupported countries load nothing here. The order is due-date reminder, then refreshView,
     * then line info and home data. The pending service subscription is shown here only for
     * Colombia or Honduras mobile; the home path shows it inside loadHomeData.
     */
    private void loadAccountData() {
        if (FeatureRules.isSupportedCountry()) {
            checkDueDateReminder();
            refreshView();
            loadLineInfo();

            if (FeatureRules.isColombiaOrHondurasPostpaid() && SessionState.isMobileService()) {
                showPendingNotification();
            }
        }
    }

    /**
     * Mobile returns at once. Home in the Guatemala region first fetches line info for the
     * subscription's contract number and stores its number as the override MSISDN, so every home
     * request starts only after that succeeds. On failure, only a retry is shown and no home data
     * loads.
     */
    private void loadLineInfo() {
        if (SessionState.isMobileService()) {
            return;
        }

        if (FeatureRules.isGuatemalaRegion()) {
            LineInfoLoader.LineInfoCallback callback = new LineInfoLoader.LineInfoCallback() {
                @Override
                public void onSuccess(LineInfo lineInfo) {
                    SessionState.setOverrideMsisdn(lineInfo.number());
                    loadHomeData();
                }

                @Override
                public void onFailure() {
                    view.showRetry();
                    view.hideEmptyState();
                }
            };
            LineInfoLoader.loadLineInfo(subscriptions, repository, callback, view, SessionState.getSubscription().contractNumber());
        } else {
            loadHomeData();
        }
    }

    private void loadHomeData() {
        // These requests start together and finish in any order; only debt and invoices are tied,
        // through the zip.
        fetchHomeInvoices();
        fetchHomeDebt();
        loadCreditCardPaymentUrl();
        loadSavedCards();
        checkOrderStatus();
        showPendingNotification();
        fetchHomeElectronicStatus();
    }

    private void fetchHomeInvoices() {
        f.a.a_2.a("getHomeServiceInvoices");
        subscriptions.add(repository.getHomeInvoices()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        dispatchResponse(response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        f.a.a_2.a("getHomeServiceInvoices onNext");
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            Invoice invoice = Invoice.Builder.generateInvoiceWithLatestUpdateTime((Invoice) response.data);
                            invoiceSubject.onNext(invoice);
                            view.showInvoice(invoice);

                        } else {
                            f.a.a_2.d("getHomeServiceInvoices error");
                            view.showRetry();
                            view.hideEmptyState();
                        }
                    }
                }));
    }

    /**
     * Same routing as fetchMobileDebt. Guatemala corporate-only shows the debt at once with no
     * invoice; every other case waits in debtSubject for an invoice. Failure shows retry without
     * hiding the empty state.
     */
    private void fetchHomeDebt() {
        subscriptions.add(repository.getDebtDetails()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @SuppressWarnings("Duplicates")
                    @Override
                    public void onNext(JuvoResponse response) {
                        dispatchResponse(response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            Debt debt = (Debt) response.data;
                            if (FeatureRules.isGuatemalaCorporateOnly()) {
                                updateDebtView(debt, null);
                            } else {
                                debtSubject.onNext(debt);
                            }
                        } else {
                            view.showRetry();
                        }
                    }
                }));
    }

    /**
     * Debt is requested only when isInvoiceAvailable holds; otherwise debtSubject stays empty and
     * no amount is shown.
     */
    private void fetchMobileDebt() {
        if (FeatureRules.isInvoiceAvailable()) {
            subscriptions.add(repository.getDebt()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @SuppressWarnings("Duplicates")
                        @Override
                        public void onNext(JuvoResponse response) {
                            dispatchResponse(response);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                Debt debt = (Debt) response.data;
                                if (FeatureRules.isGuatemalaCorporateOnly()) {
                                    updateDebtView(debt, null);
                                } else {
                                    debtSubject.onNext(debt);
                                }
                            } else {
                                view.showRetry();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onInvoiceIdSelected(final String invoiceEmail) {
        // Despite the parameter name, the value is an email. It goes to the mobile or home submit
        // path to match the current service.
        if (SessionState.isMobileService()) {
            submitMobileInvoiceEmail(invoiceEmail);
        } else {
            submitHomeInvoiceEmail(invoiceEmail);
        }
    }

    private void fetchMobileElectronicStatus() {
        // Only postpaid-restricted countries request the status. A failed response leaves the view
        // unchanged.
        if (FeatureRules.isPostpaidRestrictedCountry()) {
            f.a.a_2.a("getMobileElectronicInvoicesStatus");
            subscriptions.add(repository.getElectronicInvoicesStatus()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @SuppressWarnings("Duplicates")
                        @Override
                        public void onNext(JuvoResponse response) {
                            dispatchResponse(response);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            f.a.a_2.a("getMobileElectronicInvoicesStatus onNext");
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                view.showElectronicInvoicesStatus((ElectronicInvoicesStatus) response.data);
                            } else {
                                f.a.a_2.a("getMobileElectronicInvoicesStatus error");
                            }
                        }
                    }));
        }
    }

    private void submitMobileInvoiceEmail(final String invoiceEmail) {
        // Success locks the field for that email. Failure re-enables it so the user can submit
        // again. Outside restricted countries nothing is sent and the field is left as it is.
        if (FeatureRules.isPostpaidRestrictedCountry()) {
            f.a.a_2.a("submitNewMobileElectronicInvoicesEmail");
            subscriptions.add(repository.submitMobileElectronicInvoicesEmail(invoiceEmail)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @SuppressWarnings("Duplicates")
                        @Override
                        public void onNext(JuvoResponse response) {
                            dispatchResponse(response);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            f.a.a_2.a("submitNewMobileElectronicInvoicesEmail onNext");
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                view.setFieldEnabled(invoiceEmail, false);
                            } else {
                                f.a.a_2.a("submitNewMobileElectronicInvoicesEmail error");
                                view.setFieldEnabled(invoiceEmail, true);
                            }
                        }
                    }));
        }
    }

    private void fetchHomeElectronicStatus() {
        if (FeatureRules.isPostpaidRestrictedCountry()) {
            f.a.a_2.a("getHomeElectronicInvoicesStatus");
            subscriptions.add(repository.getHomeElectronicInvoicesStatus()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @SuppressWarnings("Duplicates")
                        @Override
                        public void onNext(JuvoResponse response) {
                            dispatchResponse(response);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            f.a.a_2.a("getHomeElectronicInvoicesStatus onNext");
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                view.showElectronicInvoicesStatus((ElectronicInvoicesStatus) response.data);
                            } else {
                                f.a.a_2.a("getHomeElectronicInvoicesStatus error");
                            }
                        }
                    }));
        }
    }

    private void submitHomeInvoiceEmail(final String invoiceEmail) {
        if (FeatureRules.isPostpaidRestrictedCountry()) {
            f.a.a_2.a("submitHomeElectronicInvoicesEmail");
            // Home service uses the toggle request, with the same field handling as the mobile
            // path.
            subscriptions.add(repository.submitElectronicInvoicesToggle(invoiceEmail)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @SuppressWarnings("Duplicates")
                        @Override
                        public void onNext(JuvoResponse response) {
                            dispatchResponse(response);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            f.a.a_2.a("submitHomeElectronicInvoicesEmail onNext");
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                view.setFieldEnabled(invoiceEmail, false);
                            } else {
                                f.a.a_2.a("submitHomeElectronicInvoicesEmail error");
                                view.setFieldEnabled(invoiceEmail, true);
                            }
                        }
                    }));
        }
    }

    @Override
    public void onAttachmentPicked(ExternalLinkOpener.UriCallback callback, Uri zipUri) {
        // Passing the shared subscription group means this request is cancelled with all others on
        // onDecline.
        ExternalLinkOpener.openExternalLink(subscriptions, repository, callback, view, zipUri);
    }

    /**
     * Notifies the view once six months (minutes in non-release builds) have
     * passed since the stored add-account card dismissal date.
     */
    private void checkDueDateReminder() {
        // Applies only to home service with at most one registered subscription, or to mobile
        // Honduras with no email in the session. Example: a release build with a dismissal date of
        // 10 January gives a threshold of 10 July, so any check after that moment navigates back.
        // Calendar clamps month ends, so 31 August plus six months becomes the last day of
        // February.
        if ((!SessionState.isMobileService() && SubscriptionRegistry.getInstance().getCount() <= 1) ||
                (SessionState.isMobileService() && FeatureRules.isHondurasPostpaid() && !SessionState.hasEmail())) {
            final long now = System.currentTimeMillis();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(AppPreferences.getInstance().getAddAccountCardDismissalDate());
            int units = FeatureRules.isReleaseBuild ? Calendar.MONTH : Calendar.MINUTE;
            calendar.add(units, 6);
            long then = calendar.getTimeInMillis();
            if (then < now) {
                view.navigateBack();
            }
        }
    }

    @Override
    public void onPaymentOptionSelected(PaymentSession paymentSession) {
        // A non-empty card list is loaded into the session and the option is removed. A null or
        // empty list, or a failed response, shows the option instead.
        subscriptions.add(repository.getCreditCards()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        dispatchResponse(response);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        f.a.a_2.a("getCreditCards onNext status:%s  epoch:%s", response.status, response.epoch);
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            List<CreditCard> cards = (List<CreditCard>) response.data;
                            if (cards != null && !cards.isEmpty()) {
                                paymentSession.loadStoredCards(cards);
                                view.removePaymentOption(paymentSession);
                            } else {
                                view.showPaymentOption(paymentSession);
                            }
                        } else {
                            f.a.a_2.d("getCreditCards error");
                            view.showPaymentOption(paymentSession);
                        }
                    }
                }));

    }

    private void loadSavedCards() {
        // Runs only for the Guatemala postpaid flag with the payment gateway enabled. A null list
        // is ignored, an empty list is still shown, and a failed response changes nothing.
        if (FeatureRules.isGuatemalaPostpaidFlag() && AppConfig.isPaymentGatewayEnabled()) {
            subscriptions.add(repository.getCreditCards()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                        @Override
                        public void onNext(JuvoResponse response) {
                            dispatchResponse(response);
                        }

                        @Override
                        public void dispatchResponse(JuvoResponse response) {
                            f.a.a_2.a("getCreditCards onNext status:%s  epoch:%s", response.status, response.epoch);
                            super.dispatchResponse(response);
                            if (response.isSuccessful()) {
                                List<CreditCard> cards = (List<CreditCard>) response.data;
                                if (cards != null) {
                                    showCreditCards(cards);
                                }
                            }
                        }
                    }));
        }
    }

    private void showCreditCards(List<CreditCard> cards) {
        // Wraps the cards in a card-management state for the view to render.
        CardManagementState cardItem = new CardManagementState(1, cards);
        view.showCardItem(cardItem);
    }

    /**
     * No tracked order, or an order with an empty id, means nothing is requested.
     */
    private void checkOrderStatus() {
        PaymentNotification paymentNotification = OrderStatusTracker.getInstance().getOrder(SessionState.getActiveAccountKey());
        String orderId = null == paymentNotification ? "" : paymentNotification.getOrderId();
        if (StringUtil.isEmpty(orderId)) return;

        f.a.a_2.a("checkOrderStatus: start");
        // A one-element array lets the anonymous subscriber read the tracking model captured at
        // call time.
        TrackPayment[] trackPaymentWrapper = new TrackPayment[1];
        trackPaymentWrapper[0] = null == paymentNotification ? null : paymentNotification.getTrackPaymentModel();
        // onPrepare runs before the status request is subscribed.
        onPrepare();

        subscriptions.add(repository.getOrderStatus(orderId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        dispatchResponse(response);
                    }

                    @SuppressWarnings("Duplicates")
                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        f.a.a_2.a("checkOrderStatus onNext status:%s  epoch:%s", response.status, response.epoch);
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            OrderResult order = (OrderResult) response.data;
                            String status = order.status();
                            // Statuses are checked in this order and compared ignoring case. PAID
                            // shows processing only while orderFailed is clear; with orderFailed set, a
                            // PAID order skips FULFILLED and lands in the failure branch. Any
                            // other status, and any unsuccessful response, leaves the screen as it
                            // is.
                            if (status.equalsIgnoreCase("PAID") && !orderFailed) {
                                // A PAID order clears the confirmation and does no tracking.
                                view.hideConfirmation();
                            } else if (status.equalsIgnoreCase("FULFILLED")) {
                                f.a.a_2.a("checkOrderStatus: Order Fulfilled");
                                // A fulfilled order older than the staleness window closes the
                                // screen. Otherwise invoices are refreshed and the first
                                // notification time is recorded. Success is tracked in both cases
                                // when a tracking model exists.
                                if (isOrderStatusStale()) {
                                    view.finishScreen();
                                } else {
                                    view.refreshInvoices();
                                    startOrderTimestamp(status);
                                }

                                trackOrderSuccess(trackPaymentWrapper[0]);

                            } else if (status.equalsIgnoreCase("ERROR") || orderFailed) {
                                f.a.a_2.a("checkOrderStatus: Order Failed");
                                // orderError may be null. In that case the description falls back
                                // to an empty string before failure tracking.
                                OrderError orderError = ((OrderResult) response.data).orderError();
                                // As with fulfilled orders, a stale failure closes the screen.
                                // Otherwise the no-connection view is shown and the first
                                // notification time is recorded.
                                if (isOrderStatusStale()) {
                                    view.finishScreen();
                                } else {
                                    view.showNoConnection();
                                    startOrderTimestamp(status);
                                }

                                String description = null == ((OrderResult) response.data).orderError() ? "" : orderError.description();
                                trackOrderFailure(trackPaymentWrapper[0], description);

                            }
                        }
                    }
                }));
    }

    private void showPendingNotification() {
        // The selection is reset even when it is not shown, so a pending subscription is offered
        // at most once.
        if (FeatureRules.isSupportedCountry() && SubscriptionSelector.hasSelection()) {
            view.showServiceSubscription(SubscriptionSelector.getSelected());
        }
        SubscriptionSelector.reset();
    }

    @Override
    public void onViewReady() {
        // Removing the tracked order stops later checkOrderStatus and detachView calls from
        // finding it.
        OrderStatusTracker.getInstance().removeOrder(SessionState.getActiveAccountKey());
    }

    private void startOrderTimestamp(String status) {
        // Only the first stamp counts: once the notification time is non-zero it is kept, so
        // staleness is measured from the first fulfilled or failed result.
        PaymentNotification order = OrderStatusTracker.getInstance().getOrder(SessionState.getActiveAccountKey());
        if (order.getNotificationTime() == 0) {
            OrderStatusTracker.getInstance().addOrder(SessionState.getActiveAccountKey(), System.currentTimeMillis(), status, order);
            f.a.a_2.a("checkOrderStatus: Set Timestamp");
        }
    }

    private Long getOrderTimestamp() {
        // The tracker's total for the active account is read back as the stored order timestamp.
        return OrderStatusTracker.getInstance().getTotal(SessionState.getActiveAccountKey());
    }

    private boolean isOrderStatusStale() {
        Long orderTimestamp = getOrderTimestamp();
        // A zero timestamp means the order was never stamped, so it is never treated as stale.
        // Example: a stamp of 1,000,000,000,000 becomes stale once the clock passes
        // 1,000,021,600,000.
        if (orderTimestamp == 0) {
            return false;
        }
        f.a.a_2.a("checkOrderStatus OrderStatusTracker Timestamp: " + orderTimestamp);
        // True once more than 6 hours have passed since the timestamp
        return orderTimestamp + 21600000 < System.currentTimeMillis();
    }

    private void trackOrderFailure(TrackPayment trackPayment, String description) {
        // Without a tracking model captured from the notification, no failure event is sent.
        if (null == trackPayment) return;
        AnalyticsTracker.trackPaymentFailed(trackPayment.getValue(), trackPayment.getCardType(), trackPayment.getInvoiceRequested(), trackPayment.getEmail(),
                trackPayment.getCardsOnFile(), description);
    }

    private void trackOrderSuccess(TrackPayment trackPayment) {
        // Without a tracking model, no success event is sent.
        if (null == trackPayment) return;
        AnalyticsTracker.trackPaymentCompletedConfirmation(trackPayment.getValue(), trackPayment.getCardType(), trackPayment.getInvoiceRequested(),
                trackPayment.getEmail(), trackPayment.getStoredCard());
    }

    /**
     * Called while loading account data; subclasses may override.
     */
    protected void refreshView() {
        // By default, shows the confirmation before line info and home data begin loading in
        // loadAccountData.
        view.showConfirmation();
    }
}
