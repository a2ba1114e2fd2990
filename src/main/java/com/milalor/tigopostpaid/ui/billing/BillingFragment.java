/*
 * Shows a postpaid billing screen as one RecyclerView of list items: amount due, plan, invoice
 * history, electronic-invoice status, card management and payment banners. Each item is created
 * lazily on the first presenter call that needs it and is updated in place afterwards. A presenter
 * is created in onCreateView and handed back through setPresenter; it then drives the screen
 * through the InvoiceView callbacks, while list items call back through pdfCallback and
 * paymentCallback. Invoice PDFs open from a cached file or are fetched through InvoiceDownloader.
 * A missing storage permission parks the download arguments in the pending fields, and they are
 * replayed when permission is granted.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milalor.tigo.payment.ui.bannerNotification.BannerNotification;
import com.milalor.tigo.payment.ui.bannerNotification.BannerViewModel;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.data.InvoiceDownloader;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.providers.JuvoFileProvider;
import com.milalor.tigopostpaid.tracking.CustomTabsManager;
import com.milalor.tigopostpaid.ui.BaseFragment;
import com.milalor.tigopostpaid.ui.PaymentSelectionListener;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.error.ErrorActivity;
import com.milalor.tigopostpaid.ui.error.NoConnectionActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.lvi.LviAdapter;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.FooterItemDecoration;
import com.milalor.tigopostpaid.ui.lvi.accountinfo.AccountInfoItem;
import com.milalor.tigopostpaid.ui.lvi.addservice.AddServiceCardLvi;
import com.milalor.tigopostpaid.ui.lvi.addservice.CardDismissListener;
import com.milalor.tigopostpaid.ui.lvi.billingaddress.BillingAddressLvi;
import com.milalor.tigopostpaid.ui.lvi.cardManagement.CardManagementState;
import com.milalor.tigopostpaid.ui.lvi.cardManagement.PaymentCardManagementLvi;
import com.milalor.tigopostpaid.ui.lvi.footer.FooterItem;
import com.milalor.tigopostpaid.ui.lvi.homeBanner.HomeBannerCardLvi;
import com.milalor.tigopostpaid.ui.lvi.invoices.ElectronicInvoicesActiveItem;
import com.milalor.tigopostpaid.ui.lvi.invoices.ElectronicInvoicesEditItem;
import com.milalor.tigopostpaid.ui.lvi.invoices.ElectronicInvoicesInfoItem;
import com.milalor.tigopostpaid.ui.lvi.invoices2.InvoicesHistoryLvi;
import com.milalor.tigopostpaid.ui.lvi.planredirect.PlanRedirectItem;
import com.milalor.tigopostpaid.ui.payment.addcard.AddCardActivity;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.payment.checkout.StoredCards;
import com.milalor.tigopostpaid.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.util.NetworkUtil;
import com.milalor.tigopostpaid.util.PermissionUtil;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.ZopimChatLauncher;
import com.milalor.tigopostpaid.util.session.SessionState;
import f.a.a_2;

import hn.com.tigo.tigoapp.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts both as the contract's view and as the receiver of storage-permission results, so presenter
 * callbacks and permission outcomes meet in one object and share the pending download fields.
 */
public class BillingFragment extends BaseFragment implements PermissionUtil.PermissionCallback, InvoiceContract.InvoiceView {

    /**
     * Assigned only through setPresenter; the lifecycle methods and callbacks below dereference
     * it, so it must be set before onStart runs.
     */
    private InvoiceContract.InvoicePresenter presenter;

    private LviAdapter adapter;
    /**
     * The list handed to the adapter. The show methods re-read their cached item from it with
     * indexOf, so that item must still be present when they run, otherwise get(-1) throws.
     */
    private ArrayList<LviItem> items = new ArrayList<>();
    /**
     * Payment-status banner shared by hideConfirmation, refreshInvoices, showNoConnection and
     * finishScreen. It is set to null whenever it is removed, so the next payment state creates a
     * fresh card. setUserVisibleHint uses its presence as the condition for calling the presenter.
     */
    private HomeBannerCardLvi paymentBannerCard;
    /**
     * Built only while this field is null; its dismiss action removes the card through the adapter
     * but does not clear the field.
     */
    private HomeBannerCardLvi cardManagementBannerCard;

