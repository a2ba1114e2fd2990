/*
 * Binds CardPaymentConfirmationActivity's views through ButterKnife. The constructor looks up the
 * confirmation view and the back icon, and attaches a debouncing click handler to the icon that
 * calls onToolBarBackPressed. unbind then clears the field, detaches the handler and drops the
 * stored icon.
 */
package com.milalor.tigopostpaid.ui.payment.confirmation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.confirmation.PaymentConfirmationView;

import hn.com.tigo.tigoapp.R;

public class CardPaymentConfirmationActivity_ViewBinding implements Unbinder {
  private CardPaymentConfirmationActivity target;

  private View backIconView;

  public CardPaymentConfirmationActivity_ViewBinding(final CardPaymentConfirmationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // the error.
    target.paymentConfirmationView = Utils.findRequiredViewAsType(source, R.id.payment_confirmation_view, "field 'paymentConfirmationView'", PaymentConfirmationView.class);
    view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
    backIconView = view;
    // A debouncing listener stops rapid repeated taps from calling back more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolBarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    CardPaymentConfirmationActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentConfirmationView = null;

    // Clearing the listener releases the anonymous handler's reference to the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
