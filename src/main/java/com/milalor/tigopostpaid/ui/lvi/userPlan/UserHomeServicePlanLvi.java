/*
 * A list card for the home-service plan. It shows the account id, the plan description, and either
 * the monthly fee (home postpaid) or prepaid titles (home prepaid), plus a list of web links.
 * setPlan and setWebLinks store the data and cache the strings and the link count that
 * bindViewHolder sends to analytics. Each bind reads the session for the region and plan type, so
 * the same item can render differently after the session changes. Views are found through
 * ButterKnife in ViewHolder.
 */
package com.milalor.tigopostpaid.ui.lvi.userPlan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.data.postpaid.model.PlanType;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class UserHomeServicePlanLvi implements LviItem<UserHomeServicePlanLvi.ViewHolder> {
    private PostpaidModels.HomeServicePlan planData;
    private List<PostpaidModels.WebLink> webLinks;
    private UriCallback listener;
    /**
     * Analytics values cached by the setters. They stay "" and 0 if a setter was never called, and
     * those defaults are what get tracked.
     */
    private String planDescriptionText = "";
    private String feeText = "";
    private int webLinkCount = 0;

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {

        // Guatemala shows the account id as a formatted national number. Every other region shows
        // the home id passed through digitsOnly.
        String accountId = FeatureRules.isGuatemalaRegion()
                ? PhoneUtil.getFormattedNationalNumber(SessionState.getAccountId())
                : StringUtil.digitsOnly(SessionState.getHomeId());

        holder.accountId.setText(accountId);

        // With no plan, only the description title is hidden. The description text and fee views
        // keep whatever the layout or an earlier bind left in them.
        if (planData == null) {
            holder.planDescriptionTitle.setVisibility(View.GONE);
        } else {
            holder.planDescription.setText(planData.description());

            // A plan type that is neither HOME_POSTPAID nor HOME_PREPAID gets the description text
            // but no visibility or title changes.
            if (SessionState.getPlanType().isOneOf(PlanType.HOME_POSTPAID)) {
                holder.formattedMonthlyFee.setText(planData.formattedMonthlyFee());
                holder.formattedMonthlyFee.setVisibility(View.VISIBLE);
                holder.formattedMonthlyFeeHeader.setVisibility(View.VISIBLE);
                holder.planDescriptionTitle.setVisibility(View.VISIBLE);
            } else if (SessionState.getPlanType().isOneOf(PlanType.HOME_PREPAID)) {
                // The prepaid branch swaps in prepaid titles and hides the card title, but it
                // leaves the fee views as they are.
                holder.accountIdTitle.setText(R.string.home_service_card_prepaid_plan_id_title);
                holder.planDescriptionTitle.setText(R.string.home_service_card_prepaid_plan_description_title);
                holder.homeServicePlanCardTitle.setVisibility(View.GONE);
                holder.planDescriptionTitle.setVisibility(View.VISIBLE);
            }
        }

        // Links are bound even when planData is null. webLinks and listener may still be null if
        // setWebLinks was not called.
        holder.webLinkListView.bindWebLinks(listener, webLinks);

        // This runs on every bind, so scrolling a recycled card back into view tracks the event
        // again.
        AnalyticsTracker.trackHomePlanDetailsLoaded(planDescriptionText, feeText, webLinkCount);
    }

    /**
     * plan must not be null, because its description and fee are read right away to fill the
     * cached analytics values.
     */
    public void setPlan(PostpaidModels.HomeServicePlan plan) {
        this.planData = plan;
        planDescriptionText = this.planData.description();
        feeText = this.planData.formattedMonthlyFee();
    }

    /**
     * webLinks must not be null, because size() is called to set the count used by analytics.
     */
    public void setWebLinks(UriCallback listener, List<PostpaidModels.WebLink> webLinks) {
        this.webLinks = webLinks;
        this.webLinkCount = webLinks.size();
        this.listener = listener;
    }

    @Override
    public int getType() {
        return 403;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_service_plan_card_title)
        TextView homeServicePlanCardTitle;
        @BindView(R.id.plan_description_title)
        TextView planDescriptionTitle;
        @BindView(R.id.plan_description)
        TextView planDescription;
        @BindView(R.id.formatted_monthly_fee)
        TextView formattedMonthlyFee;
        @BindView(R.id.formatted_monthly_fee_header)
        TextView formattedMonthlyFeeHeader;
        @BindView(R.id.plan_service_id_title)
        TextView accountIdTitle;
        @BindView(R.id.plan_service_id)
        TextView accountId;
        @BindView(R.id.web_links_list)
        WebLinkListView webLinkListView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_home_service_plan_card_view, parent, false);
            return new ViewHolder(v);
        }
    }

}
