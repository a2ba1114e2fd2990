/*
 * Defines the interfaces for placing a purchase: the presenter submits an order for one product,
 * and the view shows the transaction result on success or the result together with the error
 * wrapper on failure.
 */
package com.milalor.tigopostpaid.ui.purchase;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

public class PurchaseContract {
    /**
     * Presenter
     */
    interface PurchasePresenter extends DialogCallback {

        void placePurchaseOrder(PostpaidModels.Product product);
    }

    /**
     * View
     */
    interface PurchaseView extends BaseView<PurchasePresenter> {

        void showTransactionResult(PostpaidModels.TransactionResult result);

        /**
         * Receives both the response data and its error wrapper from a failed order.
         */
        void showTransactionError(PostpaidModels.TransactionResult result, JuvoModels.ErrorWrapper error);
    }
}
