/*
 * Finds the details layout and the toolbar back icon under the given root, assigns the layout to
 * OrderPaymentDetailsActivity, and sends back-icon clicks to onToolBarBackPressed. The back icon
 * is kept in a field so unbind can remove its click listener and release it.
 */
package com.milalor.tigopostpaid.ui.payment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.orederResult.OrderDetailsLayout;

import hn.com.tigo.tigoapp.R;

public class OrderPaymentDetailsActivity_ViewBinding implements Unbinder {
    private OrderPaymentDetailsActivity target;

    private View backIconView;

    public OrderPaymentDetailsActivity_ViewBinding(OrderPaymentDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.orderDetailsLayout = Utils.findRequiredViewAsType(source, R.id.order_details_layout, "field 'orderDetailsLayout'", OrderDetailsLayout.class);
        view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
        backIconView = view;
        // Butterknife's debouncing listener ignores clicks that come in quick succession, so a
        // double tap produces one back press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onToolBarBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        OrderPaymentDetailsActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderDetailsLayout = null;

        // Removing the listener stops the view from reaching the activity through the anonymous
        // click listener.
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
