/*
 * Shows a plan's message and a button that either launches a fixed app by package name or hands
 * the plan's URL to a navigator. The plan comes through setPlan after construction; until it is
 * set, binding does nothing.
 */
package com.milalor.tigopostpaid.ui.lvi.planredirect;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.AppLauncher;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;

import hn.com.tigo.tigoapp.R;

public class PlanRedirectItem implements LviItem<PlanRedirectItem.PlanRedirectHolder> {

  private PostpaidModels.Plan plan;
  private UriCallback navigator;

  public PlanRedirectItem(UriCallback navigator) {
    this.navigator = navigator;
  }

  @Override public void bindViewHolder(PlanRedirectHolder holder, int position) {

    if (plan == null) {
      return;
    }

    // An empty message leaves the text view as it was.
    if (!StringUtil.isEmpty(plan.typeMessage())) {
      holder.infoText.setText(plan.typeMessage());
    }
    holder.button.setOnClickListener(view -> onRedirectClick(holder, view));
  }

  private void onRedirectClick(PlanRedirectHolder holder, View view) {
    // The plan is read at click time, so a later setPlan changes the URL used.
    final String url = plan.typeUrl();
    // For Bolivia or Honduras prepaid the app launch replaces the URL entirely, even when a URL is
    // present.
    if (FeatureRules.isBoliviaOrHondurasPrepaid()) {
      AppLauncher.launchApp(holder.button.getContext(), "com.directoriotigo.hwm");
    } else if (navigator != null && !StringUtil.isEmpty(url)) {
      navigator.onUriReceived(Uri.parse(url));
    }
  }

  public void setPlan(PostpaidModels.Plan plan) {
    this.plan = plan;
  }

  @Override public int getType() {
    // View type of this row.
    return 94;
  }

  public static class PlanRedirectHolder extends RecyclerView.ViewHolder {

    TextView infoText;
    TextView button;

    public PlanRedirectHolder(View view) {
      super(view);

      infoText = (TextView) view.findViewById(R.id.plan_redirect_info_text);
      button = (TextView) view.findViewById(R.id.plan_redirect_button);
    }

    public static PlanRedirectHolder create(ViewGroup parent) {
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_redirect_card_view, parent, false);
      return new PlanRedirectHolder(view);
    }
  }
}
