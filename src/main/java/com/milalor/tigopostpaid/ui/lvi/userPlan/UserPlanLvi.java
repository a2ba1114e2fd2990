/*
 * Holds the data for one user plan card in a list and writes it into a recycled row when asked.
 * Callers set the plan name, number and web links through the setters. The list then calls
 * bindViewHolder, which writes the name as it is, formats the number through PhoneUtil and hands
 * the links and callback to the row's WebLinkListView. ViewHolder.create inflates the row layout,
 * and the ViewHolder constructor binds its views with Butter Knife.
 */
package com.milalor.tigopostpaid.ui.lvi.userPlan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;
import com.milalor.tigopostpaid.util.PhoneUtil;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class UserPlanLvi implements LviItem<UserPlanLvi.ViewHolder> {
    private String planName;
    private String cardNumber;
    private UriCallback urlOpener;
    private List<PostpaidModels.WebLink> webLinks;

    @Override
    public int getType() {
        // Returns the fixed type 301 for every instance, so all plan cards share one view type.
        return 301;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.mPlanName.setText(planName);
        holder.mNumber.setText(PhoneUtil.getFormattedNationalNumber(cardNumber));
        // Values not set before binding reach the views as null; the link list hides itself when
        // webLinks is null or empty.
        holder.webLinkListView.bindWebLinks(urlOpener, webLinks);
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setCardNumber(String number) {
        cardNumber = number;
    }

    public void setWebLinks(UriCallback uriCallback, List<PostpaidModels.WebLink> webLinks) {
        this.webLinks = webLinks;
        this.urlOpener = uriCallback;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_plan_card_plan_name)
        TextView mPlanName;
        @BindView(R.id.user_plan_card_number)
        TextView mNumber;
        @BindView(R.id.web_links_list)
        WebLinkListView webLinkListView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            // Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds
            // the row to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_plan_card_view, parent, false);
            return new ViewHolder(view);
        }
    }
}
