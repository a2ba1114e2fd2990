/*
 * Connects ProductsActivity's annotated fields and its close-button click to the layout, as
 * ButterKnife.bind does. The constructor finds each required view by id and assigns it directly to
 * the activity's package-visible fields; unbind undoes each assignment. Clicks pass through
 * DebouncingOnClickListener.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class ProductsActivity_ViewBinding implements Unbinder {
    private ProductsActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View closeButtonView;

    public ProductsActivity_ViewBinding(final ProductsActivity target, View source) {
        this.target = target;

        View view;
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.products_loading, "field 'mLoadingView'", ProgressBar.class);
        target.mProductsListView = Utils.findRequiredViewAsType(source, R.id.products_list, "field 'mProductsListView'", ListView.class);
        target.mProductsEmptyMessage = Utils.findRequiredViewAsType(source, R.id.products_empty_message, "field 'mProductsEmptyMessage'", TextView.class);
        target.mProductsErrorMessage = Utils.findRequiredViewAsType(source, R.id.products_error_message, "field 'mProductsErrorMessage'", TextView.class);
        // Looked up untyped because only a click listener is attached; a missing view fails here
        // with a message naming closeActivity.
        view = Utils.findRequiredView(source, R.id.products_close_btn, "method 'closeActivity'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeActivity();
            }
        });
    }

    @Override
    public void unbind() {
        ProductsActivity target = this.target;
        // Clearing target first means a second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mProductsListView = null;
        target.mProductsEmptyMessage = null;
        target.mProductsErrorMessage = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
