/*
 * Binds invoice items to rows showing a date, a status, an optional balance and a PDF link.
 * Tapping the link logs an analytics event and then hands the item to the InvoiceView listener.
 * FeatureRules decides which extra views appear: the balance is checked at each bind, and the PDF
 * link is checked once per view holder when it is created.
 */
package com.milalor.tigopostpaid.ui.lvi.invoices2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.billing.InvoiceContract;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;

public class InvoicesAdapter extends RecyclerView.Adapter<InvoicesAdapter.InvoiceItemViewHolder> {

    private ArrayList<PostpaidModels.InvoiceItem> items;

    private InvoiceContract.InvoiceView listener;

    public InvoicesAdapter(ArrayList<PostpaidModels.InvoiceItem> items, InvoiceContract.InvoiceView listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public InvoiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoices_history_invoice_item, parent, false);
        return new InvoiceItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InvoiceItemViewHolder holder, int position) {
        final PostpaidModels.InvoiceItem item = items.get(position);

        // When the rule is false the balance view is not touched, so it keeps the visibility it
        // had from the layout or an earlier bind.
        if (FeatureRules.isInvoiceColumnsVisible()) {
            holder.balanceText.setText(item.formattedBalance());
            holder.balanceText.setVisibility(View.VISIBLE);
        }

        holder.dateText.setText(item.invoiceDate());
        holder.statusText.setText(item.status());

        // The lambda captures this row's item, and a recycled holder gets a new listener at each
        // bind, so a tap reports the item currently shown.
        holder.pdfText.setOnClickListener(view -> onInvoiceClick(item, view));
    }

    private void onInvoiceClick(PostpaidModels.InvoiceItem item, View v) {
        AnalyticsTracker.trackDownloadHistoryPdf();
        listener.showInvoiceItem(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class InvoiceItemViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        TextView statusText;
        TextView pdfText;
        TextView balanceText;

        public InvoiceItemViewHolder(View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.invoice_date);
            this.statusText = itemView.findViewById(R.id.invoice_status);
            this.pdfText = itemView.findViewById(R.id.invoice_pdf);
            this.balanceText = itemView.findViewById(R.id.invoice_balance);

            // The PDF link's visibility is set only here, so it is fixed for the life of the
            // holder. It matches the download column header in InvoicesHistoryLvi, which uses the
            // same rule.
            pdfText.setVisibility(FeatureRules.isNotColombiaOrMenuHidden() ? View.VISIBLE : View.GONE);
        }
    }
}
