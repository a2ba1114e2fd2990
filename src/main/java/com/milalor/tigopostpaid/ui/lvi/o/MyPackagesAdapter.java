/*
 * Binds a flat list of balances as rows that share one layout, and some rows open with a category
 * header. bindItem looks up the category of the row and of the row before it and stores the
 * earlier one in lastCategory. isSameCategory then compares the two to choose between a header and
 * a plain divider. A header row can show a purchase button. Its click either opens a deep link or
 * hands the URL held in url, which the owning card passes in through setUrl, to the UriCallback.
 * Text colours are set again on every bind because holders are recycled.
 */
package com.milalor.tigopostpaid.ui.lvi.o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.BalanceCategory;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppLauncher;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

import java.util.List;

/**
 * Lists balances under category headers. A header is drawn only when a row's category differs from
 * the row at the previous position, so balances must arrive with equal categories adjacent to get one
 * header per category.
 */
public class MyPackagesAdapter extends RecyclerView.Adapter {

    /**
     * The caller's builder is stored by reference and read only when the button is clicked, so its
     * contents at click time decide the URI.
     */
    private StringBuilder url;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout header;
        TextView categoryName;
        ImageView categoryIcon;
        TextView categoryButton;
        View categoryDivider;
        View divider;
        TextView name;
        TextView expiration;
        TextView remaining;
        /**
         * Default colour lists are captured at inflation so the gray tint can be undone when a
         * recycled holder is bound to a normal row.
         */
        ColorStateList nameColors;
        ColorStateList expirationColors;
        ColorStateList remainingColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            header = (RelativeLayout) itemView.findViewById(R.id.my_packages_item_header_layout);
            categoryName = (TextView) itemView.findViewById(R.id.my_packages_item_category_name);
            categoryIcon = (ImageView) itemView.findViewById(R.id.my_packages_item_category_icon);
            categoryButton = (TextView) itemView.findViewById(R.id.my_packages_item_category_button);
            categoryDivider = itemView.findViewById(R.id.my_packages_item_category_divider);
            divider = itemView.findViewById(R.id.my_packages_item_divider);
            name = (TextView) itemView.findViewById(R.id.my_packages_item_name);
            expiration = (TextView) itemView.findViewById(R.id.my_packages_item_expiration);
            remaining = (TextView) itemView.findViewById(R.id.my_packages_item_remaining);
            nameColors = name.getTextColors();
            expirationColors = expiration.getTextColors();
            remainingColors = remaining.getTextColors();
        }
    }

    private List<PostpaidModels.Balance> balances;

    /**
     * Holds the category of the row above the one being bound. bindItem sets it before
     * isSameCategory reads it, and it is null for position 0.
     */
    private BalanceCategory lastCategory;

    private UriCallback listener;

    MyPackagesAdapter(List<PostpaidModels.Balance> balances, UriCallback listener) {
        this.balances = balances;
        this.listener = listener;
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_packages_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();

        PostpaidModels.Balance balance = balances.get(position);
        final BalanceCategory category = BalanceCategory.get(balance.category());
        // This is taken from the list position, not from the last row bound, so rows bound out of
        // order while scrolling still compare with their real neighbours. Example: categories
        // [VOICE, DATA, QUEUED_DATA] give lastCategory null, VOICE, DATA, so rows 0 and 1 get
        // headers and row 2 does not.
        lastCategory = position > 0 ? BalanceCategory.get(balances.get(position - 1).category()) : null;

        // Each branch sets the visibility of all three views, because a recycled holder keeps
        // whatever state the previous row left.
        if (isSameCategory(category)) {
            holder.header.setVisibility(View.GONE);
            holder.categoryDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.VISIBLE);
            holder.categoryDivider.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);

            holder.categoryIcon.setImageResource(category.icon());
            // The title comes from the first balance of the group, since only that row shows the
            // header.
            holder.categoryName.setText(balance.categoryTitle());
            holder.categoryName.setTextColor(ContextCompat.getColor(context, category.color()));
            holder.categoryDivider.setBackgroundColor(ContextCompat.getColor(context, category.color()));

            // The button appears only when the category has a shop product category, and then the
            // feature rules decide. Under isHondurasPostpaidPlan, VOICE and SMS hide it and other
            // categories post the URL. Otherwise, isPrepaidRechargeAllowed opens the shop deep
            // link, and if neither rule holds the button stays hidden.
            if (!StringUtil.isEmpty(category.shopProductCategory())) {
                // The background is cast to GradientDrawable, so the button layout must use a
                // shape drawable as its background.
                holder.categoryButton.setVisibility(View.VISIBLE);
                ((GradientDrawable) holder.categoryButton.getBackground()).setColor(
                        ContextCompat.getColor(context, category.color()));

                if (FeatureRules.isHondurasPostpaidPlan()) {
                    if (category.equals(BalanceCategory.VOICE)
                            || category.equals(BalanceCategory.SMS)) {
                        holder.categoryButton.setVisibility(View.GONE);
                    } else {
                        bindUrlButton(holder, category);
                    }
                } else if (FeatureRules.isPrepaidRechargeAllowed()) {
                    bindShopButton(holder, category);
                } else {
                    holder.categoryButton.setVisibility(View.GONE);
                }
            } else {
                holder.categoryButton.setVisibility(View.GONE);
            }
        }

        // Queued and accumulated data rows are grayed out, and all other rows get their captured
        // default colours back.
        if (BalanceCategory.QUEUED_DATA.equals(BalanceCategory.get(balance.category()))
                || BalanceCategory.ACCUMULATED_DATA.equals(BalanceCategory.get(balance.category()))) {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.expiration.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.remaining.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            holder.name.setTextColor(holder.nameColors);
            holder.expiration.setTextColor(holder.expirationColors);
            holder.remaining.setTextColor(holder.remainingColors);
        }

        holder.name.setText(balance.name());
        holder.expiration.setText(balance.formattedExpirationDate());
        // An empty formatted amount is shown as 0.
        holder.remaining.setText(!StringUtil.isEmpty(balance.formattedAvailableAmount()) ?
                balance.formattedAvailableAmount() : "0");
    }

    private void bindShopButton(final ItemViewHolder holder, final BalanceCategory category) {
        // The URI is built from the category once per bind, so the click handler needs no adapter
        // state.
        final String shopUri = "com.tigo.shop://category/" + category.shopProductCategory();

        holder.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase is logged on every click, before the link is opened.
                AnalyticsTracker.trackPurchase(category.category());
                AppLauncher.openDeepLink(v.getContext(), "com.directoriotigo.hwm", shopUri, true);
            }
        });
    }

    private void bindUrlButton(final ItemViewHolder holder, final BalanceCategory category) {
        holder.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackPurchase(category.category());

                // Nothing is sent when no callback was given or when the URL is missing or empty
                // at click time, but the purchase is still tracked.
                if (listener != null && url != null && !url.toString().isEmpty()) {
                    String shopUrl = url.toString();
                    listener.onUriReceived(Uri.parse(shopUrl));
                }
            }
        });
    }

    // All data categories share one header
    private boolean isSameCategory(BalanceCategory category) {
        // When both categories belong to the data group, the row joins the previous header even if
        // they differ, for example QUEUED_DATA after CURRENT_DATA.
        if (category == BalanceCategory.CURRENT_DATA
                || category == BalanceCategory.QUEUED_DATA
                || category == BalanceCategory.DATA
                || category == BalanceCategory.ACCUMULATED_DATA) {
            if (lastCategory == BalanceCategory.CURRENT_DATA
                    || lastCategory == BalanceCategory.QUEUED_DATA
                    || lastCategory == BalanceCategory.DATA
                    || lastCategory == BalanceCategory.ACCUMULATED_DATA) {
                return true;
            }
        }

        // Otherwise an exact match is required. The first row with a non-null category gets a
        // header because lastCategory is null for the first row.
        return category == lastCategory;
    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor directly, so its current size is used.
        return balances.size();
    }

    /**
     * Package-private, and MyPackagesCard calls it right after constructing the adapter.
     */
    void setUrl(StringBuilder url) {
        this.url = url;
    }
}
