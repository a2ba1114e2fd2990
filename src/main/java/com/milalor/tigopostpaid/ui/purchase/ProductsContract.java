/*
 * Defines the pair of interfaces for the product list screen: the presenter loads products, and
 * the view shows them or an error and receives row taps from ProductsAdapter.
 */
package com.milalor.tigopostpaid.ui.purchase;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

import java.util.List;

public class ProductsContract {
    /**
     * Presenter
     */
    interface ProductsPresenter extends DialogCallback {

        void loadProducts();
    }

    /**
     * View
     */
    interface ProductsView extends BaseView<ProductsPresenter> {

        void showProducts(List<PostpaidModels.Product> products);

        void showProductsError();

        /**
         * Called by ProductsAdapter with the tapped product and its position in the list.
         */
        void onProductClick(PostpaidModels.Product product, int position);
    }
}
