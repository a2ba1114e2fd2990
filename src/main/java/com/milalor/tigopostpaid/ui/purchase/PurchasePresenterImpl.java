/*
 * Submits a purchase order for one product through the repository and reports the outcome to the
 * view on the main thread. On success it clears the repository's balances, shop balances and
 * home-service products before showing the transaction result. On failure it passes the response
 * data and error to showTransactionError. onAccept creates the subscription holder and onDecline
 * unsubscribes it, so onAccept must run before placePurchaseOrder.
 */
package com.milalor.tigopostpaid.ui.purchase;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.network.ApiSubscribers;

public class PurchasePresenterImpl implements PurchaseContract.PurchasePresenter {

    private final PurchaseContract.PurchaseView view;
    private PostpaidRepository repository;
    private rx.subscriptions.CompositeSubscription subscriptions;

    public PurchasePresenterImpl(PurchaseActivity view, PostpaidRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void placePurchaseOrder(PostpaidModels.Product product) {
        // product must not be null; its productId is read here before the request is built.
        f.a.a_2.a("placePurchaseOrder productId:" + product.productId());
        subscriptions.add(repository
                .purchaseProduct(product)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object next) {
                        dispatchResponse((JuvoResponse) next);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        f.a.a_2.a("getProductsList onNext");
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            // Clearing happens before the view is updated, so anything the view
                            // triggers next finds these repository entries already cleared.
                            repository.clearBalances();
                            repository.clearShopBalances();
                            repository.clearHomeServiceProducts();
                            view.showTransactionResult((PostpaidModels.TransactionResult) response.data);
                        } else {
                            f.a.a_2.d("getProductsList error");
                            // In both branches response.data must be a TransactionResult or null,
                            // or the cast throws ClassCastException.
                            view.showTransactionError((PostpaidModels.TransactionResult) response.data, response.error);
                        }
                    }
                }));
    }

    @Override
    public void onAccept() {
        f.a.a_2.a("mRxSubs subscribe");
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onDecline() {
        f.a.a_2.a("mRxSubs unsubscribe");
        // A purchase response still in flight is no longer delivered to the view after this.
        subscriptions.unsubscribe();
    }
}
