/*
 * A list card for the mobile plan. It shows the plan type, monthly fee, next billing date, billing
 * period, plan details, an optional contract end date, and a web-link list. setPlan and
 * setWebLinks only store references. bindViewHolder reads them when the card is bound, so setting
 * them later has no visible effect until the next bind. Views are found through ButterKnife in
 * ViewHolder.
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
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class UserPlanDetailsLvi implements LviItem<UserPlanDetailsLvi.ViewHolder> {
    private PostpaidModels.PlanDetails plan;
    private List<PostpaidModels.WebLink> webLinks;
    private UriCallback listener;

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // With no plan, the plan views keep the text and visibility left by the layout or by an
        // earlier bind of this recycled holder; only the web links are bound.
        if (plan != null) {
            // The string resource supplies the pattern with two placeholders, filled in order by
            // the start date and then the end date. For example, a pattern "%s - %s" with start A
            // and end B gives "A - B".
            final String formattedDates = String.format(holder.itemView.getContext()
                            .getString(R.string.plan_details_billing_period_format),
                    plan.formattedBillingStartDate(),
                    plan.formattedBillingEndDate());

            holder.formattedBillingDates.setText(formattedDates);
            holder.planName.setText(plan.type());
            holder.formattedMonthlyFee.setText(plan.formattedMonthlyFee());
            holder.formattedNextBillingDate.setText(plan.formattedNextBillingDate());
            holder.formattedPlanDetails.setText(plan.formattedPlanDetails());
            String contractEndDate = plan.formattedContractEndDate();

            // An empty or missing contract end date hides the value, its header and its divider
            // together. Both branches set visibility explicitly, because a recycled holder may
            // still have the other state.
            if (StringUtil.isEmpty(contractEndDate)) {
                holder.formattedContractEndDate.setVisibility(View.GONE);
                holder.formattedContractEndDateHeader.setVisibility(View.GONE);
                holder.formattedContractEndDateDivider.setVisibility(View.GONE);
            } else {
                holder.formattedContractEndDate.setVisibility(View.VISIBLE);
                holder.formattedContractEndDateHeader.setVisibility(View.VISIBLE);
                holder.formattedContractEndDateDivider.setVisibility(View.VISIBLE);
                holder.formattedContractEndDate.setText(contractEndDate);
            }
        }

        // Bound outside the plan check, so links appear even without plan data. Both values are
        // null until setWebLinks is called.
        holder.webLinkListView.bindWebLinks(listener, webLinks);
    }

    /**
     * A null plan is accepted and makes bindViewHolder skip every plan view.
     */
    public void setPlan(PostpaidModels.PlanDetails plan) {
        this.plan = plan;
    }

    public void setWebLinks(UriCallback listener, List<PostpaidModels.WebLink> webLinks) {
        this.webLinks = webLinks;
        this.listener = listener;
    }

    @Override
    public int getType() {
        return 300;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plan_type)
        TextView planName;
        @BindView(R.id.formatted_monthly_fee)
        TextView formattedMonthlyFee;
        @BindView(R.id.formatted_next_billing_date)
        TextView formattedNextBillingDate;
        @BindView(R.id.formatted_billing_dates)
        TextView formattedBillingDates;
        @BindView(R.id.formatted_plan_details)
        TextView formattedPlanDetails;
        @BindView(R.id.formatted_contract_end_date)
        TextView formattedContractEndDate;
        @BindView(R.id.formatted_contract_end_date_header)
        TextView formattedContractEndDateHeader;
        @BindView(R.id.formatted_contract_end_date_divider)
        View formattedContractEndDateDivider;
        @BindView(R.id.web_links_list)
        WebLinkListView webLinkListView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_plan_details_card_view, parent, false);
            return new ViewHolder(v);
        }
    }
}
