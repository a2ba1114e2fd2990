/*
 * Renders the postpaid consumption dashboard as one vertical RecyclerView of cards, driven by a
 * DashboardPresenter created in onCreateView. Most show methods follow one pattern: stop the swipe
 * spinner, create the card and add it to the adapter on the first call, then look it up again in
 * the items list, update it and refresh it. Texts from the set methods live in StringBuilders that
 * later show calls hand to cards, so the setters must run first. Links tapped in cards go through
 * refreshListener, which uploads through the presenter and opens the returned URI with
 * screenTracker.
 */
package com.milalor.tigopostpaid.ui.dashboard;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigo.payment.ui.bannerNotification.BannerNotification;
import com.milalor.tigo.payment.ui.bannerNotification.BannerViewModel;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.tracking.CustomTabsManager;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.BaseFragment;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.lvi.LviAdapter;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.FooterItemDecoration;
import com.milalor.tigopostpaid.ui.lvi.addservice.AddServiceCardLvi;
import com.milalor.tigopostpaid.ui.lvi.corebalance.CoreBalanceItem;
import com.milalor.tigopostpaid.ui.lvi.corporate.CorporateUserItem;
import com.milalor.tigopostpaid.ui.lvi.dataconsumption.DataConsumptionItem;
import com.milalor.tigopostpaid.ui.lvi.extraData.ExtraDataHistoryLvi;
import com.milalor.tigopostpaid.ui.lvi.homeBanner.HomeBannerCardLvi;
import com.milalor.tigopostpaid.ui.lvi.extrapackages.ExtraPackagesLvi;
import com.milalor.tigopostpaid.ui.lvi.footer.FooterItem;
import com.milalor.tigopostpaid.ui.lvi.internetdetails.InternetDetailsItem;
import com.milalor.tigopostpaid.ui.lvi.internetusage.InternetUsageItem;
import com.milalor.tigopostpaid.ui.lvi.o.MyPackagesCard;
import com.milalor.tigopostpaid.ui.lvi.otherPackages.OtherPackagesCard;
import com.milalor.tigopostpaid.ui.lvi.planredirect.PlanRedirectItem;
import com.milalor.tigopostpaid.ui.lvi.smshistory.SmsHistoryLvi;
import com.milalor.tigopostpaid.ui.lvi.subscriptions.SubscriptionsLvi;
import com.milalor.tigopostpaid.ui.lvi.voicehistory.VoiceHistoryLvi;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View for showing consumption.
 */

