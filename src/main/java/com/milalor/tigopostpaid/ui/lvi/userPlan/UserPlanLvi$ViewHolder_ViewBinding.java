/*
 * Wires the plan name, number and web-link list views of a user plan card row into its ViewHolder,
 * and clears them again on unbind. The constructor looks up each view by id in the inflated row
 * and fails fast if one is missing or has the wrong type.
 */
package com.milalor.tigopostpaid.ui.lvi.userPlan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;

import hn.com.tigo.tigoapp.R;

public class UserPlanLvi$ViewHolder_ViewBinding implements Unbinder {
  private UserPlanLvi.ViewHolder target;

  public UserPlanLvi$ViewHolder_ViewBinding(UserPlanLvi.ViewHolder target, View source) {
    this.target = target;

    target.mPlanName = Utils.findRequiredViewAsType(source, R.id.user_plan_card_plan_name, "field 'mPlanName'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.user_plan_card_number, "field 'mNumber'", TextView.class);
    target.webLinkListView = Utils.findRequiredViewAsType(source, R.id.web_links_list, "field 'webLinkListView'", WebLinkListView.class);
  }

  @Override
  public void unbind() {
    UserPlanLvi.ViewHolder target = this.target;
    // A second unbind call throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlanName = null;
    target.mNumber = null;
    target.webLinkListView = null;
  }
}
