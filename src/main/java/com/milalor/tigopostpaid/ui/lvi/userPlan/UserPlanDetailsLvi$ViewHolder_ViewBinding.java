/*
 * Links a UserPlanDetailsLvi.ViewHolder to its views and later releases them. The constructor
 * looks up each view by id in the source view and stores it on the matching holder field. Every
 * lookup except the divider is cast to the field's TextView or WebLinkListView type; the divider
 * stays a plain View. ButterKnife throws if a required id is missing and names the field in that
 * error. unbind nulls each field and throws IllegalStateException if it is called a second time.
 */
package com.milalor.tigopostpaid.ui.lvi.userPlan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;

import hn.com.tigo.tigoapp.R;

public class UserPlanDetailsLvi$ViewHolder_ViewBinding implements Unbinder {
  private UserPlanDetailsLvi.ViewHolder target;

  public UserPlanDetailsLvi$ViewHolder_ViewBinding(UserPlanDetailsLvi.ViewHolder target,
      View source) {
    this.target = target;

    target.planName = Utils.findRequiredViewAsType(source, R.id.plan_type, "field 'planName'", TextView.class);
    target.formattedMonthlyFee = Utils.findRequiredViewAsType(source, R.id.formatted_monthly_fee, "field 'formattedMonthlyFee'", TextView.class);
    target.formattedNextBillingDate = Utils.findRequiredViewAsType(source, R.id.formatted_next_billing_date, "field 'formattedNextBillingDate'", TextView.class);
    target.formattedBillingDates = Utils.findRequiredViewAsType(source, R.id.formatted_billing_dates, "field 'formattedBillingDates'", TextView.class);
    target.formattedPlanDetails = Utils.findRequiredViewAsType(source, R.id.formatted_plan_details, "field 'formattedPlanDetails'", TextView.class);
    target.formattedContractEndDate = Utils.findRequiredViewAsType(source, R.id.formatted_contract_end_date, "field 'formattedContractEndDate'", TextView.class);
    target.formattedContractEndDateHeader = Utils.findRequiredViewAsType(source, R.id.formatted_contract_end_date_header, "field 'formattedContractEndDateHeader'", TextView.class);
    // findRequiredView applies no cast, since the divider field is declared as View.
    target.formattedContractEndDateDivider = Utils.findRequiredView(source, R.id.formatted_contract_end_date_divider, "field 'formattedContractEndDateDivider'");
    target.webLinkListView = Utils.findRequiredViewAsType(source, R.id.web_links_list, "field 'webLinkListView'", WebLinkListView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a repeated unbind fails at the check instead of
    // running twice.
    UserPlanDetailsLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planName = null;
    target.formattedMonthlyFee = null;
    target.formattedNextBillingDate = null;
    target.formattedBillingDates = null;
    target.formattedPlanDetails = null;
    target.formattedContractEndDate = null;
    target.formattedContractEndDateHeader = null;
    // Each field is set to null so the holder no longer refers to views from the released layout.
    target.formattedContractEndDateDivider = null;
    target.webLinkListView = null;
  }
}
