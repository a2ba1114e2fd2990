/*
 * Drives the postpaid dashboard screen: it reads configured URLs into the view, then loads
 * customer, plan and balance data from PostpaidRepository and pushes the results to
 * ConsumptionView. Loading is a chain. loadAll starts fetchCustomer, which leads to
 * onCustomerFetched and then fetchPlan, and only a successful plan response starts the balance,
 * subscription and history steps. FeatureRules checks decide which steps run for the current
 * country, plan and customer. Every request is added to one CompositeSubscription, so onAccept
 * must run before any load and onDecline cancels whatever is still in flight.
 */
package com.milalor.tigopostpaid.ui.dashboard;

import android.net.Uri;

import com.milalor.tigo.payment.ui.bannerNotification.BannerViewModel;
import com.milalor.tigopostpaid.data.juvo.JuvoRepository;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.BalanceCategory;
import com.milalor.tigopostpaid.data.postpaid.model.ExtraBalanceCategory;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.util.session.SubscriptionRegistry;
import com.milalor.tigopostpaid.util.session.SubscriptionSelector;
import com.milalor.tigopostpaid.network.ApiSubscribers.ResponseSubscriber;
import logging.core.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter bound to a single ConsumptionView; all response callbacks are observed on the Android
 * main thread before they touch the view.
 */
public class DashboardPresenter implements ConsumptionContract.ConsumptionPresenter {

    private ConsumptionContract.ConsumptionView view;
    private PostpaidRepository postpaidRepository;
    /**
     * Created fresh in onAccept and unsubscribed in onDecline; it stays null until onAccept has
     * run, and every fetch method adds its subscription here.
     */
    private CompositeSubscription subscriptions;
    private JuvoRepository juvoRepository;

    public DashboardPresenter(ConsumptionContract.ConsumptionView view, PostpaidRepository postpaidRepository, JuvoRepository juvoRepository) {
        this.view = view;
        this.postpaidRepository = postpaidRepository;
        this.juvoRepository = juvoRepository;
        // Registers this presenter with the view, so the view is wired up as soon as construction
        // finishes.
        this.view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        Logger.debug("mRxSubs subscribe");

        // A new composite is needed on each accept, because one that has been unsubscribed also
        // unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
        dispatchConfigUrls();
        loadAll();
    }

    @Override
    public void onDecline() {
        Logger.debug("mRxSubs unsubscribe");

        // Cancels every pending request, so callbacks that are still outstanding do not reach the
        // view.
        subscriptions.unsubscribe();
    }

    @Override
    public void refresh() {
        // Calls the repository's five clear methods before reloading, so loadAll starts from
        // emptied repository state; config URLs are not dispatched again here.
        postpaidRepository.clearBalances();
        postpaidRepository.clearInvoices();
        postpaidRepository.clearExtraBalances();
        postpaidRepository.clearSubscriptions();
        postpaidRepository.clearHomeServiceProducts();

        loadAll();
    }

    /**
     * Only fetchCustomer makes a request; the other three steps just show view sections when their
     * rules hold, and they do not wait for the customer or plan results.
     */
    private void loadAll() {
        fetchCustomer();
        checkBillingReminder();
        showPromotions();
        fetchDataConsumption();
    }

    /**
     * Hands each non-empty URL from the app config to one view setter; a null config or an empty
     * URL leaves that part of the view untouched.
     */
    private void dispatchConfigUrls() {
        JuvoModels.Config config = AppConfig.getConfig();
        if (config != null) {
            if (!StringUtil.isEmpty(config.smsHistoryUrl())) {
                view.setSummaryText(config.smsHistoryUrl());
            }
            if (!StringUtil.isEmpty(config.voiceHistoryUrl())) {
                view.setDetailsText(config.voiceHistoryUrl());
            }
            if (!StringUtil.isEmpty(config.internetDetailsUrl())) {
                view.setFooterText(config.internetDetailsUrl());
                // The internet-details section is shown only when its URL exists and the Bolivia
                // rule in showInternetDetails also holds.
                showInternetDetails();
            }
            if (!StringUtil.isEmpty(config.postpaidExtraPackagesUrl())) {
                view.setPackagesText(config.postpaidExtraPackagesUrl());
            }
            if (!StringUtil.isEmpty(config.topUpUrl())) {
                view.setHeaderTitle(config.topUpUrl());
            }
            if (!StringUtil.isEmpty(config.transferCoreBalanceUrl())) {
                view.setHeaderSubtitle(config.transferCoreBalanceUrl());
            }
            if (!StringUtil.isEmpty(config.internetDataDetailsUrl())) {
                view.setBalanceLabel(config.internetDataDetailsUrl());
            }
            if (!StringUtil.isEmpty(config.internetPlanUpgradeUrl())) {
                view.setDueDateText(config.internetPlanUpgradeUrl());
            }
        }
    }