public class ConsumptionFragment extends BaseFragment implements
        ConsumptionContract.ConsumptionView {

    /**
     * The spinner is turned off by the data show methods and when an upload's URI arrives.
     */
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LviAdapter adapter;
    private ConsumptionContract.ConsumptionPresenter presenter;
    /**
     * Each card field stays null until its first show call; a non-null field means the card was
     * already added, which prevents duplicates. These fields outlive onCreateView, so a recreated
     * view reuses them.
     */
    private CoreBalanceItem headerItem;
    private MyPackagesCard packageListItem;
    private ExtraPackagesLvi extraBalancesItem;
    private SubscriptionsLvi subscriptionItem;
    private InternetUsageItem balanceItem;
    private InternetUsageItem secondaryBalanceItem;
    private InternetUsageItem mainBalanceItem;
    private AddServiceCardLvi bannerButtonItem;
    private HomeBannerCardLvi homeBannerItem;
    private VoiceHistoryLvi detailsItem;
    private SmsHistoryLvi summaryItem;
    private FooterItem spacerItem;
    private CorporateUserItem emptyItem;
    private InternetDetailsItem internetDetailsItem;
    private DataConsumptionItem footerItem;
    private ExtraDataHistoryLvi historyItem;
    private OtherPackagesCard otherPackagesItem;
    private PlanRedirectItem planItem;
    private BannerNotification bannerNotification;
    private CustomTabsManager screenTracker;

    /**
     * This list is passed to LviAdapter, and the show methods look cards up in it with indexOf.
     * indexOf matches by equals, so the element fetched back may be a different instance if a card
     * class overrides equals.
     */
    private ArrayList<LviItem> items = new ArrayList<>();

    /**
     * The set methods change these builders in place: replace(0, length, text) on "abc" with "xy"
     * leaves "xy". Any card that keeps a builder sees the new text without another show call.
     */
    private StringBuilder summaryText = new StringBuilder();
    private StringBuilder detailsText = new StringBuilder();
    private StringBuilder footerText = new StringBuilder();
    private StringBuilder packagesText = new StringBuilder();
    private StringBuilder headerTitle = new StringBuilder();
    private StringBuilder headerSubtitle = new StringBuilder();
    private StringBuilder balanceLabel = new StringBuilder();
    private StringBuilder dueDateText = new StringBuilder();

    /**
     * Cards use this when a link is tapped: onUriReceived shows the spinner and asks the presenter
     * to upload, and uploadCallback opens the result.
     */
    private UriCallback refreshListener = new UriCallback() {
        @Override public void onUriReceived(Uri uri) {
            swipeRefresh.setRefreshing(true);
            presenter.uploadFile(uploadCallback, uri);
        }

        private ExternalLinkOpener.UriCallback uploadCallback = new ExternalLinkOpener.UriCallback() {
            @Override public void onUriReady(Uri uri) {
                // The upload finishes later; if the fragment is no longer attached, getActivity
                // would be unusable, so the result is dropped and nothing is opened.
                if (isAdded()) {
                    hideRefreshing();
                    ZalbetiaAnalytics.disableIntercept();
                    screenTracker.openUri(getActivity(), R.color.tigo_blue, uri);
                    AnalyticsTracker.trackUrlHashLink(uri.toString());
                }
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View consumptionView = inflater.inflate(R.layout.consumption_frag, container, false);

        // The new presenter is not kept here; the presenter field is filled only through
        // setPresenter, and refresh, onStart and refreshListener all depend on it being set.
        new DashboardPresenter(this, AccountProvider.getPostpaidAccount(), AccountProvider.getJuvoAccount());

        swipeRefresh = consumptionView.findViewById(R.id.consumption_swipe_refresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.tigo_blue));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AnalyticsTracker.trackUsageRefresh();
                presenter.refresh();
            }
        });

        recyclerView = consumptionView.findViewById(R.id.consumption_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LviAdapter(items);
        recyclerView.setAdapter(adapter);
        // On a recreated view spacerItem may already exist, and showSpacer would not run its
        // decoration step again, so the decoration is added to the new RecyclerView here.
        if (spacerItem != null) {
            recyclerView.addItemDecoration(new FooterItemDecoration());
        }

        bannerNotification = consumptionView.findViewById(R.id.consumption_plan_unknown_error);
        // The error banner starts hidden and appears only through onRetry; its action button
        // triggers a refresh.
        bannerNotification.hide();
        bannerNotification.setActionButtonListener(this::onBannerActionClicked);

        return consumptionView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // startScreenTracking binds only when no tracker exists yet, so repeated view creation
        // does not create a second one.
        startScreenTracking();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start the presenter gets onAccept and is asked again to show the card
        // management confirmation, with no title.
        presenter.onAccept();
        showCardManagementConfirmation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with onAccept in onStart, so the presenter is told about each start/stop
        // cycle.
        presenter.onDecline();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopScreenTracking();
    }

    @Override
    public void setPresenter(ConsumptionContract.ConsumptionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHeader(String usageText) {
        hideRefreshing();

        // This is the first call: the card is created, appended at the end of the list, and its
        // position is fixed by the order of the first show calls.
        if (headerItem == null) {
            headerItem = new CoreBalanceItem(refreshListener);
            adapter.addItem(headerItem);
        }

        headerItem = (CoreBalanceItem) items.get(items.indexOf(headerItem));
        headerItem.setUsageText(usageText);
        // The builders themselves are passed in, not copies, so a later setHeaderTitle or
        // setHeaderSubtitle changes what this card holds.
        headerItem.setPurchaseParams(headerTitle);
        headerItem.setTransferParams(headerSubtitle);

        adapter.refreshItem(headerItem);
    }

    @Override
    public void showBalance(PostpaidModels.Balance balance) {
        hideRefreshing();

        if (balanceItem == null) {
            // showBalance and showNoDataError share this card; whichever runs first creates it
            // with 101, this fragment and refreshListener.
            balanceItem = new InternetUsageItem(101, this, refreshListener);
            adapter.addItem(balanceItem);
        }

        balanceItem = (InternetUsageItem) items.get(items.indexOf(balanceItem));
        balanceItem.setBalance(balance);
        // toString copies the text as it is now, so a later setBalanceLabel or setDueDateText
        // reaches this card only when showBalance runs again.
        balanceItem.setDetailsUrl(balanceLabel.toString());
        balanceItem.setChatUrl(dueDateText.toString());
        adapter.refreshItem(balanceItem);
    }

    @Override
    public void showNoDataError() {
        hideRefreshing();

        if (balanceItem == null) {
            balanceItem = new InternetUsageItem(101, this, refreshListener);
            adapter.addItem(balanceItem);
        }

        balanceItem = (InternetUsageItem) items.get(items.indexOf(balanceItem));
        // The error is set on the same card that shows the balance, so this does not add a
        // separate item.
        balanceItem.setErrorMessage(getString(R.string.internet_usage_no_data_error_message));
        adapter.refreshItem(balanceItem);
    }

    @Override
    public void showPackages(List<PostpaidModels.Balance> data) {
        hideRefreshing();

        if (packageListItem == null) {
            packageListItem = new MyPackagesCard();
            adapter.addItem(packageListItem);
        }

        packageListItem = (MyPackagesCard) items.get(items.indexOf(packageListItem));
        packageListItem.setBalances(data);
        packageListItem.setListener(refreshListener);
        // packagesText is passed as a live builder, like the header texts.
        packageListItem.setUrl(packagesText);

        adapter.refreshItem(packageListItem);
    }

    @Override
    public void showOtherPackages(List<PostpaidModels.Balance> data) {
        hideRefreshing();

        if (otherPackagesItem == null) {
            otherPackagesItem = new OtherPackagesCard();
            adapter.addItem(otherPackagesItem);
        }

        otherPackagesItem = (OtherPackagesCard) items.get(items.indexOf(otherPackagesItem));
        otherPackagesItem.setBalances(data);

        adapter.refreshItem(otherPackagesItem);
    }

    @Override
    public void showExtraBalances(List<PostpaidModels.ExtraBalance> data, String phoneNumber) {
        hideRefreshing();

        if (extraBalancesItem == null) {
            extraBalancesItem = new ExtraPackagesLvi();
            adapter.addItem(extraBalancesItem);
        }

        extraBalancesItem = (ExtraPackagesLvi) items.get(items.indexOf(extraBalancesItem));
        extraBalancesItem.update(data, phoneNumber);

        adapter.refreshItem(extraBalancesItem);
    }

    @Override
    public void showEmptyExtraBalances() {
        hideRefreshing();

        if (extraBalancesItem == null) {
            extraBalancesItem = new ExtraPackagesLvi();
            adapter.addItem(extraBalancesItem);
        }

        // No data is passed to the card; the existing card is just refreshed, or an empty new one
        // is added.
        extraBalancesItem = (ExtraPackagesLvi) items.get(items.indexOf(extraBalancesItem));

        adapter.refreshItem(extraBalancesItem);
    }

    @Override
    public void showSubscriptions(List<PostpaidModels.Subscription> subscriptions) {
        hideRefreshing();

        if (subscriptionItem == null) {
            subscriptionItem = new SubscriptionsLvi();
            adapter.addItem(subscriptionItem);
        }

        subscriptionItem = (SubscriptionsLvi) items.get(items.indexOf(subscriptionItem));
        subscriptionItem.setSubscriptions(subscriptions);

        adapter.refreshItem(subscriptionItem);
    }

    @Override
    public void showDetails() {
        hideRefreshing();

        if (detailsItem == null) {
            detailsItem = new VoiceHistoryLvi();
            adapter.addItem(detailsItem);
        }

        detailsItem = (VoiceHistoryLvi) items.get(items.indexOf(detailsItem));
        detailsItem.setListener(refreshListener);
        detailsItem.setHistoryUrl(detailsText);

        adapter.refreshItem(detailsItem);
    }

    @Override
    public void showSummary() {
        hideRefreshing();

        if (summaryItem == null) {
            summaryItem = new SmsHistoryLvi();
            // The listener is set only when the card is created, unlike showDetails, which sets it
            // on every call.
            summaryItem.setListener(refreshListener);
            adapter.addItem(summaryItem);
        }

        summaryItem = (SmsHistoryLvi) items.get(items.indexOf(summaryItem));
        summaryItem.setHistoryUrl(summaryText);

        adapter.refreshItem(summaryItem);
    }

    @Override
    public void showInternetDetails() {
        hideRefreshing();

        if (internetDetailsItem == null) {
            internetDetailsItem = new InternetDetailsItem();
            internetDetailsItem.setHandler(refreshListener);
            adapter.addItem(internetDetailsItem);
        }

        internetDetailsItem = (InternetDetailsItem) items.get(items.indexOf(internetDetailsItem));
        // footerText is the builder filled by setFooterText, even though the card it feeds is
        // internetDetailsItem.
        internetDetailsItem.setUrl(footerText);

        adapter.refreshItem(internetDetailsItem);
    }

    @Override
    public void showDataConsumption() {
        hideRefreshing();

        if (footerItem == null) {
            footerItem = new DataConsumptionItem();
            adapter.addItem(footerItem);
        }

        footerItem = (DataConsumptionItem) items.get(items.indexOf(footerItem));

        adapter.refreshItem(footerItem);
    }

    @Override
    public void showDataHistory(PostpaidModels.ExtraDataHistory data) {
        hideRefreshing();

        if (historyItem == null) {
            historyItem = new ExtraDataHistoryLvi();
            adapter.addItem(historyItem);
        }

        historyItem = (ExtraDataHistoryLvi) items.get(items.indexOf(historyItem));
        historyItem.setHistory(data);

        adapter.refreshItem(historyItem);
    }

    @Override
    public void showEmpty() {
        // There is no refresh and no spinner change; a second call does nothing.
        if (emptyItem == null) {
            emptyItem = new CorporateUserItem();
            adapter.addItem(emptyItem);
        }
    }

    @Override
    public void showButton() {
        if (bannerButtonItem == null) {
            // The card gets adapter::removeItem so it can remove itself; the field stays non-null
            // afterwards, so it is never added again in this fragment instance.
            bannerButtonItem = new AddServiceCardLvi(refreshListener, adapter::removeItem);
            adapter.addItem(bannerButtonItem);
        }
    }

    @Override
    public void showBanner(BannerViewModel bannerViewModel) {
        if (homeBannerItem == null) {
            // Only the model passed on the first call is used; later calls ignore their argument,
            // but every call still logs the analytics event.
            bannerViewModel.setDismissVisible(true);
            homeBannerItem = new HomeBannerCardLvi(bannerViewModel,
                    adapter::removeItem);
            adapter.addItem(homeBannerItem);
        }

        AnalyticsTracker.trackMobileAccountDefault();
    }

    @Override
    public void showSpacer() {
        if (spacerItem == null) {
            spacerItem = new FooterItem();
            adapter.addItem(spacerItem);
            // The footer decoration is added once, together with the spacer, and the list scrolls
            // back to its first row.
            recyclerView.addItemDecoration(new FooterItemDecoration());
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void setSummaryText(String text) {
        // The same in-place replace is used by every setter below, so cards that hold these
        // builders are updated without a new show call.
        summaryText.replace(0, summaryText.length(), text);
    }

    @Override
    public void setDetailsText(String text) {
        detailsText.replace(0, detailsText.length(), text);
    }

    @Override
    public void setFooterText(String text) {
        footerText.replace(0, footerText.length(), text);
    }

    @Override
    public void setPackagesText(String text) {
        packagesText.replace(0, packagesText.length(), text);
    }

    @Override
    public void setHeaderTitle(String text) {
        headerTitle.replace(0, headerTitle.length(), text);
    }

    @Override
    public void setHeaderSubtitle(String text) {
        headerSubtitle.replace(0, headerSubtitle.length(), text);
    }

    @Override
    public void setBalanceLabel(String text) {
        balanceLabel.replace(0, balanceLabel.length(), text);
    }

    @Override
    public void setDueDateText(String dueDateText) {
        this.dueDateText.replace(0, this.dueDateText.length(), dueDateText);
    }

    @Override
    public void showSecondaryBalance(PostpaidModels.Balance balance) {
        hideRefreshing();

        if (secondaryBalanceItem == null) {
            // This card is constructed with 107 and refreshListener; showMainBalance uses 100 and
            // passes no link listener.
            secondaryBalanceItem = new InternetUsageItem(107, this, refreshListener);
            adapter.addItem(secondaryBalanceItem);
        }

        secondaryBalanceItem = (InternetUsageItem) items.get(items.indexOf(secondaryBalanceItem));
        secondaryBalanceItem.setBalance(balance);
        adapter.refreshItem(secondaryBalanceItem);
    }

    @Override
    public void showMainBalance(PostpaidModels.Balance balance) {
        hideRefreshing();

        if (mainBalanceItem == null) {
            mainBalanceItem = new InternetUsageItem(100, this, null);
            adapter.addItem(mainBalanceItem);
        }

        mainBalanceItem = (InternetUsageItem) items.get(items.indexOf(mainBalanceItem));
        mainBalanceItem.setBalance(balance);
        adapter.refreshItem(mainBalanceItem);
    }

    private void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void hideErrorBanner() {
        bannerNotification.hide();
    }

    @Override
    public void onRetry() {
        // After the base class handles the retry, the error banner's action button is refreshed
        // and the banner is shown.
        super.onRetry();
        bannerNotification.refreshActionButton();
        bannerNotification.show();
    }

    @Override
    public void showPlan(PostpaidModels.Plan plan) {
        hideRefreshing();

        if (planItem == null) {
            planItem = new PlanRedirectItem(refreshListener);
            adapter.addItem(planItem);
        }

        planItem = (PlanRedirectItem) items.get(items.indexOf(planItem));
        planItem.setPlan(plan);

        adapter.refreshItem(planItem);
    }

    public void onBannerActionClicked() {
        presenter.refresh();
    }

    private void startScreenTracking() {
        if (screenTracker == null) {
            screenTracker = new CustomTabsManager();
            screenTracker.bind(getActivity());
        }
    }

    private void stopScreenTracking() {
        if (screenTracker != null) {
            screenTracker.unbind(getActivity());
        }
    }

    @Override
    public void navigateToTab(String tab) {
        // The guard skips navigation when the fragment is detached; the host must be a
        // HomeActivity, or the cast fails. "usage" is passed as the second argument.
        if (isAdded()) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.navigateTo(tab, "usage");
        }
    }

    private void showCardManagementConfirmation() {
        // The title is null; the message and button texts come from string resources.
        presenter.showConfirmationDialog(null,
                getString(R.string.card_management_confirmation_message_format),
                getString(R.string.card_management_confirmation_button));
    }
}
