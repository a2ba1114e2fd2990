/*
 * Renders a RecyclerView card that summarises a postpaid account and starts bill payment from it.
 * Callers first push data in through the setters; bindViewHolder then shows an error message, an
 * empty message, or one of three country-specific detail layouts. A single detail view is kept in
 * a field and reused across binds. A pay click goes through startPayment, then either an amount
 * dialog or submitPayment directly. Payment ends in a native PaymentSession handed to
 * paymentListener or a payment-form URL handed to linkHandler. The card reads the fields
 * amountDue, totalDebt, invoice, formUrl and the unpaid-invoice count when it binds and when it is
 * clicked.
 */
package com.milalor.tigopostpaid.ui.lvi.accountinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.App;
import com.milalor.tigopostpaid.ui.PaymentSelectionListener;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.billing.InvoiceContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.payment.checkout.InvoicePayment;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.AppLauncher;
import com.milalor.tigopostpaid.util.CurrencyFormatter;
import com.milalor.tigopostpaid.util.DateFormatter;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.Invoice;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.InvoiceItem;

import hn.com.tigo.tigoapp.R;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Holds only data and callbacks; views live in the holder, except the detail view accountView,
 * which is owned here and moved between holders.
 */
public class AccountInfoItem implements LviItem<AccountInfoItem.AccountInfoViewHolder> {
	/**
	 * Receives the current invoice when the download-PDF row is tapped.
	 */
	private InvoiceContract.InvoiceView listener;
    /**
     * Full amount owed, used as the dialog default and the native payment amount; must be set
     * before any payment path runs, or toString throws NullPointerException.
     */
    private BigDecimal amountDue;
    private Invoice invoice;
    private boolean invoiceError;
    /**
     * Detail layout inflated on the first country-specific bind and reused by every later bind,
     * whichever branch runs then.
     */
    private View accountView;
    private String totalDebt;
    private String formUrl;
    private UriCallback linkHandler;
    private PaymentSelectionListener paymentListener;
    /**
     * Filled by countUnpaidInvoices and read only by the Bolivia binder, which requires it to be
     * above zero before showing latestInvoiceItem.
     */
    private int pendingInvoiceCount = 0;
    private InvoiceItem latestInvoiceItem;

    public AccountInfoItem(InvoiceContract.InvoiceView listener) {
        this.listener = listener;
    }

    /**
     * Caches the card's child views once per inflated card so binds avoid repeated lookups.
     */
    public static class AccountInfoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout invoicesLayout;
        private TextView noInvoicesText;
        private LinearLayout downloadPdfLayout;
        private ImageView paymentButtonImage;
        private LinearLayout accountInfoView;
        private TextView titleText;
        private RelativeLayout paymentLinkView;
        private RelativeLayout tigoMoneyLinkView;

