/*
 * Fills PaymentCardManagementLvi.ViewHolder's cardManagementView field with the view whose id is
 * card_management_view when ButterKnife.bind runs, and clears the field on unbind.
 */
package com.milalor.tigopostpaid.ui.lvi.cardManagement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;

import hn.com.tigo.tigoapp.R;

public class PaymentCardManagementLvi$ViewHolder_ViewBinding implements Unbinder {
  private PaymentCardManagementLvi.ViewHolder target;

  public PaymentCardManagementLvi$ViewHolder_ViewBinding(PaymentCardManagementLvi.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a CardManagementView, and the
    // error message names the field.
    target.cardManagementView = Utils.findRequiredViewAsType(source, R.id.card_management_view, "field 'cardManagementView'", CardManagementView.class);
  }

  @Override
  public void unbind() {
    PaymentCardManagementLvi.ViewHolder target = this.target;
    // Target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardManagementView = null;
  }
}
