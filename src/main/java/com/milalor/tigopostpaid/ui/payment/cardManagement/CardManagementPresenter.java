/*
 * Runs the card screen's network calls through a PostpaidRepository and reports results to the
 * view on the Android main thread. The constructor hands itself to the view. onAccept must run
 * before fetchCards or deleteCard, since both add to the CompositeSubscription it creates, and
 * onDecline unsubscribes everything when the screen stops. A fetch ends in showCards or hideError,
 * and a delete ends in removeCard or showDeleteError.
 */
package com.milalor.tigopostpaid.ui.payment.cardManagement;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.network.ApiSubscribers;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class CardManagementPresenter implements CardManagementContract.Presenter {

    private PostpaidRepository service;
    private CardManagementContract.CardsView view;
    private CompositeSubscription subscriptions;

    public CardManagementPresenter(CardManagementContract.CardsView view, PostpaidRepository service) {
        this.view = view;
        this.service = service;
        view.setPresenter(this);
    }

    @Override public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");

        // A new composite is needed on each start, because an unsubscribed CompositeSubscription
        // unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
    }

    @Override public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");

        // Cancels pending fetches and deletes so that no callback reaches the view after it stops.
        subscriptions.unsubscribe();
    }

    @Override
    public void fetchCards() {
        subscriptions.add(service.getCreditCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber<List<PostpaidModels.CreditCard>>(view) {

                    @Override
                    public void onNext(JuvoResponse<List<PostpaidModels.CreditCard>> response) {

                        f.a.a_2.a("getCreditCards onNext status:%s "
                                +" epoch:%s", response.status, response.epoch);
                        super.onNext(response);

                        // An unsuccessful response is handled like a transport error: both paths
                        // show the fetch-error banner through hideError.
                        if (response.isSuccessful()) {
                            CardManagementPresenter.this.onCardsLoaded(response.data);
                        } else {
                            CardManagementPresenter.this.view.hideError();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        f.a.a_2.d("getCreditCards error");

                        CardManagementPresenter.this.view.hideError();
                    }
                })
        );
    }

    @Override
    public void deleteCard(String cardId) {
        subscriptions.add(service.deleteCreditCard(cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber<Object>(view) {

                    @Override
                    public void onNext(JuvoResponse response) {

                        f.a.a_2.a("deleteCreditCard onNext status:%s "
                                +" epoch:%s", response.status, response.epoch);
                        super.onNext(response);

                        if (response.isSuccessful()) {
                            CardManagementPresenter.this.onCardDeleted(cardId);
                        } else {
                            // The view then hides its loading dialog and shows a try-again
                            // message.
                            CardManagementPresenter.this.onDeleteFailed();
                        }
                    }
                })
        );
    }

    void onCardsLoaded(final List<PostpaidModels.CreditCard> creditCards) {
        view.showCards(creditCards);
    }

    void onCardDeleted(String cardId) {
        // invalidateCreditCards runs before the view updates, and the view removes the card from
        // its own list instead of fetching again.
        service.invalidateCreditCards();
        view.removeCard(cardId);
    }

    void onDeleteFailed() {
        view.showDeleteError();
    }
}
