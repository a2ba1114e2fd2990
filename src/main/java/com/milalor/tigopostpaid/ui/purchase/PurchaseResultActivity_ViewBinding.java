/*
 * Binds PurchaseResultActivity's views with ButterKnife. The constructor looks up each required
 * view in source by ID, casts it, stores it in the activity's field and wires the next view's
 * click to onHomeButtonClicked. unbind reverses this once: it clears the fields and removes the
 * click listener so the activity's views are no longer held here.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class PurchaseResultActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings cleared.
     */
    private PurchaseResultActivity target;

    /**
     * Kept so unbind can detach the click listener set in the constructor.
     */
    private View nextView;

    public PurchaseResultActivity_ViewBinding(final PurchaseResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the ID is absent from source,
        // and the quoted string names the field in that message.
        target.mResultIcon = Utils.findRequiredViewAsType(source, R.id.purchase_result_status_icon, "field 'mResultIcon'", ImageView.class);
        target.mResultMessage = Utils.findRequiredViewAsType(source, R.id.purchase_result_status_text, "field 'mResultMessage'", TextView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_name, "field 'mProductName'", TextView.class);
        target.mProductValidity = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_validity, "field 'mProductValidity'", TextView.class);
        target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.purchase_result_price_value, "field 'mProductPrice'", TextView.class);
        target.mProductsPaymentDescription = Utils.findRequiredViewAsType(source, R.id.products_payment_description, "field 'mProductsPaymentDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.purchase_result_next_text, "method 'onHomeButtonClicked'");
        nextView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls onHomeButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHomeButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseResultActivity target = this.target;
        // A second unbind call fails here rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResultIcon = null;
        target.mResultMessage = null;
        target.mProductName = null;
        target.mProductValidity = null;
        target.mProductPrice = null;
        target.mProductsPaymentDescription = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
