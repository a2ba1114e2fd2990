/*
 * Defines the presenter and view roles for adding a card; the presenter also inherits onAccept and
 * onDecline, which the activity calls on start and stop.
 */
package com.milalor.tigopostpaid.ui.payment.addcard;

import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;
import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;

public class AddCardContract {

    interface AddCardPresenter extends DialogCallback {

        void savePayment(CardInfo cardInfo, String deviceId);
    }

    interface AddCardView extends BaseView<AddCardPresenter> {

        void onCardSaved(String cardId);

        void onSaveError();
    }

}
