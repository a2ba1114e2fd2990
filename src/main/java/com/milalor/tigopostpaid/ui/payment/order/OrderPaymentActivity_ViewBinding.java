/*
 * Connects OrderPaymentActivity's three view fields to views found under the given root, and
 * clears them again on unbind. The constructor fails through Butterknife's findRequiredViewAsType
 * if any of the three ids is missing or has the wrong type.
 */
package com.milalor.tigopostpaid.ui.payment.order;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.orederResult.OrderResultLayout;

import hn.com.tigo.tigoapp.R;

public class OrderPaymentActivity_ViewBinding implements Unbinder {
    private OrderPaymentActivity target;

    public OrderPaymentActivity_ViewBinding(OrderPaymentActivity target, View source) {
        this.target = target;

        target.orderResultLayout = Utils.findRequiredViewAsType(source, R.id.order_result_layout, "field 'orderResultLayout'", OrderResultLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.order_payment_progressbar, "field 'progressBar'", ProgressBar.class);
        target.progressBarText = Utils.findRequiredViewAsType(source, R.id.order_payment_progressbar_text, "field 'progressBarText'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderPaymentActivity target = this.target;
        // unbind can run only once; a second call throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the target is dropped, so the binding no longer holds the activity, and
        // then the view fields are set to null.
        this.target = null;

        target.orderResultLayout = null;
        target.progressBar = null;
        target.progressBarText = null;
    }
}
