/*
 * Fills a RecyclerView with one row per subscription in the list passed to the constructor. The
 * adapter keeps a reference to that list, and getItemCount and bindItem both read it.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindItem, which build and
 * fill a SubscriptionItemHolder. Every row's button records an analytics event and then opens the
 * same fixed deep link, whichever subscription it shows.
 */
package com.milalor.tigopostpaid.ui.lvi.subscriptions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppLauncher;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class SubscriptionsAdapter extends RecyclerView.Adapter {
    private List<PostpaidModels.Subscription> subscriptions;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns SubscriptionItemHolder.
        bindItem((SubscriptionItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SubscriptionsAdapter(List<PostpaidModels.Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * The type argument is ignored, so every row inflates the same layout.
     */
    public SubscriptionItemHolder createHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscriptions_item, parent, false);
        return new SubscriptionItemHolder(v);
    }

    public void bindItem(SubscriptionItemHolder holder, int position) {
        PostpaidModels.Subscription subscription = subscriptions.get(position);
        holder.nameView.setText(subscription.name());
        holder.descriptionView.setText(subscription.description());

        // A new listener replaces the one a recycled row held before. It does not capture position
        // or subscription, so every button behaves the same way.
        holder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase event is tracked before the deep link opens.
                AnalyticsTracker.trackSubscriptionPurchase();
                AppLauncher.openDeepLink(v.getContext(), "com.directoriotigo.hwm", "com.tigo.shop://top/balances", true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list would throw here. The list is read live, so changes to it show up only after
        // the adapter is notified.
        return subscriptions.size();
    }

    public static class SubscriptionItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descriptionView;
        TextView buttonView;

        public SubscriptionItemHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.subscriptions_item_name);
            this.descriptionView = (TextView) itemView.findViewById(R.id.subscriptions_item_desc);
            this.buttonView = (TextView) itemView.findViewById(R.id.subscriptions_item_button);
        }
    }
}