        public AccountInfoViewHolder(View view) {
            super(view);
            invoicesLayout = (LinearLayout) view.findViewById(R.id.invoices_layout);
            noInvoicesText = (TextView) view.findViewById(R.id.no_invoices_available_text);
            downloadPdfLayout = (LinearLayout) view.findViewById(R.id.account_info_download_pdf_layout);
            paymentButtonImage = (ImageView) view.findViewById(R.id.payment_button_image_view);
            accountInfoView = (LinearLayout) view.findViewById(R.id.account_info_view);
            titleText = (TextView) view.findViewById(R.id.account_info_title);
            paymentLinkView = (RelativeLayout) view.findViewById(R.id.payment_link_view);
            tigoMoneyLinkView = (RelativeLayout) view.findViewById(R.id.tigo_money_payment_link_view);

            // Home-service sessions get a different title; the El Salvador binder later overwrites
            // the title either way.
            if (!SessionState.isMobileService()) {
                titleText.setText(R.string.account_info_card_home_service_title);
            }
        }
        public static AccountInfoViewHolder create(ViewGroup parentView) {
            View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.account_info_card_view, parentView, false);
            return new AccountInfoViewHolder(view);
        }
    }

    /**
     * Checks the cases in order: error flag first, then a missing invoice in legacy-billing
     * countries, then the country layouts. The first two return early, so those cards never get
     * the PDF, pay-button, payment-link or Tigo Money listeners.
     */
    @Override
    public void bindViewHolder(AccountInfoViewHolder viewHolder, int position) {

        if (invoiceError) {
            viewHolder.invoicesLayout.setVisibility(View.GONE);
            // Corporate customers see a fixed explanatory message instead of the generic error
            // text.
            viewHolder.noInvoicesText.setText(FeatureRules.isCorporateCustomer() ?
                    R.string.account_info_corporate_user_message : R.string.account_info_error_occurred);
            viewHolder.noInvoicesText.setVisibility(View.VISIBLE);
            hideCommonDetails();
            return;
        }
        else if (FeatureRules.isLegacyBillingCountry() && invoice == null) {
            viewHolder.invoicesLayout.setVisibility(View.GONE);
            viewHolder.noInvoicesText.setVisibility(View.VISIBLE);
            hideCommonDetails();
            return;
        }
        else if (FeatureRules.isElSalvador()){
            bindElSalvadorAccount(viewHolder, invoice);
        }
        else if (FeatureRules.isBoliviaFlagged()) {
            bindBoliviaAccount(viewHolder, invoice);
        }
        else {
            bindCommonAccount(viewHolder, invoice);
        }

        // Reached only for the country layouts; resets the visibility that an earlier error or
        // empty bind may have changed on this recycled holder.
        viewHolder.noInvoicesText.setVisibility(View.GONE);
        viewHolder.invoicesLayout.setVisibility(View.VISIBLE);

        viewHolder.downloadPdfLayout.setOnClickListener(this::onDownloadPdfClick);

        bindPaymentButton(viewHolder);
        bindPaymentLink(viewHolder);
        bindTigoMoneyLink(viewHolder);
    }

    /**
     * Sends the invoice field as it is at click time, not at bind time, so a later setInvoice call
     * is reflected without rebinding.
     */
    private void onDownloadPdfClick(View view) {
        AnalyticsTracker.trackDownloadLatestPdf();
        listener.updateInvoice(invoice);
    }

    /**
     * Shown for Colombia/Guatemala postpaid when a form URL exists, or for non-corporate Guatemala
     * when the gateway config is on; otherwise hidden so a recycled holder drops a stale
     * listener's view.
     */
    private void bindPaymentButton(AccountInfoViewHolder viewHolder) {
        if ((FeatureRules.isColombiaOrGuatemalaPostpaid() && !StringUtil.isEmpty(formUrl)) ||
            (FeatureRules.isGuatemalaNonCorporate() && AppConfig.isPaymentGatewayEnabled())) {
            viewHolder.paymentButtonImage.setVisibility(View.VISIBLE);
            Context context = viewHolder.paymentButtonImage.getContext();
            // The context is captured once at bind time and reused by the lambda on each click.
            viewHolder.paymentButtonImage.setOnClickListener(view -> onPayClick(context, view));
        }
        else {
            viewHolder.paymentButtonImage.setVisibility(View.GONE);
        }
    }

    private void onPayClick(Context context, View view) {
        startPayment(context);
    }

    /**
     * The link row needs a non-empty formUrl as well as a central-region country, since the
     * website path cannot run without it.
     */
    private void bindPaymentLink(AccountInfoViewHolder viewHolder) {
        if (FeatureRules.isCentralRegionCountry() && !StringUtil.isEmpty(formUrl)) {
            viewHolder.paymentLinkView.setVisibility(View.VISIBLE);
            Context context = viewHolder.paymentLinkView.getContext();
            viewHolder.paymentLinkView.setOnClickListener(view -> onPaymentLinkClick(context, view));
        }
        else {
            viewHolder.paymentLinkView.setVisibility(View.GONE);
        }
    }

    private void onPaymentLinkClick(Context context, View view) {
        startPayment(context);
    }

    /**
     * Unlike the other two payment entry points, this one depends only on the country rule, with
     * no URL or config check.
     */
    private void bindTigoMoneyLink(AccountInfoViewHolder viewHolder) {
        if (FeatureRules.isCentralRegionCountryStrict()) {
            Context context = viewHolder.tigoMoneyLinkView.getContext();
            viewHolder.tigoMoneyLinkView.setVisibility(View.VISIBLE);
            viewHolder.tigoMoneyLinkView.setOnClickListener(view -> onTigoMoneyClick(context, view));
        }
        else {
            viewHolder.tigoMoneyLinkView.setVisibility(View.GONE);
        }
    }

    private void onTigoMoneyClick(Context context, View view) {
        openTigoMoney(context);
    }

    /**
     * Builds the Tigo Money deep link; a reference id is appended only for active Honduras, made
     * of the digits of the national MSISDN.
     */
    private void openTigoMoney(Context context) {
        String link = "tigomoneyapp://hn/BillPayment/Bill_Pay_ReferenceForm?companyid=00";
        link += FeatureRules.isHondurasActive()
                ? "&referenceid=" + StringUtil.digitsOnly(PhoneUtil.getNationalNumber(SessionState.getMsisdn()))
                : "";

        // openDeepLink reports whether the app could be opened; on false the user is sent to the
        // store listing for the same package instead, and analytics records which case happened.
        if (AppLauncher.openDeepLink(context, "hn.tigo.mfsapp", link, false)) {
            AnalyticsTracker.trackPagarClick("OpenTigoMoney");
        }
        else {
            AnalyticsTracker.trackPagarClick("InstallTigoMoney");
            AppLauncher.openStorePage(context, "hn.tigo.mfsapp");
        }
    }

    /**
     * Only the default Guatemala setup lets the user pick an amount; every other setup calls
     * submitPayment with null, which means the full amount natively or no amount parameters on the
     * website.
     */
    private void startPayment(Context context) {
        if (FeatureRules.isGuatemalaDefault()) {
            showPaymentDialog(context);
        }
        else {
            submitPayment(null);
        }
    }

    /**
     * Builds the full/partial amount dialog. The full amount is fixed as a string when the dialog
     * opens, so all listeners compare against the same value even if amountDue changes later.
     */
    private void showPaymentDialog(Context context) {
        final String amount = amountDue.toString();
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.account_info_bill_payment_dialog);
        final RadioButton payInFullRadio = (RadioButton) dialog.findViewById(R.id.pay_in_full);
        final RadioButton partialAmountRadio = (RadioButton) dialog.findViewById(R.id.pay_partial_amount);
        final EditText partialAmountEdit = (EditText) dialog.findViewById(R.id.pay_partial_amount_edit_text);
        final TextView payFullAmountText = (TextView) dialog.findViewById(R.id.pay_full_amount);
        final TextView partialCurrencyText = (TextView) dialog.findViewById(R.id.pay_partial_currency_symbol);
        final TextView payButton = (TextView) dialog.findViewById(R.id.bill_payment_dialog_button);

        // Assigns the placeholder to the field itself, so later binds and the native payment also
        // see "----" instead of an empty total.
        if (StringUtil.isEmpty(totalDebt)) {
            totalDebt = "----";
        }
        payFullAmountText.setText(totalDebt);
        payFullAmountText.setTypeface(null, Typeface.BOLD);

        partialCurrencyText.setText(CurrencyFormatter.getCurrencySymbol());
        // Locale.US keeps a dot as the decimal separator so the float parsing below reads the
        // text; for example, an amountDue of 150.5 is shown as "150.50".
        partialAmountEdit.setText(String.format(Locale.US, "%.2f", amountDue));
        // Re-evaluates the confirm button on every keystroke using the current radio state.
        partialAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton(payButton, amount, partialAmountEdit.getText().toString(), partialAmountRadio.isChecked());
            }
        });
        // Sets the button state once before any input, because the watcher fires only on later
        // edits.
        updateConfirmButton(payButton, amount, partialAmountEdit.getText().toString(),
                partialAmountRadio.isChecked());

        payInFullRadio.setOnClickListener(view -> disablePartialPayment(partialAmountEdit, partialCurrencyText,
                payFullAmountText, payButton, amount, partialAmountRadio, view));

        partialAmountRadio.setOnClickListener(view -> enablePartialPayment(partialAmountEdit, partialCurrencyText,
                payFullAmountText, payButton, amount,partialAmountRadio, view));

        payButton.setOnClickListener(view -> onConfirmPayment(amount, partialAmountRadio,
                partialAmountEdit, dialog, view));

        dialog.show();

        AnalyticsTracker.trackPayInvoiceAmountLoaded();
    }

    /**
     * Switches to full payment: the edit box is locked and the full amount is passed as both
     * values, so the partial-limit check always passes here.
     */
    private void disablePartialPayment(EditText partialAmountEdit, TextView partialCurrencyText, TextView payFullAmountText,
                                       TextView payButton, String amount, RadioButton partialAmountRadio, View view) {
        partialAmountEdit.setEnabled(false);
        partialAmountEdit.setTypeface(null, Typeface.NORMAL);
        partialCurrencyText.setTypeface(null, Typeface.NORMAL);
        payFullAmountText.setTypeface(null, Typeface.BOLD);
        updateConfirmButton(payButton, amount, amount, partialAmountRadio.isChecked());
    }

    /**
     * Switches to partial payment and moves the cursor to the end of the existing text so typing
     * appends to it.
     */
    void enablePartialPayment(EditText partialAmountEdit, TextView partialCurrencyText, TextView payFullAmountText,
                                      TextView payButton, String amount, RadioButton partialAmountRadio, View view) {
        partialAmountEdit.setEnabled(true);
        partialAmountEdit.setSelection(partialAmountEdit.getText().length());
        partialAmountEdit.setTypeface(null, Typeface.BOLD);
        partialCurrencyText.setTypeface(null, Typeface.BOLD);
        payFullAmountText.setTypeface(null, Typeface.NORMAL);
        updateConfirmButton(payButton, amount, partialAmountEdit.getText().toString(),
                partialAmountRadio.isChecked());
    }

    /**
     * Uses the edit text only when the partial radio is checked. The button's enabled state is the
     * only guard on the upper limit; here only a zero value is rejected, and then the dialog stays
     * open.
     */
    private void onConfirmPayment(String amount, RadioButton partialAmountRadio,
                                  EditText partialAmountEdit, Dialog dialog, View view) {
        String selectedAmount = amount;
        if (partialAmountRadio.isChecked()) {
            selectedAmount = partialAmountEdit.getText().toString();
        }

        // A value that parses to zero, including empty text, submits nothing and leaves the dialog
        // open.
        float minAmount = StringUtil.parseFloatOrZero(selectedAmount);
        if (minAmount != 0) {
            submitPayment(selectedAmount);
            AnalyticsTracker.trackPayInvoiceAmountSubmitted(selectedAmount, partialAmountRadio.isChecked());
            dialog.dismiss();
        }
    }

    /**
     * Enabled only when the partial value does not exceed the full amount, the chosen amount is
     * positive, and a selected partial is not zero. For example, with full 150.50: partial "80"
     * selected gives enabled, "200" gives disabled, "0" gives disabled.
     */
    private void updateConfirmButton(TextView button, String amount, String partial, boolean partialSelected) {
        Context context = button.getContext();
        float fullAmount = StringUtil.parseFloatOrZero(amount);
        float partialAmount = StringUtil.parseFloatOrZero(partial);
        float chosenAmount = (partialSelected) ? partialAmount : fullAmount;
        // The partial-limit check applies even when the full radio is chosen;
        // disablePartialPayment passes the full amount as the partial value to satisfy it.
        final boolean enabled = partialAmount <= fullAmount && chosenAmount > 0 && !(partialSelected && partialAmount == 0);

        button.setEnabled(enabled);
        button.setTextColor(enabled ? ContextCompat.getColor(context, R.color.light_blue) :
                ContextCompat.getColor(context, R.color.gray));
    }

    /**
     * Non-corporate Guatemala pays natively; every other case opens the payment-form website.
     */
    private void submitPayment(String amount) {
        if (FeatureRules.isGuatemalaNonCorporate()) {
            submitNativePayment(amount);
        }
        else {
            openPaymentWebsite(amount);
        }
    }

    /**
     * Without a registered listener the payment is silently dropped.
     */
    private void submitNativePayment(String amount) {
        if (paymentListener == null) {
            return;
        }

        // A null or empty amount means the full amount due, as used by startPayment's non-dialog
        // path.
        if (StringUtil.isEmpty(amount)) {
            amount = amountDue.toString();
        }

        String accountKey = SessionState.getActiveAccountKey();
        // Carries both the chosen amount and the full amount due, plus the total debt text, so the
        // checkout can show them side by side.
        InvoicePayment payment = new InvoicePayment(accountKey, amount, invoice, amountDue.toString(), totalDebt);
        PaymentSession session = new PaymentSession(payment);

        paymentListener.onPaymentSelected(session);
    }

    /**
     * Both the URI callback and a form URL are required; when either is missing only a failure
     * event is recorded.
     */
    private void openPaymentWebsite(String amount) {
        if (linkHandler == null || StringUtil.isEmpty(formUrl)) {
            AnalyticsTracker.trackOpenCreditCardUrlFailed();
            return;
        }

        StringBuilder builder = new StringBuilder(formUrl);
        // Adds "?" only when the URL has no query yet. Each parameter then starts with "&", so a
        // bare form URL F becomes F?&msisdn=... .
        builder.append(formUrl.contains("?") ? "" : "?");

        if (SessionState.isMobileService()) {
            builder.append("&msisdn=");
            builder.append(StringUtil.digitsOnly(PhoneUtil.getNationalNumber(SessionState.getMsisdn())));
        }
        if (SessionState.hasEmail()) {
            builder.append("&email=");
            // '@' is left unencoded so the address stays readable in the query.
            builder.append(Uri.encode(SessionState.getEmail(), "@"));
        }
        // Amount parameters are appended only for a chosen amount, with the fragment last so it
        // stays after the whole query string.
        if (!StringUtil.isEmpty(amount)) {
            builder.append("&mobile=1&source=mta&amount=");
            builder.append(amount);
            builder.append("&currency=");
            builder.append("HNL");
            builder.append("#!/ingresar_datos_tarjeta");
        }

        linkHandler.onUriReceived(Uri.parse(builder.toString()));
        AnalyticsTracker.trackOpenCreditCardUrl();
    }

    /**
     * Moves the shared detail view into this holder's container. A View can have only one parent,
     * so it is first detached from wherever the previous bind placed it.
     */
    private void bindElSalvadorAccount(AccountInfoViewHolder viewHolder, Invoice invoice) {
        if (accountView == null) {
            accountView = View.inflate(viewHolder.accountInfoView.getContext(), R.layout.elselvador_account_info, null);
        }
        else {
            ((ViewGroup)accountView.getParent()).removeView(accountView);
        }
        viewHolder.accountInfoView.addView(accountView);
        // Visibility is restored on every bind because a null invoice below hides the whole
        // container.
        viewHolder.accountInfoView.setVisibility(View.VISIBLE);
        viewHolder.titleText.setText(R.string.account_info_card_sv_title);

        TextView totalDebtText = (TextView) accountView.findViewById(R.id.account_info_total_debt);
        TextView planNumberText = (TextView) accountView.findViewById(R.id.account_info_plan_number);
        TextView planExpirationText = (TextView) accountView.findViewById(R.id.account_info_plan_expiration_date);
        TextView lastBillAmountText = (TextView) accountView.findViewById(R.id.account_info_total_last_bill);

        if (StringUtil.isEmpty(totalDebt)) {
            totalDebtText.setVisibility(View.GONE);
        }
        else {
            totalDebtText.setText(totalDebt);
            totalDebtText.setVisibility(View.VISIBLE);
        }

        // The total-debt text is set before this check, but with no invoice the whole container is
        // hidden, so nothing from this layout shows.
        if (invoice == null) {
            viewHolder.accountInfoView.setVisibility(View.GONE);
            return;
        }

        planNumberText.setText(StringUtil.isEmpty(invoice.planNumber()) ? "" : invoice.planNumber());
        planExpirationText.setText(StringUtil.isEmpty(invoice.planExpirationDate()) ? "": invoice.planExpirationDate());
        lastBillAmountText.setText(StringUtil.isEmpty(invoice.formattedPlanCost()) ? "": invoice.formattedPlanCost());
    }

    /**
     * Fills the generic layout; the plan rows appear only for the LATAM country group and only
     * when an invoice exists, while the total debt shows whenever it is non-empty.
     */
    private void bindCommonAccount(AccountInfoViewHolder viewHolder, Invoice invoice) {
        if (accountView == null) {
            accountView = View.inflate(viewHolder.accountInfoView.getContext(), R.layout.common_account_info, null);
        }
        else {
            ((ViewGroup) accountView.getParent()).removeView(accountView);
        }
        viewHolder.accountInfoView.addView(accountView);

        TextView totalDebtText = (TextView) accountView.findViewById(R.id.account_info_total_debt);
        if (StringUtil.isEmpty(totalDebt)) {
            totalDebtText.setVisibility(View.GONE);
        }
        else {
            totalDebtText.setText(totalDebt);
            totalDebtText.setVisibility(View.VISIBLE);
        }

        // The PDF row follows the invoice, since the download handler sends the invoice to the
        // listener.
        if (invoice != null) {
            viewHolder.downloadPdfLayout.setVisibility(View.VISIBLE);
            if (FeatureRules.isLatamCountryGroup()) {
                showCommonDetails();

                TextView contractEndsText = (TextView) accountView.findViewById(R.id.account_info_contract_ends_message);
                TextView planNumberText = (TextView) accountView.findViewById(R.id.account_info_plan_number);
                TextView planExpirationText = (TextView) accountView.findViewById(R.id.account_info_plan_expiration_date);
                TextView invoiceStatusText = (TextView) accountView.findViewById(R.id.account_info_invoice_status);

                contractEndsText.setText(StringUtil.isEmpty(invoice.contractEndsMessage()) ? "" : invoice.contractEndsMessage());
                planNumberText.setText(getPlanIdentifier());
                planExpirationText.setText(StringUtil.isEmpty(invoice.planExpirationDate()) ? "" : invoice.planExpirationDate());
                invoiceStatusText.setText(invoice.status());
            }
            else {
                hideCommonDetails();
            }
        }
        else {
            hideCommonDetails();
            viewHolder.downloadPdfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the Bolivia layout: update date for any invoice, and pending-invoice details only when
     * unpaid items were counted.
     */
    private void bindBoliviaAccount(AccountInfoViewHolder viewHolder, Invoice invoice) {
        if (accountView == null) {
            accountView = View.inflate(viewHolder.accountInfoView.getContext(), R.layout.bolivia_account_info, null);
        }
        else {
            ((ViewGroup) accountView.getParent()).removeView(accountView);
        }
        viewHolder.accountInfoView.addView(accountView);

        TextView totalDebtText = (TextView) accountView.findViewById(R.id.account_info_total_debt);
        if (StringUtil.isEmpty(totalDebt)) {
            totalDebtText.setVisibility(View.GONE);
        }
        else {
            totalDebtText.setText(totalDebt);
            totalDebtText.setVisibility(View.VISIBLE);
        }

        if (invoice != null) {
            viewHolder.downloadPdfLayout.setVisibility(View.VISIBLE);
            TextView updateDateView = (TextView) accountView.findViewById(R.id.accountUpdateStatus);
            // The date text comes from the application context string resource, with the invoice
            // update time formatted into it.
            updateDateView.setText(App.getAppContext().getString(R.string.internet_usage_updated_date,
                    DateFormatter.formatDate(invoice.updateTime())));

            // All four conditions must hold; pendingInvoiceCount > 0 also guarantees
            // latestInvoiceItem was set during the last count rather than being a leftover value.
            if (FeatureRules.isLatamCountryGroup()
                    && !(invoice.invoiceItems() == null || invoice.invoiceItems().isEmpty())
                    && pendingInvoiceCount > 0
                    && latestInvoiceItem != null) {
                TextView invoiceAmountText = (TextView) accountView.findViewById(R.id.account_info_latest_invoice_amount);
                TextView expirationText = (TextView) accountView.findViewById(R.id.account_info_latest_invoice_expiration_date);
                TextView pendingInvoicesText = (TextView) accountView.findViewById(R.id.account_info_pending_invoices);

                pendingInvoicesText.setText(Integer.toString(pendingInvoiceCount));
                invoiceAmountText.setText(latestInvoiceItem.formattedBalance());
                expirationText.setText(latestInvoiceItem.formattedBillingEndDate());
            }
            else {
                hideBoliviaDetails();
            }
        }
        else {
            hideBoliviaDetails();
            viewHolder.downloadPdfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the cached view is the generic layout (root id common_account); on the other
     * layouts it does nothing, so it is harmless to call from the shared error paths.
     */
    private void hideCommonDetails() {
        if (accountView != null && accountView.getId() == R.id.common_account) {
            accountView.findViewById(R.id.account_info_contract_ends_message_layout).setVisibility(View.GONE);
            accountView.findViewById(R.id.account_info_plan_number_layout).setVisibility(View.GONE);
            accountView.findViewById(R.id.account_info_plan_expiration_date_layout).setVisibility(View.GONE);
            accountView.findViewById(R.id.account_info_invoice_status_layout).setVisibility(View.GONE);
        }
    }

    private void showCommonDetails() {
        if (accountView != null && accountView.getId() == R.id.common_account) {
            accountView.findViewById(R.id.account_info_contract_ends_message_layout).setVisibility(View.VISIBLE);
            accountView.findViewById(R.id.account_info_plan_number_layout).setVisibility(View.VISIBLE);
            accountView.findViewById(R.id.account_info_plan_expiration_date_layout).setVisibility(View.VISIBLE);
            // The invoice-status row is shown only when Colombia is enabled, even though the other
            // detail rows are shown.
            int visibility = FeatureRules.isColombiaEnabled() ? View.VISIBLE : View.GONE;
            accountView.findViewById(R.id.account_info_invoice_status_layout).setVisibility(visibility);
        }
    }

    /**
     * Like hideCommonDetails, it acts only on the Bolivia layout, identified by its root id.
     */
    private void hideBoliviaDetails() {
        if (accountView != null && accountView.getId() == R.id.bolivia_account) {
            accountView.findViewById(R.id.account_info_pending_invoices_layout).setVisibility(View.GONE);
            accountView.findViewById(R.id.account_info_latest_invoice_amount_layout).setVisibility(View.GONE);
            accountView.findViewById(R.id.account_info_latest_invoice_expiration_date_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Mobile Colombia shows the contract number, and every other case shows the plan number; empty
     * values become "". Reads the invoice field, so it is called only after the invoice is known
     * to be non-null.
     */
    private String getPlanIdentifier() {
        if (SessionState.isMobileService() && FeatureRules.isColombiaActive()) {
            return StringUtil.isEmpty(invoice.contractNumber()) ? "" : invoice.contractNumber();
        }
        return StringUtil.isEmpty(invoice.planNumber()) ? "" : invoice.planNumber();
    }

    /**
     * Counts unpaid items in list order and keeps the last unpaid one. For example, items [paid,
     * unpaid A, unpaid B] give a count of 2 and a latest item of B. latestInvoiceItem is not
     * cleared, so when nothing is unpaid it keeps its old value behind a count of 0.
     */
    private void countUnpaidInvoices(Invoice invoice) {
        pendingInvoiceCount = 0;
        if (invoice.invoiceItems() != null) {
            for (InvoiceItem item : invoice.invoiceItems()) {
                if (!item.isPaid()) {
                    ++pendingInvoiceCount;
                    latestInvoiceItem = item;
                }
            }
        }
    }

    public void setTotalDebt(String totalDebt) {
        this.totalDebt = totalDebt;
    }

    public void setAmountDue(BigDecimal amount) {
        this.amountDue = amount;
    }

    /**
     * The unpaid count is refreshed only when the Bolivia flag is on, since only the Bolivia
     * layout reads it.
     */
    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
        if (FeatureRules.isBoliviaFlagged()) {
            countUnpaidInvoices(invoice);
        }
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    /**
     * Takes effect on the next bind; the caller must rebind the item for the card to change.
     */
    public void showError() {
        invoiceError = true;
    }

    public void hideError() { invoiceError = false; }

    public void setLinkHandler(UriCallback callback) {
        this.linkHandler = callback;
    }

    public void setPaymentListener(PaymentSelectionListener listener) {
        this.paymentListener = listener;
    }

    /**
     * Returns the same constant for every instance, so all account cards report one item type to
     * the list.
     */
    @Override
    public int getType() {
        return 200;
    }
}
