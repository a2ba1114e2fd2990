/*
 * Binds each balance to a row with an icon, a name, a progress bar and a styled amount line.
 * bindItem chooses one of several text and progress layouts based on whether the balance is
 * limited and on the feature rules. appendAmount adds the bold, enlarged number at the current end
 * of the builder, and toIntOrZero turns the model's decimal amounts into bar values. The holder's
 * views are injected through ButterKnife in its constructor.
 */
package com.milalor.tigopostpaid.ui.lvi.otherPackages;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.data.postpaid.model.BalanceCategory;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class OtherPackagesAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.other_packages_item_icon)
        ImageView itemIcon;
        @BindView(R.id.other_packages_item_name)
        TextView itemName;
        @BindView(R.id.other_packages_item_amount)
        TextView itemAmount;
        @BindView(R.id.other_packages_progress_bar)
        ProgressBar itemProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding, and the returned unbinder
            // is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    private List<PostpaidModels.Balance> balances;

    public OtherPackagesAdapter(List<PostpaidModels.Balance> balances) {
        this.balances = balances;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_packages_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();

        PostpaidModels.Balance balance = balances.get(position);
        BalanceCategory category = BalanceCategory.get(balance.category());

        holder.itemIcon.setImageResource(category.icon());
        holder.itemName.setText(balance.name());
        // The progress drawable comes from the category, so each category can style its own bar.
        holder.itemProgress.setProgressDrawable(ContextCompat.getDrawable(context, category.progressDrawable()));

        SpannableStringBuilder amountSpannable = new SpannableStringBuilder();

        // Only the exact text "limited" counts as limited, and any other or empty value takes the
        // unlimited branch.
        if (!StringUtil.isEmpty(balance.availableAmountType()) && balance.availableAmountType().equals("limited")) {
            // The bar's maximum is the whole part of the total. For example, a total of 2.75 gives
            // a max of 2, and a null total gives 0.
            holder.itemProgress.setMax(toIntOrZero(balance.totalAmount()));

            // Order matters here: the isParaguay accumulated-data case is tested before
            // isGuatemalaActive, so it wins when both hold.
            if (FeatureRules.isParaguay() && category.equals(BalanceCategory.ACCUMULATED_DATA)) {
                appendAmount(context, amountSpannable, balance.formattedAvailableAmount());
                amountSpannable.append(" ");
                amountSpannable.append(context.getString(R.string.other_packages_amount_available));

                holder.itemProgress.setProgress(toIntOrZero(balance.availableAmount()));
            } else if (FeatureRules.isGuatemalaActive()) {
                // This branch shows and fills the bar by the used amount instead of the available
                // amount.
                appendAmount(context, amountSpannable, balance.formattedUsedAmount());
                amountSpannable.append(" ");
                amountSpannable.append(context.getString(R.string.other_packages_amount_used_format,
                        Integer.toString(toIntOrZero(balance.totalAmount()))));

                holder.itemProgress.setProgress(toIntOrZero(balance.usedAmount()));
            } else {
                appendAmount(context, amountSpannable, balance.formattedAvailableAmount());
                amountSpannable.append(" ");
                // Here the raw total is passed to the format string, not its integer form.
                amountSpannable.append(context.getString(R.string.other_packages_amount_available_format,
                        balance.totalAmount()));

                holder.itemProgress.setProgress(toIntOrZero(balance.availableAmount()));
            }

        } else {
            if (FeatureRules.isGuatemalaActive()) {
                appendAmount(context, amountSpannable, balance.formattedUsedAmount());
                amountSpannable.append(" ");
                amountSpannable.append(context.getString(R.string.other_packages_amount_used_format,
                        context.getString(R.string.other_packages_unlimited)));
            } else {
                // Formats the used amount with at most one decimal digit. For example, 3.46
                // becomes 3.5 under DecimalFormat's default half-even rounding.
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                amountSpannable.append(decimalFormat.format(balance.usedAmount()));
                amountSpannable.append(" ");
                amountSpannable.append(context.getString(R.string.other_packages_amount_used_format,
                        balance.unit()));
                amountSpannable.append(" ");
                amountSpannable.append(context.getString(R.string.other_packages_unlimited));
            }

            // Unlimited balances always show a full bar, with max and progress both set to 100.
            holder.itemProgress.setMax(100);
            holder.itemProgress.setProgress(100);
        }

        holder.itemAmount.setText(amountSpannable);
    }

    private void appendAmount(Context context, SpannableStringBuilder builder, String amount) {
        // An empty amount adds nothing, not even an empty span, so the text then starts with the
        // space that follows.
        if (!StringUtil.isEmpty(amount)) {
            // Start and end are measured from the builder's current text, so the spans cover only
            // the newly appended amount. In bindItem the builder is still empty when this runs, so
            // an amount of "1.5" spans 0 to 3.
            String text = builder.toString();
            int textSize = context.getResources().getDimensionPixelSize(R.dimen.other_packages_amount_bold_text_size);
            int start = text.length();
            int end = text.length() + amount.length();

            builder.append(amount);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    /**
     * Drops the fraction without rounding, so 9.99 gives 9, and null gives 0.
     */
    public static int toIntOrZero(BigDecimal value) {
        return value != null ? value.intValue() : 0;
    }
}
