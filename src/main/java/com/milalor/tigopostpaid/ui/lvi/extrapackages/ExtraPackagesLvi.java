/*
 * Shows a card of extra balance packages. update stores the package list and a preformatted total,
 * and bindViewHolder later reads them into the card, building a new ExtraBalanceAdapter for the
 * inner list on each bind. A null list swaps the package layout for a no-data text, while an empty
 * list keeps the layout with an empty inner list. The inner RecyclerView is set not to scroll on
 * its own or take focus, so scrolling stays with the outer list that hosts this item.
 */
package com.milalor.tigopostpaid.ui.lvi.extrapackages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.ExtraBalance;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.DateFormatter;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExtraPackagesLvi implements LviItem<ExtraPackagesLvi.ExtraPackagesViewHolder> {

    private List<ExtraBalance> balances;
    private String total;
    private ExtraBalanceAdapter adapter;

    @Override
    public void bindViewHolder(ExtraPackagesViewHolder holder, int position) {
        // Null means update has not been called or was given a null list. The method stops here,
        // so the total, the date and the inner list keep whatever they showed before.
        if (balances == null) {
            holder.container.setVisibility(View.GONE);
            holder.noInvoicesText.setVisibility(View.VISIBLE);
            return;
        }

        Context context = holder.itemView.getContext();
        holder.container.setVisibility(View.VISIBLE);
        holder.noInvoicesText.setVisibility(View.GONE);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setNestedScrollingEnabled(false);

        // Only a non-empty list sets the total text; an empty list gets an empty adapter and
        // leaves the total text unchanged.
        if (balances != null && balances.size() > 0) {
            adapter = new ExtraBalanceAdapter(balances);
            holder.totalText.setText(total);
        } else {
            adapter = new ExtraBalanceAdapter(new ArrayList<>());
        }
        holder.recyclerView.setAdapter(adapter);

        // The date shown is the time of this bind, formatted by DateFormatter, so it changes each
        // time the item is rebound.
        holder.updatedDateText.setText(context.getString(R.string.internet_usage_updated_date, DateFormatter.format(new Date())));
    }

    /**
     * Stores the list and total that the next bindViewHolder call reads; a null or empty list
     * still replaces the stored values.
     */
    public void update(List<ExtraBalance> balances, String total) {
        this.balances = balances;
        this.total = total;

        if (this.balances != null && this.balances.size() > 0) {
            adapter = new ExtraBalanceAdapter(this.balances);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getType() {
        return 105;
    }

    public static class ExtraPackagesViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView noInvoicesText;
        private RecyclerView recyclerView;
        private TextView totalText;
        private TextView updatedDateText;

        public ExtraPackagesViewHolder(View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(R.id.extra_packages_layout);
            this.noInvoicesText = (TextView) itemView.findViewById(R.id.no_invoices_available_text);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.extra_packages_recyclerView);
            this.totalText = (TextView) itemView.findViewById(R.id.extra_packages_total);
            this.updatedDateText = (TextView) itemView.findViewById(R.id.extra_packages_updated_date_text);
        }

        public static ExtraPackagesViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_packages_card_view, parent, false);
            return new ExtraPackagesViewHolder(itemView);
        }
    }
}
