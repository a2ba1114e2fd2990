/*
 * A list card that shows the subscriptions in its own nested, vertical RecyclerView, using
 * SubscriptionsAdapter. setSubscriptions stores the list, and bindViewHolder builds a fresh layout
 * manager and adapter from it each time the card is bound. A null or empty list binds an adapter
 * over an empty list, so the inner list shows no rows.
 */
package com.milalor.tigopostpaid.ui.lvi.subscriptions;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsLvi implements LviItem<SubscriptionsLvi.SubscriptionsHolder> {
    private List<PostpaidModels.Subscription> subscriptions;
    private SubscriptionsAdapter adapter;

    @Override
    public void bindViewHolder(SubscriptionsHolder holder, int position) {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        // Nested scrolling is off so the inner list scrolls with the outer list instead of on its
        // own.
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setNestedScrollingEnabled(false);

        // The null check comes first so size() is never called on null.
        if (subscriptions != null && subscriptions.size() > 0) {
            adapter = new SubscriptionsAdapter(subscriptions);
        } else {
            adapter = new SubscriptionsAdapter(new ArrayList<PostpaidModels.Subscription>());
        }
        holder.recyclerView.setAdapter(adapter);
    }

    public void setSubscriptions(List<PostpaidModels.Subscription> subscriptions) {
        // The field is updated even for null or empty input. The adapter built here is not
        // attached to any holder, so the new list appears at the next bindViewHolder, which
        // rebuilds the adapter from this field.
        this.subscriptions = subscriptions;
        if (subscriptions != null && subscriptions.size() > 0) {
            adapter = new SubscriptionsAdapter(subscriptions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getType() {
        return 106;
    }

    public static class SubscriptionsHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public SubscriptionsHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.subscriptions_recyclerView);
        }

        public static SubscriptionsHolder create(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subscriptions_card_view, parent, false);
            return new SubscriptionsHolder(v);
        }
    }
}
