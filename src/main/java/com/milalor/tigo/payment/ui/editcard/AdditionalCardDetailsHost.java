package com.milalor.tigo.payment.ui.editcard;

import com.milalor.tigo.payment.ui.editcard.model.AdditionalCardDetails;

/**
 * A screen that hosts the invoice details form (AdditionalCardDetailsAdapter).
 */
public interface AdditionalCardDetailsHost {

    interface Listener {
        void onSubmit(AdditionalCardDetails additionalCardDetails);
    }
}
