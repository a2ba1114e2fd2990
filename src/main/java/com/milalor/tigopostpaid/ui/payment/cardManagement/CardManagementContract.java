/*
 * Pairs the card screen's view and presenter interfaces. The view receives fetched cards, delete
 * outcomes and the fetch-error signal, while the presenter runs fetches and deletes and takes
 * onAccept and onDecline from DialogCallback.
 */
package com.milalor.tigopostpaid.ui.payment.cardManagement;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

import java.util.List;

public class CardManagementContract {

    interface CardsView extends BaseView<Presenter> {
        void showCards(List<PostpaidModels.CreditCard> creditCards);
        void removeCard(String cardToken);
        void showDeleteError();
        void hideError();
    }
    interface Presenter extends DialogCallback {
        void deleteCard(String cardToken);
        void fetchCards();
    }
}