    private BillingAddressLvi paymentMethodLvi;
    private AccountInfoItem invoiceLvi;
    private PlanRedirectItem planLvi;
    private PaymentCardManagementLvi cardManagementLvi;
    private AddServiceCardLvi addServiceLvi;
    private BannerNotification unknownErrorBanner;
    private InvoicesHistoryLvi invoicesHistoryLvi;
    private ElectronicInvoicesInfoItem electronicInvoicesEnabledLvi;
    private ElectronicInvoicesEditItem physicalInvoicesLvi;
    private ElectronicInvoicesActiveItem electronicInvoicesPendingLvi;
    private FooterItem sectionLvi;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Built in onCreateView and registered only between onStart and onStop, so download
     * completions arriving while the fragment is stopped are not handled here.
     */
    private BroadcastReceiver downloadReceiver;
    /**
     * Bound in onViewCreated and unbound in onDestroyView. pdfCallback opens URIs through it,
     * which assumes onViewCreated has already run.
     */
    private CustomTabsManager lifecycleHelper;

    /**
     * Arguments of the latest download that was blocked for lack of storage permission, which
     * onGranted replays. Each blocked attempt overwrites them, so only the most recent request
     * survives.
     */
    private String pendingPlanNumber;
    private String pendingBillingCycle;
    private String pendingSerial;
    private Date pendingBillingEndDate;
    private String pendingFormattedBillingEndDate;
    private String pendingType;

    /**
     * Handed to list items that produce links. A received URI turns the refresh spinner on and
     * goes to the presenter together with uriCallback; when onUriReady fires, the spinner is
     * stopped and the URI is opened.
     */
    private UriCallback pdfCallback = new UriCallback() {
        ExternalLinkOpener.UriCallback uriCallback = new ExternalLinkOpener.UriCallback() {
            @Override
            public void onUriReady(Uri uri) {
                // The callback can come after the fragment is detached, when getActivity would
                // return null, so isAdded skips the open in that case.
                if (isAdded()) {
                    // showProgress stops the spinner that onUriReceived turned on.
                    showProgress();
                    ZalbetiaAnalytics.disableIntercept();
                    lifecycleHelper.openUri(getActivity(), R.color.tigo_blue, uri);
                    AnalyticsTracker.trackUrlHashLink(uri.toString());
                }
            }
        };

        @Override
        public void onUriReceived(Uri uri) {
            refreshLayout.setRefreshing(true);
            presenter.onAttachmentPicked(uriCallback, uri);
        }

    };

    /**
     * Handed to the amount item. With an email in the session the choice goes through the
     * presenter; without one, the fragment routes it straight to the card screens through
     * showPaymentOption.
     */
    private PaymentSelectionListener paymentCallback = new PaymentSelectionListener() {
        @Override
        public void onPaymentSelected(PaymentSession paymentSession) {
            ZalbetiaAnalytics.disableIntercept();

            if (SessionState.hasEmail()) {
                presenter.onPaymentOptionSelected(paymentSession);
            } else {
                showPaymentOption(paymentSession);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billing_frag, container, false);

        // The instance is not kept here; the presenter field is filled only by setPresenter, so
        // this construction must lead to that call before onStart uses the field.
        new BillingPresenter(this, AccountProvider.getPostpaidAccount());

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.billing_swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.tigo_blue));
        // Pull-to-refresh records an analytics event before loading, unlike the error banner's
        // action, which calls loadInvoices directly.
        refreshLayout.setOnRefreshListener(this::reloadInvoices);

        recyclerView = (RecyclerView) view.findViewById(R.id.billing_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter is built over items, the same list the show methods later read their items
        // back from.
        adapter = new LviAdapter(items);
        recyclerView.setAdapter(adapter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra yields -1, which is passed to completeDownload like any other
                // id.
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                a_2.a("BroadcastReceiver referenceId: %s", referenceId);
                Uri result = InvoiceDownloader.getInstance().completeDownload(referenceId);

                // A null URI is treated as the invoice being unavailable: the failure is tracked
                // with the invoice looked up by the same id and a short toast is shown; otherwise
                // the PDF is opened.
                if (result == null) {
                    AnalyticsTracker.trackDownloadPdfUnavailable(InvoiceDownloader.getInstance().getInvoiceForDownload(Long.valueOf(referenceId)));
                    Toast errorToast = Toast.makeText(getActivity(), getString(R.string.invoice_not_available_error), Toast.LENGTH_SHORT);
                    TextView errorText = errorToast.getView().findViewById(android.R.id.message);
                    // Reaches into the default toast layout through android.R.id.message to give
                    // the message view a transparent background.
                    errorText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                    errorToast.show();
                } else {
                    openPdf(result);
                }
            }
        };

