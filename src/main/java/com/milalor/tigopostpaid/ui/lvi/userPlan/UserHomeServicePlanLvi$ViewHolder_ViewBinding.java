/*
 * Links a UserHomeServicePlanLvi.ViewHolder to its views and later releases them. The constructor
 * looks up each required view by id in the source view, casts it to the field's type and stores it
 * on the holder. ButterKnife's findRequiredViewAsType throws if an id is missing, and the quoted
 * field name goes into that error. unbind clears the same fields and may be called only once.
 */
package com.milalor.tigopostpaid.ui.lvi.userPlan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;

import hn.com.tigo.tigoapp.R;

public class UserHomeServicePlanLvi$ViewHolder_ViewBinding implements Unbinder {
  private UserHomeServicePlanLvi.ViewHolder target;

  public UserHomeServicePlanLvi$ViewHolder_ViewBinding(UserHomeServicePlanLvi.ViewHolder target,
      View source) {
    this.target = target;

    target.homeServicePlanCardTitle = Utils.findRequiredViewAsType(source, R.id.home_service_plan_card_title, "field 'homeServicePlanCardTitle'", TextView.class);
    target.planDescriptionTitle = Utils.findRequiredViewAsType(source, R.id.plan_description_title, "field 'planDescriptionTitle'", TextView.class);
    target.planDescription = Utils.findRequiredViewAsType(source, R.id.plan_description, "field 'planDescription'", TextView.class);
    target.formattedMonthlyFee = Utils.findRequiredViewAsType(source, R.id.formatted_monthly_fee, "field 'formattedMonthlyFee'", TextView.class);
    target.formattedMonthlyFeeHeader = Utils.findRequiredViewAsType(source, R.id.formatted_monthly_fee_header, "field 'formattedMonthlyFeeHeader'", TextView.class);
    target.accountIdTitle = Utils.findRequiredViewAsType(source, R.id.plan_service_id_title, "field 'accountIdTitle'", TextView.class);
    target.accountId = Utils.findRequiredViewAsType(source, R.id.plan_service_id, "field 'accountId'", TextView.class);
    target.webLinkListView = Utils.findRequiredViewAsType(source, R.id.web_links_list, "field 'webLinkListView'", WebLinkListView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind call fail at the check
    // below rather than touch the holder again.
    UserHomeServicePlanLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field lets the holder stop holding its views once they are released.
    target.homeServicePlanCardTitle = null;
    target.planDescriptionTitle = null;
    target.planDescription = null;
    target.formattedMonthlyFee = null;
    target.formattedMonthlyFeeHeader = null;
    target.accountIdTitle = null;
    target.accountId = null;
    target.webLinkListView = null;
  }
}
