package com.milalor.tigo.payment.ui.editcard;

import com.milalor.tigo.payment.ui.card.model.CardDetails;

/**
 * A screen that hosts the card details form (CardDetailsAdapter).
 */
public interface CardDetailsHost {

    interface Listener {
        void onSubmit(CardDetails cardDetails);
    }
}
