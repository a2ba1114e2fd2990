/*
 * A RecyclerView list item that shows a balance card with a usage figure, an "updated" line
 * stamped with the time of binding, and up to two action buttons. Callers fill it through
 * setUsageText, setPurchaseParams and setTransferParams, and bindViewHolder reads those fields
 * again on each bind. Each button is shown only when its FeatureRules region check passes and its
 * params builder has been set. A tap builds a Uri from the params string and the subscriber
 * number, adds the session email when there is one, and hands the Uri to the UriCallback given at
 * construction.
 */
package com.milalor.tigopostpaid.ui.lvi.corebalance;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.DateFormatter;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.Region;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

import java.util.Date;

/**
 * Lvi item which hosts the core balance card.
 *
 */
public class CoreBalanceItem implements LviItem<CoreBalanceItem.CoreBalanceViewHolder> {

    /**
     * Balance text for the card; bindViewHolder shows "0" instead when this is null or empty.
     */
    private String usageText;
    /**
     * Kept as builders, but bindViewHolder copies toString() into the click listener, so later
     * edits to a builder take effect only on the next bind.
     */
    private StringBuilder purchaseParams;
    private StringBuilder transferParams;

    /**
     * May be null; taps then send nothing, though the purchase path still records its analytics
     * event.
     */
    private UriCallback navigator;

    /**
     * Construct a new {@link CoreBalanceItem}.
     *
     * @param navigator the {@link UriCallback} that receives the Uris to open.
     */
    public CoreBalanceItem(UriCallback navigator) {
        this.navigator = navigator;
    }

    @Override
    public void bindViewHolder(final CoreBalanceViewHolder holder, int position) {
        Context cxt = holder.itemView.getContext();
        // balance
        if (StringUtil.isEmpty(usageText)) {
            holder.usageView.setText("0");
        } else {
            holder.usageView.setText(usageText);
        }

        // last updates
        holder.updatedDateView.setText(cxt.getString(R.string.internet_usage_updated_date, DateFormatter.format(new Date())));

        // purchase and transfer buttons
        String msisdn = Region.isOneOf(Region.GUATEMALA, Region.COLOMBIA) ? PhoneUtil.getNationalNumber(SessionState.getMsisdn()) : SessionState.getMsisdn();
        // The msisdn above is the national number in Guatemala and Colombia and the raw session
        // msisdn elsewhere. Both buttons take an explicit VISIBLE or GONE on every bind, so a
        // recycled holder never keeps a button from an earlier item.
        if (FeatureRules.isBoliviaHybridGuatemalaFixedOrColombia() && purchaseParams != null) {
            // The params are read at bind time and captured in the lambda.
            final String purchaseParam = purchaseParams.toString();
            holder.purchaseButton.setVisibility(View.VISIBLE);
            // This button goes through openTransfer, which is the path that also records a
            // recharge click.
            holder.purchaseButton.setOnClickListener(view -> openTransfer(purchaseParam, msisdn, view));
        } else {
            holder.purchaseButton.setVisibility(View.GONE);
        }

        // Shown only for Bolivia or Colombia, and only when transferParams has been set.
        if (FeatureRules.isBoliviaOrColombia() && transferParams != null) {
            final String transferParam = transferParams.toString();
            holder.transferButton.setVisibility(View.VISIBLE);
            // This button goes through openPurchase, which sends the Uri without an analytics
            // call.
            holder.transferButton.setOnClickListener(view -> openPurchase(transferParam, msisdn, view));
        } else {
            holder.transferButton.setVisibility(View.GONE);
        }
    }

    /**
     * The analytics event fires before any check, so it is recorded even when no Uri is sent. A
     * Uri is built and sent only when a navigator exists and the params string is non-empty.
     */
    private void openTransfer(String transferType, String msisdn, View view) {
        AnalyticsTracker.trackRechargeClick();
        if (navigator != null && !StringUtil.isEmpty(transferType)) {
            StringBuilder uri = new StringBuilder(String.format("", transferType, msisdn));
            if (SessionState.hasEmail()) {
                uri.append("&email=").append(Uri.encode(SessionState.getEmail(), "@"));
            }
            navigator.onUriReceived(Uri.parse(uri.toString()));
        }
    }

    /**
     * Builds the Uri the same way as openTransfer, including the optional email part, but records
     * no analytics.
     */
    private void openPurchase(String transferType, String msisdn, View view) {
        if (navigator != null && !StringUtil.isEmpty(transferType)) {
            StringBuilder uri = new StringBuilder(String.format("", transferType, msisdn));
            if (SessionState.hasEmail()) {
                uri.append("&email=").append(Uri.encode(SessionState.getEmail(), "@"));
            }
            navigator.onUriReceived(Uri.parse(uri.toString()));
        }
    }

    /**
     * Set the value of the balance text view.
     *
     * @param usageText the string you wish to show as the balance.
     */
    public void setUsageText(String usageText) {
        this.usageText = usageText;
    }

    public void setPurchaseParams(StringBuilder purchaseParams) {
        this.purchaseParams = purchaseParams;
    }

    public void setTransferParams(StringBuilder transferParams) {
        this.transferParams = transferParams;
    }

    @Override
    public int getType() {
        // Constant view type returned for every instance; the other items shown here return 95,
        // 108, 205, 206 and 207.
        return 102;
    }

    /**
     * View holder for {@link CoreBalanceItem}.
     */
    public static class CoreBalanceViewHolder extends RecyclerView.ViewHolder {

        TextView usageView;
        TextView updatedDateView;
        TextView purchaseButton;
        TextView transferButton;

        /**
         * Construct a new {@link CoreBalanceViewHolder}.
         *
         * @param itemView the inflated {@link CoreBalanceItem} layout.
         */
        public CoreBalanceViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder, so each bind reuses these references.
            usageView = (TextView) itemView.findViewById(R.id.core_balance_card_view_balance);
            updatedDateView = (TextView) itemView.findViewById(R.id.my_packages_updated_date_text);
            purchaseButton = (TextView) itemView.findViewById(R.id.purchase_button);
            transferButton = (TextView) itemView.findViewById(R.id.transfer_button);
        }

        /**
         * Inflates with attachToRoot false so that RecyclerView can attach the view itself.
         */
        public static CoreBalanceViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View coreCard = inflater.inflate(R.layout.core_balance_card_view, parent, false);
            return new CoreBalanceViewHolder(coreCard);
        }

    }
}
