/*
 * Renders a data-usage card whose header, extras and body depend on the view type given to the
 * constructor and on whether the balance has arrived. The item starts in a loading state.
 * setBalance or setErrorMessage ends it, and the next bind shows either an error text or an arc
 * progress with amounts, package name and expiry. Taps on the chat link and the details button go
 * through openUrl to the handler, while the purchase button starts ProductsActivity directly.
 * lastProgress lives on the item, not the holder, so it holds the value shown by this item's
 * previous successful bind.
 */
package com.milalor.tigopostpaid.ui.lvi.internetusage;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvetec.ui.widget.ArchProgressBar;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.dashboard.ConsumptionContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.purchase.ProductsActivity;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.AnalyticsTracker;

import hn.com.tigo.tigoapp.R;

public class InternetUsageItem implements LviItem<InternetUsageItem.InternetUsageHolder> {

    /**
     * Fixed at construction; it picks the header branch in bindViewHolder and is also what getType
     * reports.
     */
    private final int viewType;
    /**
     * True until setBalance or setErrorMessage runs; while it is set, bind shows only the spinner.
     */
    private boolean loading = true;
    private PostpaidModels.Balance balance;
    private String errorMessage;
    /**
     * Progress shown by the last successful bind, used to restart the arc animation only when the
     * value changes.
     */
    private float lastProgress = 0;

    protected UriCallback handler;
    private ConsumptionContract.ConsumptionView listener;
    private String detailsUrl;
    private String chatUrl;

