/*
 * Connects PurchaseActivity's six annotated views and its two button clicks to the layout, as
 * ButterKnife.bind does. The constructor assigns each required view directly to the activity's
 * package-visible fields and installs debounced listeners that call onCancelProductPurchaseClicked
 * and onPurchaseClicked. unbind nulls every field, detaches both listeners and refuses a second
 * call.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
    private PurchaseActivity target;

    /**
     * Both button views are kept only so unbind can remove their listeners.
     */
    private View cancelButtonView;
    private View purchaseButtonView;

    public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name if the id is missing or has a
        // different view type.
        target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitle'", TextView.class);
        target.mProductsPaymentDescription = Utils.findRequiredViewAsType(source, R.id.products_payment_description, "field 'mProductsPaymentDescription'", TextView.class);
        target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
        target.mProductTotal = Utils.findRequiredViewAsType(source, R.id.product_total, "field 'mProductTotal'", TextView.class);
        target.mPurchaseControls = Utils.findRequiredViewAsType(source, R.id.purchase_controls, "field 'mPurchaseControls'", RelativeLayout.class);
        target.mPurchaseProgress = Utils.findRequiredViewAsType(source, R.id.purchase_progress, "field 'mPurchaseProgress'", ProgressBar.class);
        // The string names the target method, so a missing cancel button fails with a message
        // pointing at onCancelProductPurchaseClicked.
        view = Utils.findRequiredView(source, R.id.purchase_cancel_button, "method 'onCancelProductPurchaseClicked'");
        cancelButtonView = view;
        // DebouncingOnClickListener spreads clicks out, so a fast double tap does not reach the
        // activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelProductPurchaseClicked();
            }
        });
        // The local view variable is reused, and the reference already saved in cancelButtonView
        // keeps the first button.
        view = Utils.findRequiredView(source, R.id.purchase_button, "method 'onPurchaseClicked'");
        purchaseButtonView = view;
        // A debounced tap calls onPurchaseClicked, which creates a new transaction id and places
        // the order.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPurchaseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductTitle = null;
        target.mProductsPaymentDescription = null;
        target.mProductDescription = null;
        target.mProductTotal = null;
        target.mPurchaseControls = null;
        target.mPurchaseProgress = null;

        // Removing both listeners drops the anonymous classes' references to the activity.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        purchaseButtonView.setOnClickListener(null);
        purchaseButtonView = null;
    }
}
