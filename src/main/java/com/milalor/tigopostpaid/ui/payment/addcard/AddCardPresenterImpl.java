/*
 * Saves a card through the postpaid repository and reports the outcome to the add-card view. The
 * constructor registers the presenter with its view. onAccept creates a new subscription set and
 * onDecline unsubscribes it, so savePayment must be called between them. A successful response
 * clears the repository's stored cards before passing the masked number to the view, while a
 * failure is tracked, given the base subscriber's handling and then reported to the view.
 */
package com.milalor.tigopostpaid.ui.payment.addcard;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.network.ApiSubscribers;

public class AddCardPresenterImpl implements AddCardContract.AddCardPresenter {
    private PostpaidRepository repository;
    private AddCardContract.AddCardView view;
    private rx.subscriptions.CompositeSubscription subscriptions;

    AddCardPresenterImpl(AddCardContract.AddCardView view, PostpaidRepository repository) {
        this.view = view;
        this.repository = repository;

        this.view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");
        subscriptions.unsubscribe();
    }

    @Override
    public void savePayment(CardInfo cardInfo, String deviceId) {
        f.a.a_2.a("save card");
        // Spaces are removed from the holder value, so "ab cd" is sent as "abcd"; the month and
        // year are sent as plain numbers, so 7 becomes "7" with no padding, and deviceId may be
        // null.
        subscriptions.add(repository.saveCreditCard(cardInfo.getCardHolder().replace(" ", ""),
                cardInfo.getBillingZip(),
                String.valueOf(cardInfo.getExpirationYear()),
                String.valueOf(cardInfo.getExpirationMonth()),
                cardInfo.getCardBrand().name(),
                deviceId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object jr) {
                        dispatchResponse((JuvoResponse) jr);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse data) {
                        if (data.isSuccessful()) {
                            // On success the payload is cast to a credit card, and its masked
                            // number becomes the id returned to the view.
                            onSaveSuccess(((PostpaidModels.CreditCard) data.data).maskedNumber());
                        } else {
                            AnalyticsTracker.trackCardAssociationFailed("Status: " + data.status());
                            // The base subscriber's handling runs first, and then the view shows
                            // its retry message.
                            super.dispatchResponse(data);
                            view.onSaveError();
                        }
                    }

                }));
    }

    void onSaveSuccess(String cardId) {
        // The stored card list is cleared before the view is told, so it is already reset when the
        // activity finishes.
        repository.clearCreditCards();
        view.onCardSaved(cardId);
    }

}