    /**
     * Requests the plan; on success the balance, history and plan views are loaded, and on failure
     * the view is asked to offer a retry.
     */
    private void fetchPlan() {
        Logger.debug("getPlan");
        subscriptions.add(postpaidRepository.getPlan()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        super.onNext(response);

                        if (response.isSuccessful()) {
                            final PostpaidModels.Plan plan = (PostpaidModels.Plan) response.data;
                            // The plan type is stored in SessionState before any of the
                            // FeatureRules checks below run.
                            SessionState.setPlanTypeName(plan.type());
                            view.hideErrorBanner();

                            // Balance, shop balance, extra balance and subscription requests run
                            // only for supported plans, and each one is filtered again by its own
                            // rule.
                            if (FeatureRules.isPlanSupported()) {
                                fetchBalances();
                                fetchShopBalances();
                                fetchExtraBalances();
                                fetchSubscriptions();
                            }

                            // These history steps run for every successful plan response, whether
                            // or not the plan is supported.
                            fetchVoiceHistory();
                            fetchSmsHistory();
                            fetchExtraDataHistory();

                            // The plan card itself is shown only under the Guatemala prepaid rule.
                            if (FeatureRules.isGuatemalaPrepaidPlan()) {
                                view.showPlan(plan);
                            }
                        } else {
                            Logger.error("getPlan error %s", response.status);

                            // A failed plan response produces no balance requests at all; recovery
                            // depends on the view's retry.
                            view.onRetry();
                        }
                    }
                })
        );
    }

    /**
     * For regional billing countries the customer is fetched first and the plan load waits for it;
     * elsewhere the chain goes straight on to onCustomerFetched.
     */
    private void fetchCustomer() {
        if (FeatureRules.isRegionalBillingCountry()) {
            Logger.debug("getCustomer");

            subscriptions.add(postpaidRepository.getCustomer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(view) {
                        @Override
                        public void onNext(JuvoResponse response) {
                            Logger.debug("getCustomer onNext");
                            super.onNext(response);

                            if (response.isSuccessful()) {
                                PostpaidModels.Customer customer = (PostpaidModels.Customer) response.data;
                                // The customer type is stored in SessionState before
                                // onCustomerFetched evaluates customer-based rules.
                                SessionState.setCustomerTypeName(customer.customerType());

                                onCustomerFetched();
                            } else {
                                // A failed customer response only logs, so for regional billing
                                // countries the plan and every later step are not loaded.
                                Logger.error("getCustomer error");
                            }
                        }
                    })
            );
        } else {
            // Other countries skip the customer request entirely and continue the chain at once.
            onCustomerFetched();
        }
    }

    /**
     * The corporate empty state does not stop the chain; fetchPlan still runs afterwards.
     */
    private void onCustomerFetched() {
        if (FeatureRules.isSupportedCountry() && FeatureRules.isCorporateCustomer()) {
            view.showEmpty();
        }

        fetchPlan();
    }

    /**
     * Guatemala postpaid accounts also get their extra data history; a failure is only logged.
     */
    private void fetchExtraDataHistory() {
        if (FeatureRules.isGuatemalaPostpaidAccount()) {
            Logger.debug("getExtraDataHistory");
            subscriptions.add(postpaidRepository.getExtraDataHistory()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(view) {
                        @Override
                        public void onNext(JuvoResponse response) {
                            super.onNext(response);

                            if (response.isSuccessful()) {
                                final PostpaidModels.ExtraDataHistory dataHistory = (PostpaidModels.ExtraDataHistory) response.data;
                                view.showDataHistory(dataHistory);
                            } else {
                                Logger.error("getExtraDataHistory error %s", response.status);
                            }
                        }
                    })
            );
        }
    }

    /**
     * Loads the main balances and passes them to processBalances, which splits them by category.
     */
    private void fetchBalances() {
        Logger.debug("getBalances");
        subscriptions.add(postpaidRepository.getBalances()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        Logger.debug("getInternetUsage onNext");
                        super.onNext(response);

                        if (response.isSuccessful()) {
                            processBalances((PostpaidModels.Balances) response.data);
                        } else {
                            Logger.error("getInternetUsage error");

                            // On failure, Paraguay and non-prepaid Guatemala show an empty data
                            // balance by passing null; other cases leave the view as it is.
                            if (FeatureRules.isParaguayOrNonPrepaidGuatemala()) {
                                view.showBalance((PostpaidModels.Balance) null);
                            }
                        }
                    }
                })
        );
    }

    /**
     * For Libre Paraguay or Guatemala, packages come from the shop balances instead of the main
     * balances; a failed response is ignored without logging.
     */
    private void fetchShopBalances() {
        if (FeatureRules.isLibreParaguayOrGuatemala()) {
            Logger.debug("getShopBalances");
            subscriptions.add(postpaidRepository.getShopBalances()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(view) {
                        @Override
                        public void onNext(JuvoResponse response) {
                            Logger.debug("getShopBalances onNext");
                            super.onNext(response);

                            if (response.isSuccessful()) {
                                processCategorizedBalances((PostpaidModels.Balances) response.data);

                                // When the credit-limit rule holds, the core balance is also read
                                // from this response, so showHeader may be reached from here as
                                // well as from processBalances.
                                if (FeatureRules.isCreditLimitApplicable()) {
                                    processCoreBalance((PostpaidModels.Balances) response.data);
                                }
                            }
                        }
                    })
            );
        }
    }

    /**
     * Loads extra balances for the header; a response with null data is handled the same way as an
     * error.
     */
    private void fetchExtraBalances() {
        if (FeatureRules.isLibreOrPremiumOrGuatemalaFixed()) {
            Logger.debug("getExtraBalances");
            subscriptions.add(postpaidRepository.getExtraBalances()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(view) {
                        @Override
                        public void onNext(JuvoResponse response) {
                            Logger.debug("getExtraBalances onNext");
                            super.onNext(response);

                            // The data null check is needed because processExtraBalances reads the
                            // data without checking it.
                            if (response.isSuccessful() && response.data != null) {
                                processExtraBalances((PostpaidModels.ExtraBalances) response.data);
                            } else {
                                Logger.error("getExtraBalances error");

                                // Outside Guatemala the empty extra-balance state is shown, so the
                                // section does not stay blank.
                                if (FeatureRules.isNotGuatemala()) {
                                    view.showEmptyExtraBalances();
                                }
                            }
                        }
                    })
            );
        }
    }

    /**
     * Only Paraguay fixed-bill plans load subscriptions, and an empty list leaves the view
     * unchanged.
     */
    private void fetchSubscriptions() {
        if (FeatureRules.isParaguayFixedBillPlan()) {
            Logger.debug("getSubscriptions");
            subscriptions.add(postpaidRepository.getSubscriptions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(view) {
                        @Override
                        public void onNext(JuvoResponse response) {
                            Logger.debug("getSubscriptions onNext");
                            super.onNext(response);

                            if (response.isSuccessful()) {
                                // This local list shadows the CompositeSubscription field of the
                                // same name inside the callback.
                                List subscriptions = (List) response.data;
                                if (subscriptions != null && subscriptions.size() > 0) {
                                    view.showSubscriptions(subscriptions);
                                }
                            } else {
                                Logger.error("getSubscriptions error");
                            }
                        }
                    })
            );
        }
    }

    /**
     * Delegates the URI work to ExternalLinkOpener, passing the shared composite, the repository
     * and the view.
     */
    @Override
    public void uploadFile(ExternalLinkOpener.UriCallback callback, Uri uri) {
        ExternalLinkOpener.openExternalLink(subscriptions, postpaidRepository, callback, view, uri);
    }

    /**
     * Makes no request despite its name; it only reveals the details section when the customer
     * menu is enabled.
     */
    private void fetchVoiceHistory() {
        if (FeatureRules.isCustomerMenuEnabled()) {
            Logger.debug("getVoiceHistory");

            view.showDetails();
        }
    }

    /**
     * Makes no request either; it only reveals the summary section under its own menu rule.
     */
    private void fetchSmsHistory() {
        if (FeatureRules.isCustomerMenuVisible()) {
            Logger.debug("getSmsHistory");

            view.showSummary();
        }
    }

    /**
     * Reached only from dispatchConfigUrls once an internet-details URL exists, and further
     * limited to Bolivia.
     */
    private void showInternetDetails() {
        if (FeatureRules.isBoliviaOnly()) {
            Logger.debug("showInternetDetails");

            view.showInternetDetails();
        }
    }

    /**
     * Only shows the data consumption section for the Colombia rule; no data is fetched here.
     */
    private void fetchDataConsumption() {
        if (FeatureRules.isColombiaOnlyList()) {
            Logger.debug("getDataConsumption");
            view.showDataConsumption();
        }
    }

    // region // Process balances

    private void processBalances(PostpaidModels.Balances balances) {
        // Each block is independent, so several can run on one response. Categorized packages are
        // skipped here for Libre Paraguay or Guatemala because fetchShopBalances handles them from
        // the shop balances.
        if (FeatureRules.isPostpaidOrHybridPlan() && !FeatureRules.isLibreParaguayOrGuatemala()) {
            processCategorizedBalances(balances);
        }
        if (FeatureRules.isCreditLimitApplicable()) {
            processCoreBalance(balances);
        }
        if (FeatureRules.isParaguayOrNonPrepaidGuatemala()) {
            processDataBalance(balances);
        }
        if (FeatureRules.isLibreOrPremiumOrGuatemalaBusiness()) {
            processOtherBalances(balances);
        }
        if (FeatureRules.isLibreOrPremium()) {
            processExtraDataBalance(balances);
        }
        if (FeatureRules.isGuatemalaSelected()) {
            processCurrentDataBalance(balances);
        }
    }

    /**
     * Needs used and total amounts to compute the usage band; if the DATA item or either amount is
     * missing, a no-data error is shown instead.
     */
    private void processDataBalance(PostpaidModels.Balances balances) {
        PostpaidModels.Balance dataBalance = findBalance(balances, BalanceCategory.DATA);

        if ((dataBalance != null) && (dataBalance.usedAmount() != null) && (dataBalance.totalAmount() != null)) {
            AnalyticsTracker.trackInternetUsage(computeUsagePercent(dataBalance.usedAmount(), dataBalance.totalAmount()));
            view.showBalance(dataBalance);
        } else {
            view.showNoDataError();
        }
    }

    /**
     * Reports only whether the available core amount is positive and shows its formatted text; a
     * missing item or amount changes nothing.
     */
    private void processCoreBalance(PostpaidModels.Balances balances) {
        final PostpaidModels.Balance coreBalance = findBalance(balances, BalanceCategory.CORE);

        if ((coreBalance != null) && (coreBalance.availableAmount() != null)) {
            // Zero and negative amounts both count as "0", so -5 and 0 give "0" while 0.01 gives
            // ">0".
            AnalyticsTracker.trackCoreBalance(coreBalance.availableAmount().compareTo(BigDecimal.ZERO) <= 0 ? "0" : ">0");
            view.showHeader(coreBalance.formattedAvailableAmount());
        }
    }

    /**
     * Packages are picked by the category list from FeatureRules, and each one with both amounts
     * is tracked before the list is shown.
     */
    private void processCategorizedBalances(PostpaidModels.Balances balances) {
        List<PostpaidModels.Balance> packages = findBalances(balances, FeatureRules.getBalanceCategories());

        if ((packages != null) && (packages.size() > 0)) {
            trackUsage(packages);
            view.showPackages(packages);
        }
    }

    /**
     * Maps used and total amounts to an analytics band label. For example, 30 used of 40 gives
     * 75.0, which is "51%-90%". Values between band edges move up, so 50.5 gives "51%-90%" and
     * 99.5 gives "100%".
     */
    private String computeUsagePercent(BigDecimal consumedAmount, BigDecimal totalAmount) {
        double consumed = consumedAmount.doubleValue();
        double total = totalAmount.doubleValue();

        double percent = consumed * 100 / total;

        // Zero usage is checked after the division, so a zero total with zero usage still returns
        // "0%".
        if (consumed == 0) {
            return "0%";
        }
        // With a zero total and non-zero usage the double division gives infinity, which falls
        // through to "100%".
        if (percent <= 50) {
            return "0%-50%";
        }
        if (percent <= 90) {
            return "51%-90%";
        }
        if (percent <= 99) {
            return "91%-99%";
        }
        return "100%";
    }

    /**
     * Sends one usage event per package, with its category and band; packages missing either
     * amount are skipped.
     */
    private void trackUsage(List<PostpaidModels.Balance> packages) {
        for (PostpaidModels.Balance packageBalance : packages) {
            if ((packageBalance.usedAmount() != null) && (packageBalance.totalAmount() != null)) {
                AnalyticsTracker.trackUsageEvent(packageBalance.category(),
                        computeUsagePercent(packageBalance.usedAmount(), packageBalance.totalAmount()));
            }
        }
    }

    /**
     * Uses the usage category list from FeatureRules instead of the package list, and logs one
     * analytics event when anything matches.
     */
    private void processOtherBalances(PostpaidModels.Balances balances) {
        List<PostpaidModels.Balance> packages = findBalances(balances, FeatureRules.getUsageBalanceCategories());

        if ((packages != null) && (packages.size() > 0)) {
            AnalyticsTracker.trackOtherBalances();
            view.showOtherPackages(packages);
        }
    }

    /**
     * Collects the extra balances whose category matches an ExtraBalanceCategory,
     * case-insensitively. Items with an empty or unknown category are dropped.
     */
    private void processExtraBalances(PostpaidModels.ExtraBalances extraBalances) {
        List<PostpaidModels.ExtraBalance> headerExtraBalances = new ArrayList<>();

        // The outer loop runs over the enum, so the header list follows enum declaration order
        // rather than response order, and every matching item of a category is kept.
        for (ExtraBalanceCategory category : ExtraBalanceCategory.values()) {
            for (PostpaidModels.ExtraBalance extraBalance : extraBalances.balances()) {
                if (!StringUtil.isEmpty(extraBalance.category())
                        && extraBalance.category().equalsIgnoreCase(category.category())) {
                    headerExtraBalances.add(extraBalance);
                }
            }
        }

        // The total cost is shown together with the matched list; outside Guatemala, no matches
        // leads to the empty state.
        if (headerExtraBalances.size() > 0) {
            view.showExtraBalances(headerExtraBalances, extraBalances.formattedTotalCost());
        } else if (FeatureRules.isNotGuatemala()) {
            view.showEmptyExtraBalances();
        }
    }

    /**
     * Shows the EXTRA_DATA item as the secondary balance when it exists; its amounts are not
     * checked.
     */
    private void processExtraDataBalance(PostpaidModels.Balances balances) {
        PostpaidModels.Balance extraDataBalance = findBalance(balances, BalanceCategory.EXTRA_DATA);

        if (extraDataBalance != null) {
            view.showSecondaryBalance(extraDataBalance);
        }
    }

    /**
     * Same checks as processDataBalance but for CURRENT_DATA, shown as the main balance; when
     * something is missing nothing is shown and no error appears.
     */
    private void processCurrentDataBalance(PostpaidModels.Balances balances) {
        PostpaidModels.Balance currentDataBalance = findBalance(balances, BalanceCategory.CURRENT_DATA);

        if ((currentDataBalance != null) && (currentDataBalance.usedAmount() != null) && (currentDataBalance.totalAmount() != null)) {
            AnalyticsTracker.trackCurrentInternetUsage(computeUsagePercent(currentDataBalance.usedAmount(), currentDataBalance.totalAmount()));
            view.showMainBalance(currentDataBalance);
        }
    }

    /**
     * Returns the first item whose category equals the given one, ignoring case; items with empty
     * categories are skipped, and the result is null if nothing matches.
     */
    private PostpaidModels.Balance findBalance(PostpaidModels.Balances balances, BalanceCategory category) {
        for (PostpaidModels.Balance balance : balances.balanceItems()) {
            if (!StringUtil.isEmpty(balance.category()) && balance.category().equalsIgnoreCase(category.category())) {
                return balance;
            }
        }

        return null;
    }

    /**
     * Never returns null; an empty list means nothing matched. The result is ordered by the
     * categories list, and an item is added once for each category entry it matches.
     */
    private List<PostpaidModels.Balance> findBalances(PostpaidModels.Balances balances, List<BalanceCategory> categories) {
        final List<PostpaidModels.Balance> matchingBalances = new ArrayList<>();

        for (BalanceCategory category : categories) {
            for (PostpaidModels.Balance balance : balances.balanceItems()) {
                if (!StringUtil.isEmpty(balance.category()) && balance.category().equalsIgnoreCase(category.category())) {
                    matchingBalances.add(balance);
                }
            }
        }

        return matchingBalances;
    }

    // endregion

    private void checkBillingReminder() {
        // Only for supported countries other than Honduras postpaid, and only when at most one
        // subscription is registered, may the add-account card reappear.
        if (!FeatureRules.isHondurasPostpaid() && FeatureRules.isSupportedCountry()) {
            SubscriptionRegistry registry = SubscriptionRegistry.getInstance();
            if (registry.getCount() > 1) {
                return;
            }

            // The card shows again once six months (six minutes when the flag is off) have passed since its dismissal
            final long now = System.currentTimeMillis();
            final Calendar dismissalDate = Calendar.getInstance();
            dismissalDate.setTimeInMillis(AppPreferences.getInstance().getAddAccountCardDismissalDate());
            // Calendar.add steps whole calendar months in release builds, so the wait follows
            // month lengths rather than a fixed number of milliseconds.
            dismissalDate.add(FeatureRules.isReleaseBuild ? Calendar.MONTH : Calendar.MINUTE, 6);

            if (dismissalDate.getTimeInMillis() < now) {
                view.showButton();
            }
        }
    }

    /**
     * Shows a success banner for the selected mobile subscription, with its msisdn formatted into
     * successMessage, so that message must contain a placeholder for that number.
     */
    @Override
    public void showConfirmationDialog(String successMessageWithTheseOptions, String successMessage, String tigoId) {
        if (!FeatureRules.isColombiaOrHondurasPostpaid()) {
            if (FeatureRules.isSupportedCountry() && SubscriptionSelector.hasSelection()
                    && SessionState.isMobileService()) {
                BannerViewModel.ActionClickListener actionListener = () -> openTigoId();
                final JuvoModels.ServiceSubscription selectedItem = SubscriptionSelector.getSelected();
                final BannerViewModel bannerViewModel = new BannerViewModel(
                        BannerViewModel.BannerStyle.SUCCESS,
                        successMessageWithTheseOptions, "", tigoId);
                bannerViewModel.setActionListener(actionListener);

                // Without an msisdn the banner is built but never shown.
                if (!StringUtil.isEmpty(selectedItem.msisdn())) {
                    bannerViewModel.setDescription(String.format(successMessage, selectedItem.msisdn()));
                    view.showBanner(bannerViewModel);
                }
            }

            // The selection is cleared whenever the outer rule holds, even when no banner was
            // shown, so a later call finds no selection.
            SubscriptionSelector.reset();
        }
    }

    /**
     * Action of the banner: switches the view to the tab keyed "tigoId_oauth".
     */
    private void openTigoId() {
        view.navigateToTab("tigoId_oauth");
    }

    /**
     * Shows only a spacer in supported countries; no promotion data is loaded here.
     */
    private void showPromotions() {
        if (FeatureRules.isSupportedCountry()) {
            view.showSpacer();
        }
    }
}