        unknownErrorBanner = (BannerNotification) view.findViewById(R.id.billing_plan_unknown_error);
        // Starts hidden. onRetry shows it and hideProgress hides it, and its action button reloads
        // invoices without the refresh analytics event.
        unknownErrorBanner.hide();
        unknownErrorBanner.setActionButtonListener(this::loadInvoices);

        return view;
    }

    private void reloadInvoices() {
        AnalyticsTracker.trackBillingRefresh();
        loadInvoices();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding the link helper here and releasing it in onDestroyView ties it to the view's
        // lifetime rather than the fragment's.
        initPermissionHelper();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started before the receiver is registered, and onStop undoes both in
        // reverse order.
        presenter.onAccept();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Every system download-complete broadcast reaches downloadReceiver, which leaves it to
        // InvoiceDownloader to match the id.
        getActivity().registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(downloadReceiver);
        presenter.onDecline();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePermissionHelper();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView; because the banner is null then, this
        // check also keeps the presenter from being used before it exists.
        if (isVisibleToUser && paymentBannerCard != null) {
            a_2.a("BillingFrag Visible: checkPaymentOrderStatus");
            presenter.detachView();
        }
    }

    @Override
    public void setPresenter(InvoiceContract.InvoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        // Most show methods start with showProgress, which only stops the pull-to-refresh spinner,
        // so a refresh ends once any data arrives.
        showProgress();
        // Lazy-create pattern used throughout: the item is built and appended on first use, then
        // looked up in items and refreshed in place on later calls, so repeated presenter calls
        // never add duplicates.
        if (paymentMethodLvi == null) {
            paymentMethodLvi = new BillingAddressLvi(this, pdfCallback);
            adapter.addItem(paymentMethodLvi);
        }

        paymentMethodLvi = (BillingAddressLvi) items.get(items.indexOf(paymentMethodLvi));
        // The presenter's message is stored as the item's address text.
        paymentMethodLvi.setAddress(message);
        adapter.refreshItem(paymentMethodLvi);

    }

    @Override
    public void showCorporateNotSupported() {
        startActivity(ErrorActivity.createPlanNotSupportedIntent(getActivity()));
    }

    @Override
    public void showEmptyState() {
        showProgress();
    }

    @Override
    public void showAmount(String formattedAmount, BigDecimal amount) {
        // The formatted text and the BigDecimal amount are stored separately, and the payment
        // listener is set again on every call.
        showProgress();
        if (invoiceLvi == null) {
            invoiceLvi = new AccountInfoItem(this);
            adapter.addItem(invoiceLvi);
        }

        invoiceLvi = (AccountInfoItem) items.get(items.indexOf(invoiceLvi));
        invoiceLvi.setPaymentListener(paymentCallback);
        invoiceLvi.setTotalDebt(formattedAmount);
        invoiceLvi.setAmountDue(amount);
        adapter.refreshItem(invoiceLvi);
    }

    @Override
    public void removeInvoice(PostpaidModels.Invoice invoice) {
        // Attaches the given invoice to the amount item, creating that item first if needed, and
        // refreshes it.
        if (invoiceLvi == null) {
            invoiceLvi = new AccountInfoItem(this);
            adapter.addItem(invoiceLvi);
        }

        invoiceLvi = (AccountInfoItem) items.get(items.indexOf(invoiceLvi));
        invoiceLvi.setPaymentListener(paymentCallback);
        invoiceLvi.setInvoice(invoice);
        adapter.refreshItem(invoiceLvi);
    }

    @Override
    public void showCardItem(CardManagementState state) {
        // Created with a click handler that tracks the click and opens card management; later
        // state changes only refresh it.
        if (cardManagementLvi == null) {
            cardManagementLvi = new PaymentCardManagementLvi(this::onCardManagementClick, null);
            adapter.addItem(cardManagementLvi);
        }

        cardManagementLvi = (PaymentCardManagementLvi) items.get(items.indexOf(cardManagementLvi));
        cardManagementLvi.setState(state);
        adapter.refreshItem(cardManagementLvi);
    }

    private void onCardManagementClick(View view) {
        openCardManagement();
    }

    private void openCardManagement() {
        AnalyticsTracker.trackManageCards("Card");
        startActivity(new Intent(getActivity(), CardManagementActivity.class));
    }

    @Override
    public void showError(String message) {
        // The link handler and listener are set on the cached field before it is re-read from
        // items, and the presenter's message becomes the item's form URL.
        if (invoiceLvi == null) {
            invoiceLvi = new AccountInfoItem(this);
            adapter.addItem(invoiceLvi);
        }
        invoiceLvi.setLinkHandler(pdfCallback);
        invoiceLvi.setPaymentListener(paymentCallback);

        invoiceLvi = (AccountInfoItem) items.get(items.indexOf(invoiceLvi));
        invoiceLvi.setFormUrl(message);
        adapter.refreshItem(invoiceLvi);
    }

    @Override
    public void showRetry() {
        // setInvoiceLoading(true) puts the amount item into its error state; hideRetry clears it
        // again.
        showProgress();
        setInvoiceLoading(true);
    }

    @Override
    public void navigateBack() {
        // Adds the add-service card only while the field is null; its dismiss removes the card
        // through the adapter but leaves the field set, so the card is not added again.
        if (addServiceLvi == null) {
            addServiceLvi = new AddServiceCardLvi(pdfCallback, adapter::removeItem);
            adapter.addItem(addServiceLvi);
        }
    }

    @Override
    public void hideRetry() {
        setInvoiceLoading(false);
    }

    /**
     * true maps to showError and false to hideError on the amount item, which is created first if
     * missing.
     */
    private void setInvoiceLoading(boolean isLoading) {
        if (invoiceLvi == null) {
            invoiceLvi = new AccountInfoItem(this);
            adapter.addItem(invoiceLvi);
        }

        invoiceLvi = (AccountInfoItem) items.get(items.indexOf(invoiceLvi));
        if (isLoading) {
            invoiceLvi.showError();
        } else {
            invoiceLvi.hideError();
        }
        adapter.refreshItem(invoiceLvi);
    }

    @Override
    public void hideEmptyState() {
        // Shows the history item in its not-available state with no invoice; showInvoice shows it
        // with the invoice and the flag cleared.
        showInvoiceHistory(null, true);
    }

    @Override
    public void showInvoice(PostpaidModels.Invoice invoice) {
        showInvoiceHistory(invoice, false);
    }

    private void showInvoiceHistory(PostpaidModels.Invoice invoice, boolean isNotAvailable) {
        showProgress();
        if (invoicesHistoryLvi == null) {
            invoicesHistoryLvi = new InvoicesHistoryLvi(this);
            adapter.addItem(invoicesHistoryLvi);
        }

        invoicesHistoryLvi = (InvoicesHistoryLvi) items.get(items.indexOf(invoicesHistoryLvi));
        invoicesHistoryLvi.setInvoice(invoice);
        invoicesHistoryLvi.setNotAvailable(isNotAvailable);
        adapter.refreshItem(invoicesHistoryLvi);
    }

    @Override
    public void showPlan(PostpaidModels.Plan plan) {
        showProgress();
        // The plan item gets pdfCallback as its link handler and is refreshed with each new plan.
        if (planLvi == null) {
            planLvi = new PlanRedirectItem(pdfCallback);
            adapter.addItem(planLvi);
        }

        planLvi = (PlanRedirectItem) items.get(items.indexOf(planLvi));
        planLvi.setPlan(plan);
        adapter.refreshItem(planLvi);
    }

    @Override
    public void showElectronicInvoicesStatus(PostpaidModels.ElectronicInvoicesStatus status) {
        showProgress();
        // A null status leaves the list unchanged. An enabled status swaps the active item in for
        // whichever electronic-invoice item is listed; otherwise the info item takes that place.
        if (status != null) {
            if (status.electronicInvoicesEnabled()) {
                AnalyticsTracker.trackDisplayInvoiceMethod("Electronic");
                removeListItemStatus(findElectronicInvoicesLvi(), status);
            } else {
                AnalyticsTracker.trackDisplayInvoiceMethod("Physical");
                updateListItemStatus(findElectronicInvoicesLvi(), status);
            }
        }
    }

    @Override
    public void setFieldEnabled(String message, boolean hasError) {
        // The edit item goes back into editing mode before the outcome is handled, on success and
        // on failure alike.
        if (physicalInvoicesLvi != null) {
            physicalInvoicesLvi.setEditing();
            adapter.refreshItem(physicalInvoicesLvi);
        }

        // On failure the presenter reloads. On success the result is shown locally: a status with
        // enabled true and the message as email is built, which showElectronicInvoicesStatus
        // routes to removeListItemStatus, so the list switches to the active item without waiting
        // on the presenter.
        if (hasError) {
            b.a.a.b_2.a(getActivity(), getString(R.string.electronic_invoices_error), 1, true).show();
            presenter.retryLoad();
        } else {
            showElectronicInvoicesSuccess(message);

            PostpaidModels.ElectronicInvoicesStatus.Builder electronicInvoicesStatusBuilder = PostpaidModels.ElectronicInvoicesStatus.builder();
            electronicInvoicesStatusBuilder.electronicInvoicesEnabled(true);
            electronicInvoicesStatusBuilder.email(message);
            showElectronicInvoicesStatus(electronicInvoicesStatusBuilder.build());
        }
    }

    private void showElectronicInvoicesSuccess(String message) {
        View confirmationView = View.inflate(getActivity(), R.layout.successful_action_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(confirmationView);
        builder.setPositiveButton(android.R.string.ok, (a, b) -> a.dismiss());
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        TextView textView = (TextView) confirmationView.findViewById(R.id.confirm_dialog_message);
        // The message is inserted into the success string resource as its first format argument.
        textView.setText(getString(R.string.electronic_invoices_success, message));
        dialog.show();
    }

    @Override
    public void openInvoiceDetail() {
        b.a.a.b_2.a(getActivity(), getString(R.string.electronic_invoices_error), 1, true).show();
    }

    /**
     * Checks the three electronic-invoice items in a fixed order (pending, enabled, physical) and
     * returns the first one found in items, or null when none of them is listed.
     */
    private LviItem findElectronicInvoicesLvi() {
        if (items.contains(electronicInvoicesPendingLvi)) {
            return items.get(items.indexOf(electronicInvoicesPendingLvi));
        }

        if (items.contains(electronicInvoicesEnabledLvi)) {
            return items.get(items.indexOf(electronicInvoicesEnabledLvi));
        }

        if (items.contains(physicalInvoicesLvi)) {
            return items.get(items.indexOf(physicalInvoicesLvi));
        }

        return null;
    }

    @Override
    public void showTitle(String message) {
        // Forwards the message to the presenter as the selected invoice id; nothing on screen
        // changes here.
        presenter.onInvoiceIdSelected(message);

    }

    @Override
    public void updateListItemStatus(LviItem lviItem, PostpaidModels.ElectronicInvoicesStatus status) {
        // Created once and reused. Unlike the other items it is not appended here, but swapped in
        // for lviItem by replaceItem.
        if (electronicInvoicesEnabledLvi == null) {
            electronicInvoicesEnabledLvi = new ElectronicInvoicesInfoItem();
        }
        electronicInvoicesEnabledLvi.setStatus(this, status);

        replaceItem(lviItem, electronicInvoicesEnabledLvi);
    }

    @Override
    public void showListItemStatus(LviItem lviItem, PostpaidModels.ElectronicInvoicesStatus status) {
        if (physicalInvoicesLvi == null) {
            physicalInvoicesLvi = new ElectronicInvoicesEditItem();
        }
        physicalInvoicesLvi.setStatus(this, status);

        replaceItem(lviItem, physicalInvoicesLvi);
    }

    @Override
    public void removeListItemStatus(LviItem lviItem, PostpaidModels.ElectronicInvoicesStatus status) {
        if (electronicInvoicesPendingLvi == null) {
            electronicInvoicesPendingLvi = new ElectronicInvoicesActiveItem(pdfCallback);
        }
        electronicInvoicesPendingLvi.setStatus(this, status);

        replaceItem(lviItem, electronicInvoicesPendingLvi);
    }

    @Override
    public void showConfirmation() {
        // The footer and its decoration are added together, only on the first call, so repeated
        // calls do not stack decorations.
        if (sectionLvi == null) {
            sectionLvi = new FooterItem();
            adapter.addItem(sectionLvi);

            recyclerView.addItemDecoration(new FooterItemDecoration());
        }
    }

    @Override
    public void hideConfirmation() {
        // Adds the processing banner only when no payment banner exists; an existing success or
        // failure banner is left as it is.
        if (paymentBannerCard == null) {
            BannerViewModel bannerViewModel = new BannerViewModel(BannerViewModel.BannerStyle.ALERT, null,
                    getString(R.string.order_payment_processing_message), null);
            paymentBannerCard = new HomeBannerCardLvi(bannerViewModel, null);
            adapter.addItem(paymentBannerCard);
        }
    }

    @Override
    public void refreshInvoices() {
        BannerViewModel bannerViewModel = new BannerViewModel(BannerViewModel.BannerStyle.SUCCESS, null,
                getString(R.string.order_payment_fulfilled_message), null);
        bannerViewModel.setDismissVisible(true);

        // Dismissing removes the banner, clears the field and calls the presenter's onViewReady
        // again.
        CardDismissListener dismissListener = item -> removeLviItem(item);

        // An existing banner, such as the processing one from hideConfirmation, is reused and
        // switched to the success style and dismiss listener instead of adding a second card.
        if (paymentBannerCard == null) {
            paymentBannerCard = new HomeBannerCardLvi(bannerViewModel, dismissListener);
            adapter.addItem(paymentBannerCard);
        } else {
            paymentBannerCard.setBannerViewModel(bannerViewModel);
            paymentBannerCard.setListener(dismissListener);
            adapter.refreshItem(paymentBannerCard);
        }
    }

    private void removeLviItem(LviItem item) {
        adapter.removeItem(item);
        paymentBannerCard = null;
        presenter.onViewReady();
    }

    @Override
    public void showNoConnection() {
        BannerViewModel bannerViewModel = new BannerViewModel(BannerViewModel.BannerStyle.ERROR, null,
                getString(R.string.order_payment_failed_message), null);
        bannerViewModel.setDismissVisible(true);

        // Dismiss handling matches the success banner: remove it, clear the field, then call
        // onViewReady.
        CardDismissListener dismissListener = item -> replaceItemAnimatedRemove(item);

        if (paymentBannerCard == null) {
            paymentBannerCard = new HomeBannerCardLvi(bannerViewModel, dismissListener);
            adapter.addItem(paymentBannerCard);
        } else {
            paymentBannerCard.setBannerViewModel(bannerViewModel);
            paymentBannerCard.setListener(dismissListener);
            adapter.refreshItem(paymentBannerCard);
        }
    }

    private void replaceItemAnimatedRemove(LviItem item) {
        adapter.removeItem(item);
        paymentBannerCard = null;

        presenter.onViewReady();
    }

    @Override
    public void finishScreen() {
        // Unlike the dismiss paths, this calls onViewReady even when no banner is present.
        a_2.a("Close payment notification");
        // The banner field is cleared with the removal, so the next payment adds a new banner.
        if (paymentBannerCard != null) {
            adapter.removeItem(paymentBannerCard);
            paymentBannerCard = null;
        }
        presenter.onViewReady();
    }

    private void replaceItem(LviItem oldItem, LviItem newItem) {
        // API 28 and above replace the item directly; older versions swap it under the temporary
        // animator.
        if (Build.VERSION.SDK_INT >= 28) {
            adapter.replaceItem(oldItem, newItem);
        } else {
            replaceItemAnimated(oldItem, newItem);
        }
    }

    // Uses a temporary item animator for the swap and removes it again after a second.
    private void replaceItemAnimated(LviItem oldItem, LviItem newItem) {
        recyclerView.setItemAnimator(new c.a.a.a.b_2());
        adapter.replaceItem(oldItem, newItem);
        // The reset is posted to the main looper, and the null check covers the field being empty
        // when the delayed run happens.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.setItemAnimator(null);
                }
            }
        }, 1000);
    }

    @Override
    public void showProgress() {
        // Only stops the refresh spinner; onUriReceived is where it is turned on.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showWarning(String message) {
        AnalyticsTracker.trackChatClicked();
        // The chat opens only for the feature-rule country group; elsewhere only the click is
        // tracked.
        if (FeatureRules.isParaguayHondurasColombiaGroup()) {
            openInvoiceAddress();
        }
    }

    private void openInvoiceAddress() {
        ZopimChatLauncher.startChat(getActivity(), "seccion_direccion_factura");
    }

    @Override
    public void updateInvoice(PostpaidModels.Invoice invoice) {
        // For a mobile service under the Colombia rule the contract number is the download key,
        // otherwise the plan number. Both pass "Latest" as the type, while showInvoiceItem passes
        // "History".
        if (SessionState.isMobileService() && FeatureRules.isColombiaSelected()) {
            downloadInvoicePdf(invoice.contractNumber(), invoice.billingCycle(), invoice.serial(),
                    invoice.billingEndDate(), invoice.formattedBillingEndDate(), "Latest");
        } else {
            downloadInvoicePdf(invoice.planNumber(), invoice.billingCycle(), invoice.serial(),
                    invoice.billingEndDate(), invoice.formattedBillingEndDate(), "Latest");
        }

        ZalbetiaAnalytics.addFlag("DownloadPDF");

        // endSession needs an attached activity, so it is skipped when the fragment is detached.
        if (isAdded()) {
            ZalbetiaAnalytics.endSession(getActivity());
        }
    }

    @Override
    public void showInvoiceItem(PostpaidModels.InvoiceItem invoiceItem) {
        downloadInvoicePdf(invoiceItem.planNumber(), invoiceItem.billingCycle(), invoiceItem.serial(),
                invoiceItem.billingEndDate(), invoiceItem.formattedBillingEndDate(), "History");
        ZalbetiaAnalytics.addFlag("DownloadPDF");

        if (isAdded()) {
            ZalbetiaAnalytics.endSession(getActivity());
        }
    }

    public void downloadInvoicePdf(String planNumber, String billingCycle, String serial, Date billingEndDate,
                                   String formattedDate, String type) {
        // The check applies only from Android M, where runtime permissions exist; on older
        // versions the second operand is false and the download goes ahead. The request is stored
        // before asking, so onGranted can replay it.
        if (!PermissionUtil.hasStoragePermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            a_2.a("handleInvoicePdf we DO NOT have the permission");
            storePendingDownload(planNumber, billingCycle, serial, billingEndDate, formattedDate, type);
            PermissionUtil.requestStoragePermission(getActivity());
            return;
        }

        // Order matters: a cached file is opened without any connectivity check, and only a
        // missing file needs the network.
        if (InvoiceDownloader.getInstance().invoiceFileExists(planNumber)) {
            String fileName = InvoiceDownloader.getInstance().getInvoicePdfFileName(planNumber);
            String filePath = AppPreferences.getInstance().getInvoiceName(fileName);
            a_2.a("handlePDF SharedPrefs filePath: %s", filePath);
            // The stored preference value is the file's path, which the file provider turns into a
            // content URI.
            openPdf(JuvoFileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".juvo.provider", new File(filePath)));
        } else {
            if (!NetworkUtil.isConnected()) {
                // Offline with no cached file leads to the no-connection screen instead of a
                // download attempt.
                startActivity(new Intent(getActivity(), NoConnectionActivity.class));
            } else {
                InvoiceDownloader.getInstance().downloadInvoice(planNumber, billingCycle, serial, billingEndDate, formattedDate, type);
            }
        }
    }

    private void openPdf(Uri result) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read-URI grant lets the chosen viewer read a content URI such as the file-provider
        // one. NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.setDataAndType(result, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser is shown each time; a missing handler raises ActivityNotFoundException, which
        // is caught.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.open_invoice)));
        } catch (ActivityNotFoundException e) {
        }
    }

    private void storePendingDownload(String planNumber, String billingCycle, String serial, Date billingEndDate,
                                      String formattedDate, String type) {
        this.pendingPlanNumber = planNumber;
        this.pendingBillingCycle = billingCycle;
        this.pendingSerial = serial;
        this.pendingBillingEndDate = billingEndDate;
        this.pendingFormattedBillingEndDate = formattedDate;
        this.pendingType = type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are handed to PermissionUtil with this fragment as the callback target.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGranted() {
        a_2.a("PermissionGranted");
        AnalyticsTracker.trackStoragePermissionGranted();
        // Replays the request stored by storePendingDownload; the stored values are not cleared
        // afterwards.
        downloadInvoicePdf(pendingPlanNumber, pendingBillingCycle, pendingSerial,
                pendingBillingEndDate, pendingFormattedBillingEndDate, pendingType);
    }

    @Override
    public void onDenied() {
        // When hasFragmentStoragePermission returns true, only the denial is tracked. Otherwise
        // the dialog is shown so the user can grant storage access from the app's system settings.
        if (PermissionUtil.hasFragmentStoragePermission(this)) {
            a_2.a("PermissionDenied Can ask for it again");
            AnalyticsTracker.trackStoragePermissionDenied();
        } else {
            a_2.a("PermissionDenied Can't ask for it again");
            AnalyticsTracker.trackStoragePermissionCanNotAsk();
            showStoragePermissionDialog();
        }
    }

    private void showStoragePermissionDialog() {
        View confirmationView = View.inflate(getActivity(), R.layout.confirm_action_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(confirmationView);
        final AlertDialog dialog = builder.create();

        TextView title = (TextView) confirmationView.findViewById(R.id.confirm_action_dialog_title);
        title.setText(getString(R.string.external_storage_permission_dialog_title));

        TextView message = (TextView) confirmationView.findViewById(R.id.confirm_action_dialog_message);
        message.setText(getString(R.string.external_storage_permission_dialog_message));

        Button cancelButton = (Button) confirmationView.findViewById(R.id.confirm_action_dialog_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button confirmButton = (Button) confirmationView.findViewById(R.id.confirm_action_dialog_confirm_Button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AnalyticsTracker.trackStoragePermissionSettings();
                // Opens this app's details page in system settings, addressed by a package URI
                // built from the activity's package name.
                Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null));
                appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(appSettingsIntent);
            }
        });
        dialog.show();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The action button is refreshed before the banner is shown; its listener, set in
        // onCreateView, calls loadInvoices.
        unknownErrorBanner.refreshActionButton();
        unknownErrorBanner.show();
    }

    public void loadInvoices() {
        presenter.loadInvoices();
    }

    @Override
    public void hideProgress() {
        unknownErrorBanner.hide();
    }

    private void initPermissionHelper() {
        // Created and bound only while the field is null.
        if (lifecycleHelper == null) {
            lifecycleHelper = new CustomTabsManager();
            lifecycleHelper.bind(getActivity());
        }
    }

    private void releasePermissionHelper() {
        if (lifecycleHelper != null)
            lifecycleHelper.unbind(getActivity());
    }

    @Override
    public void showPaymentOption(PaymentSession paymentSession) {
        // A session with at least one stored card goes to payment confirmation; with none it goes
        // to adding a card, passing 0 as the third argument.
        if (paymentSession.getStoredCardCount() > 0) {
            startActivity(CardPaymentConfirmationActivity.newIntent(getActivity(), paymentSession));
        } else {
            startActivity(AddCardActivity.createIntent(getActivity(), paymentSession, 0));
        }
    }

    @Override
    public void removePaymentOption(PaymentSession paymentSession) {
        // A null session does nothing; otherwise the card payment is tracked before confirmation
        // opens.
        if (paymentSession != null) {
            logCardPayment(paymentSession);
            startActivity(CardPaymentConfirmationActivity.newIntent(getActivity(), paymentSession));
        }
    }

    private void logCardPayment(PaymentSession paymentSession) {
        StoredCards cards = paymentSession.getStoredCards();
        PostpaidModels.CreditCardPaymentItem item = paymentSession.createPaymentItem();
        PostpaidModels.CreditCard card = cards.getSelectedCard();
        String email = SessionState.getEmail();

        // The amount is formatted with %f in the default locale, so 25.5 becomes "25.500000" where
        // the point is the separator, and a missing payment item gives "". The has-email flag is
        // the negation of StringUtil.isEmpty, and a null email is sent as "".
        AnalyticsTracker.trackPaymentCardOnFile((item == null ? "" : String.format("%f", item.amount())), card.type(),
                !StringUtil.isEmpty(email), (email == null ? "" : email));
    }

    @Override
    public void showServiceSubscription(JuvoModels.ServiceSubscription selectedService) {
        // Built only while the field is null, so later calls keep the first message; the
        // home-account tracking at the end runs on every call.
        if (cardManagementBannerCard == null) {
            String subscription;
            String analyticsLabel;
            // The number shown depends on the service: the MSISDN for mobile, the formatted
            // account id under the Guatemala rule, otherwise the digits of the home id. Mobile and
            // home also use different analytics labels.
            if (SessionState.isMobileService()) {
                subscription = selectedService.msisdn();
                analyticsLabel = "tigoId_oauth";
            } else {
                if (FeatureRules.isGuatemalaRegion()) {
                    subscription = PhoneUtil.getFormattedNationalNumber(SessionState.getAccountId());
                } else {
                    subscription = StringUtil.digitsOnly(selectedService.homeid());
                }
                analyticsLabel = "tigoId_oauth_home";
            }

            String message = String.format(getString(R.string.card_management_confirmation_message_format), subscription);

            BannerViewModel bannerViewModel = new BannerViewModel(
                    BannerViewModel.BannerStyle.SUCCESS,
                    null, message, getString(R.string.card_management_confirmation_button));

            // The banner's action opens the usage section with the chosen analytics label.
            bannerViewModel.setActionListener(() -> openSection(analyticsLabel));

            bannerViewModel.setDismissVisible(true);

            cardManagementBannerCard = new HomeBannerCardLvi(bannerViewModel, adapter::removeItem);
            adapter.addItem(cardManagementBannerCard);
        }

        AnalyticsTracker.trackHomeAccountDefault();
    }

    private void openSection(String analyticsLabel) {
        // Skipped when detached; the cast requires the host activity to be a HomeActivity.
        if (isAdded()) {
            ((HomeActivity) getActivity()).openSection(analyticsLabel, "usage");
        }
    }
}
