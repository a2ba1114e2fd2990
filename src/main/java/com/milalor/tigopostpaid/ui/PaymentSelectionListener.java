/*
 * Receives the PaymentSession the user picked for a payment.
 */
package com.milalor.tigopostpaid.ui;

import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;

public interface PaymentSelectionListener {

    void onPaymentSelected(PaymentSession session);
}