    public InternetUsageItem(int viewType, ConsumptionContract.ConsumptionView listener, UriCallback
            handler) {
        this.viewType = viewType;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void bindViewHolder(InternetUsageHolder holder, int position) {

        Context context = holder.itemView.getContext();
        // Only the default branch sets up the chat link and the data controls; the 107 and 100
        // branches hide both, and only 100 shows the additional message.
        switch (viewType) {
            case 107: {
                holder.usageTitle.setText(context.getString(R.string.internet_usage_extra_header));
                holder.chatText.setVisibility(View.GONE);
                holder.dataControls.setVisibility(View.GONE);
                holder.additionalMessage.setVisibility(View.GONE);
                break;
            }

            case 100: {
                holder.usageTitle.setText(context.getString(R.string.internet_usage_additional_header));
                holder.chatText.setVisibility(View.GONE);
                holder.dataControls.setVisibility(View.GONE);
                holder.additionalMessage.setVisibility(View.VISIBLE);
                break;
            }

            default:
                holder.usageTitle.setText(context.getString(R.string.internet_usage_header));
                setupChatLink(holder.chatText, context);
                holder.chatText.setVisibility(View.VISIBLE);
                holder.additionalMessage.setVisibility(View.GONE);

                // The purchase and details buttons are wired only when isGuatemalaScreen is true;
                // otherwise the whole control group stays hidden.
                if (FeatureRules.isGuatemalaScreen()) {
                    holder.dataControls.setVisibility(View.VISIBLE);
                    holder.purchaseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.purchaseButton.getContext().startActivity(ProductsActivity.newIntent(holder.purchaseButton.getContext()));
                        }
                    });

                    holder.detailsButton.setOnClickListener(this::openDetails);
                } else {
                    holder.dataControls.setVisibility(View.GONE);
                }
                break;
        }

        if (loading) {
            holder.errorText.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.progressBarLayout.setVisibility(View.GONE);

        } else if (balance == null || !hasBalance()) {
            holder.loadingBar.setVisibility(View.GONE);
            holder.progressBarLayout.setVisibility(View.GONE);
            holder.errorText.setVisibility(View.VISIBLE);

            // With no message, errorText keeps the text it already has, from the layout or from an
            // earlier bind of a recycled holder.
            if (!StringUtil.isEmpty(errorMessage)) {
                holder.errorText.setText(errorMessage);
            }

        } else {

            // Expiry is shown for every type except 101 when a formatted date exists; type 101
            // shows it only when isGuatemalaDisplay is also true.
            if ((FeatureRules.isGuatemalaDisplay() || viewType != 101) &&
                    !StringUtil.isEmpty(balance.formattedExpirationDate())) {

                holder.expirationText.setVisibility(View.VISIBLE);
                holder.expirationText.setText(balance.formattedExpirationDate());

            } else {
                holder.expirationText.setVisibility(View.GONE);
            }

            // Fraction remaining: 2.5 available of 10 total gives 0.25, which tintProgress colors
            // orange because it is not below 0.25.
            float progress = balance.availableAmount().floatValue() / balance.totalAmount().floatValue();
            holder.archProgress.setProgress(progress);

            tintProgress(holder.archProgress, progress);
            // Restarts the arc animation only when the fraction differs from the last bind, so
            // rebinding unchanged data does not replay it.
            if (progress != lastProgress) {
                holder.archProgress.resetAnimation();
            }

            holder.archProgress.setCenterText(buildAmountLabel());
            holder.availableText.setText(context.getString(R.string.internet_usage_progress_usage,
                    balance.formattedUsedAmount()));
            holder.maxText.setText(context.getString(R.string.internet_usage_progress_total,
                    balance.formattedTotalAmount()));

            holder.packageName.setText(balance.name());

            holder.errorText.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.GONE);
            holder.progressBarLayout.setVisibility(View.VISIBLE);

            // Stored only in the success branch, so loading and error binds leave the earlier
            // value in place.
            lastProgress = progress;
        }
    }

    private void openDetails(View view) {
        openUrl(detailsUrl);
    }

    /**
     * Builds the arc's center text from the formatted available amount, with the number in bold
     * and the trailing unit at two-thirds size.
     */
    private SpannableString buildAmountLabel() {
        String centerText = balance.formattedAvailableAmount();
        String unit = balance.unit();
        SpannableString amount = new SpannableString(centerText);
        if (!StringUtil.isEmpty(centerText)) {
            // Assumes the text ends with the unit: for "2.5 GB" with unit "GB", numberLength is 4
            // and the last space is at index 3.
            int numberLength = centerText.length() - unit.length();
            int startUnitsIndex = centerText.lastIndexOf(" ");
            // Shrinks the separating space to a quarter size, over [3,4) in the "2.5 GB" example;
            // skipped when the text has no space.
            if (startUnitsIndex != -1) {
                amount.setSpan(new RelativeSizeSpan(0.25f), startUnitsIndex, numberLength, Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Bold covers [0,4), the number and the space; the 0.66 span then covers [4,6), the
            // unit.
            amount.setSpan(new StyleSpan(Typeface.BOLD), 0, numberLength, Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            amount.setSpan(new RelativeSizeSpan(0.66f), numberLength, centerText.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return amount;
    }

    /**
     * Sets both arc colors from the remaining fraction: below 0.25 red, from 0.25 up to below 0.9
     * orange, 0.9 and above green; for example 0.5 is orange and 0.95 is green.
     */
    private void tintProgress(ArchProgressBar progress, double value) {

        int color = progress.getContext().getResources().getColor(R.color.green);

        if (value < 0.25) {
            color = progress.getContext().getResources().getColor(R.color.red);

        } else if (value < 0.9) {
            color = progress.getContext().getResources().getColor(R.color.orange);
        }

        progress.setColors(color, color);
    }

    /**
     * The caller must check balance for null first, as bindViewHolder does before calling this.
     */
    private boolean hasBalance() {
        return balance.totalAmount() != null
                && balance.availableAmount() != null
                && balance.usedAmount() != null;
    }

    /**
     * Builds the chat text as a clickable link span followed by gray trailing text.
     */
    private void setupChatLink(TextView textView, final Context context) {
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable chat = new SpannableString(context.getString(R.string
                .internet_usage_chat_text_link_span));
        chat.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Logs the tap before redrawing and opening chatUrl; with an empty chatUrl or no
                // handler, nothing opens after the log.
                AnalyticsTracker.trackChangePlanChat();

                view.invalidate();
                openUrl(chatUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.light_blue));
                ds.setUnderlineText(false);
            }
        }, 0, chat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(chat);
        Spannable chatPost = new SpannableString(context.getString(R.string
                .internet_usage_chat_text_post_link));
        chatPost.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray)),
                0, chatPost.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after the link, so the gray part carries no click span.
        textView.append(chatPost);
    }

    @Override
    public int getType() {
        return viewType;
    }

    /**
     * Ends loading; a null balance here makes the next bind show the error view.
     */
    public void setBalance(PostpaidModels.Balance balance) {
        this.balance = balance;
        loading = false;
    }

    /**
     * Ends loading without clearing balance, so a complete balance set earlier still wins over
     * this message at the next bind.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        loading = false;
    }

    /**
     * Shared exit for the chat and details links: forwards only when a handler exists and the url
     * is non-empty.
     */
    private void openUrl(String url) {
        if (handler != null && !StringUtil.isEmpty(url)) {
            handler.onUriReceived(Uri.parse(url));
        }
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public static class InternetUsageHolder extends RecyclerView.ViewHolder {

        RelativeLayout progressBarLayout;
        ProgressBar loadingBar;
        ArchProgressBar archProgress;
        TextView availableText;
        TextView maxText;
        TextView usageTitle;
        TextView packageName;
        TextView expirationText;
        TextView errorText;
        TextView chatText;
        TextView purchaseButton;
        TextView detailsButton;
        TextView additionalMessage;
        RelativeLayout dataControls;

        public InternetUsageHolder(View itemView) {
            super(itemView);
            progressBarLayout = (RelativeLayout) itemView.findViewById(R.id
                    .internet_progress_bar_layout);
            loadingBar = (ProgressBar) itemView.findViewById(R.id.loading_progress_bar);
            archProgress = (ArchProgressBar) itemView.findViewById(R.id.internet_arc_progress);
            availableText = (TextView) itemView.findViewById(R.id.internet_progress_bar_available_text);
            maxText = (TextView) itemView.findViewById(R.id.internet_progress_bar_max_text);
            usageTitle = (TextView) itemView.findViewById(R.id.internet_usage_card_title);
            packageName = (TextView) itemView.findViewById(R.id.internet_usage_package_name);
            expirationText = (TextView) itemView.findViewById(R.id.internet_usage_package_expiration);
            errorText = (TextView) itemView.findViewById(R.id.internet_usage_error_text);
            chatText = (TextView) itemView.findViewById(R.id.internet_usage_chat_text);
            purchaseButton = (TextView) itemView.findViewById(R.id.purchase_button);
            detailsButton = (TextView) itemView.findViewById(R.id.details_button);
            dataControls = (RelativeLayout) itemView.findViewById(R.id.data_controls_wrapper);
            additionalMessage = (TextView) itemView.findViewById(R.id.internet_usage_additional_message_view);
        }

        /**
         * Always inflates the same card layout; bindViewHolder then shows or hides its sections
         * per viewType.
         */
        public static InternetUsageHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.internet_usage_card_view, parent, false);
            return new InternetUsageHolder(view);
        }
    }
}
