/*
 * Pairs the order payment screen with its presenter: the view receives the final
 * PaymentOrderResult, and the presenter takes the payment session along with the success and
 * failure titles.
 */
package com.milalor.tigopostpaid.ui.payment.order;

import com.milalor.tigo.payment.ui.orederResult.model.PaymentOrderResult;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;

public class OrderPaymentContract {

    interface OrderPaymentView extends BaseView<Presenter> {
        void showOrderResult(PaymentOrderResult orderResult);
    }

    interface Presenter extends DialogCallback {
        void showPaymentResult(PaymentSession viewModel, String successTitle, String failTitle);
    }
}
