/*
 * Shows the invoice history card. setInvoice and setNotAvailable store state, and bindViewHolder
 * reads it to fill the card with a new InvoicesAdapter each time. The not-available flag takes
 * priority over any stored invoice and shows a message chosen by whether the customer is
 * corporate. The listener given to the constructor is passed to every adapter, so row taps reach
 * the InvoiceView. Column headers follow the same FeatureRules checks as InvoicesAdapter rows, so
 * the balance and download columns appear in headers and rows together.
 */
package com.milalor.tigopostpaid.ui.lvi.invoices2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.billing.InvoiceContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.FeatureRules;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;

public class InvoicesHistoryLvi implements LviItem<InvoicesHistoryLvi.ViewHolder> {

    private InvoiceContract.InvoiceView listener;

    private InvoicesAdapter adapter;
    private PostpaidModels.Invoice invoice;

    private boolean notAvailable = false;

    public InvoicesHistoryLvi(InvoiceContract.InvoiceView listener) {
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // This path returns before any adapter is set, so the hidden inner list keeps whatever
        // adapter an earlier bind gave it.
        if (notAvailable) {
            holder.mRecyclerView.setVisibility(View.GONE);
            holder.mInvoicesHistoryNotAvailableText.setText(
                    FeatureRules.isCorporateCustomer()
                            ? R.string.account_info_corporate_user_message
                            : R.string.account_info_error_occurred);
            holder.mInvoicesHistoryNotAvailableText.setVisibility(View.VISIBLE);

            if (FeatureRules.isInvoiceColumnsVisible()) {
                bindInvoiceTitles(holder);
            }

            return;
        }

        holder.mRecyclerView.setVisibility(View.VISIBLE);
        // A fresh layout manager and adapter are set at every bind. The list does not scroll on
        // its own or take focus, which leaves scrolling to the host list.
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.mRecyclerView.setFocusable(false);
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        // A null invoice or a null item list gives an empty list plus the not-available text. That
        // text then shows whatever the layout or an earlier bind left in it.
        if (invoice != null && invoice.invoiceItems() != null) {
            adapter = new InvoicesAdapter(invoice.invoiceItems(), listener);
            holder.mInvoicesHistoryNotAvailableText.setVisibility(View.GONE);
        } else {
            adapter = new InvoicesAdapter(new ArrayList<>(), listener);
            holder.mInvoicesHistoryNotAvailableText.setVisibility(View.VISIBLE);
        }

        if (FeatureRules.isInvoiceColumnsVisible()) {
            bindInvoiceTitles(holder);
        }

        holder.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the balance header and switches the date and status headers to their alternate
     * strings; nothing here hides or resets them again.
     */
    private void bindInvoiceTitles(ViewHolder holder) {
        holder.mInvoiceBalanceTitle.setVisibility(View.VISIBLE);
        holder.mInvoiceDateTitle.setText(R.string.invoices_history_emission_alt);
        holder.mInvoiceStateTitle.setText(R.string.invoices_history_status_alt);
    }

    /**
     * Stores the invoice that the next bindViewHolder call reads; a null invoice is stored too.
     */
    public void setInvoice(PostpaidModels.Invoice invoice) {
        this.invoice = invoice;

        if (this.invoice != null && this.invoice.invoiceItems() != null) {
            adapter = new InvoicesAdapter(invoice.invoiceItems(), listener);
            adapter.notifyDataSetChanged();
        }
    }

    public void setNotAvailable(boolean notAvailable) {
        this.notAvailable = notAvailable;
    }

    @Override
    public int getType() {
        return 202;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.invoices_history_recyclerView)
        RecyclerView mRecyclerView;

        @BindView(R.id.invoices_history_not_available_text)
        TextView mInvoicesHistoryNotAvailableText;

        @BindView(R.id.invoice_date_column)
        TextView mInvoiceDateTitle;

        @BindView(R.id.invoice_state_column)
        TextView mInvoiceStateTitle;

        @BindView(R.id.invoice_balance_column)
        TextView mInvoiceBalanceTitle;

        @BindView(R.id.invoice_download_column)
        ImageView mInvoiceDownloadIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Visibility is decided once per holder, with the same rule InvoicesAdapter uses for
            // each row's PDF link.
            mInvoiceDownloadIcon.setVisibility(FeatureRules.isNotColombiaOrMenuHidden() ? View.VISIBLE : View.GONE);
        }

        public static ViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoices_history_card_view, parent, false);
            return new ViewHolder(itemView);
        }
    }
}
