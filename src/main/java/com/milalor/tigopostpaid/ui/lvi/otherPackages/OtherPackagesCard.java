/*
 * Shows a nested list of other-package balances and a last-updated line. Each bind creates a new
 * OtherPackagesAdapter over the stored balances, so a list set through setBalances takes effect at
 * the next bind.
 */
package com.milalor.tigopostpaid.ui.lvi.otherPackages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.DateFormatter;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherPackagesCard implements LviItem<OtherPackagesCard.CardViewHolder> {

    private List<PostpaidModels.Balance> balances;

    private OtherPackagesAdapter adapter;

    @Override
    public int getType() {
        return 103;
    }

    @Override
    public void bindViewHolder(CardViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // Nested scrolling and focus are turned off so the inner list sits inside the outer list
        // without scrolling on its own or taking focus.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setNestedScrollingEnabled(false);

        // A null or empty list falls back to an empty adapter, which keeps getItemCount away from
        // a null list.
        if (balances != null && balances.size() > 0) {
            adapter = new OtherPackagesAdapter(balances);
        } else {
            adapter = new OtherPackagesAdapter(new ArrayList<PostpaidModels.Balance>());
        }

        holder.recyclerView.setAdapter(adapter);
        // Shows the current time at bind, not the time the balances were fetched.
        holder.updatedDate.setText(context.getString(R.string.internet_usage_updated_date,
                DateFormatter.formatDate(new Date())));
    }

    public void setBalances(List<PostpaidModels.Balance> balances) {
        this.balances = balances;
        // Null or empty input only updates the field, and no adapter is built here.
        if (balances != null && balances.size() > 0) {
            adapter = new OtherPackagesAdapter(balances);
            adapter.notifyDataSetChanged();
        }
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        TextView updatedDate;

        public CardViewHolder(View itemView) {
            super(itemView);

            // recyclerView is private to this holder, yet the enclosing card still reads it, which
            // Java allows for nested classes.
            recyclerView = (RecyclerView) itemView.findViewById(R.id.other_packages_recyclerView);
            updatedDate = (TextView) itemView.findViewById(R.id.other_packages_updated_date_text);
        }

        public static CardViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_packages_card_view, parent, false);
            return new CardViewHolder(view);
        }
    }
}
