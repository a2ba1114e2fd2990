/*
 * Shows a nested list of balances and a last-updated line. bindViewHolder builds a new
 * MyPackagesAdapter from the stored balances, listener and url each time the card is bound. For
 * their values to reach the rows, setBalances, setListener and setUrl need to be called before the
 * bind.
 */
package com.milalor.tigopostpaid.ui.lvi.o;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.DateFormatter;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyPackagesCard implements LviItem<MyPackagesCard.CardViewHolder> {

    private List<PostpaidModels.Balance> balances;

    private MyPackagesAdapter adapter;

    private UriCallback listener;

    private StringBuilder url;

    @Override
    public int getType() {
        return 104;
    }

    @Override
    public void bindViewHolder(CardViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list, and the inner list is also made non-focusable.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setNestedScrollingEnabled(false);

        // A null or empty list becomes an empty adapter, so the card still shows, with zero rows.
        if (balances != null && balances.size() > 0) {
            adapter = new MyPackagesAdapter(balances, listener);
            adapter.setUrl(url);
        } else {
            adapter = new MyPackagesAdapter(new ArrayList<PostpaidModels.Balance>(), listener);
            adapter.setUrl(url);
        }

        holder.recyclerView.setAdapter(adapter);
        // The date shown is the time of binding, not the time the data was loaded.
        holder.updatedDate.setText(context.getString(R.string.internet_usage_updated_date,
                DateFormatter.formatDate(new Date())));
    }

    /**
     * An adapter is built here only for a non-empty list. A null or empty list just replaces the
     * field, and the next bind then shows no rows.
     */
    public void setBalances(List<PostpaidModels.Balance> balances) {
        this.balances = balances;
        if (balances != null && balances.size() > 0) {
            adapter = new MyPackagesAdapter(balances, listener);
            adapter.notifyDataSetChanged();
            adapter.setUrl(url);
        }
    }

    public void setListener(UriCallback listener) {
        this.listener = listener;
    }

    public void setUrl(StringBuilder url) {
        this.url = url;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        TextView updatedDate;

        public CardViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.my_packages_recyclerView);
            updatedDate = (TextView) itemView.findViewById(R.id.my_packages_updated_date_text);
        }

        public static CardViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_packages_card_view, parent, false);
            return new CardViewHolder(view);
        }
    }
}
