/*
 * Fetches the product list from the repository and hands the result to the view. A successful
 * response passes its data, as a list of products, to showProducts, and any other response calls
 * showProductsError. Requests are held in a CompositeSubscription that onAccept creates and
 * onDecline unsubscribes, so onAccept must run before loadProducts.
 */
package com.milalor.tigopostpaid.ui.purchase;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.network.ApiSubscribers;

import java.util.List;

public class ProductsPresenterImpl implements ProductsContract.ProductsPresenter {

    private final ProductsContract.ProductsView view;
    private PostpaidRepository repository;
    /**
     * Null until onAccept runs. It is replaced on each onAccept because a CompositeSubscription
     * that has been unsubscribed ends any later additions at once.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Registers itself with the view at construction, so the view holds its presenter as soon as
     * this returns.
     */
    public ProductsPresenterImpl(ProductsActivity view, PostpaidRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void loadProducts() {
        f.a.a_2.a("getProductsList");
        subscriptions.add(repository
                .getProducts()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object next) {
                        dispatchResponse((JuvoResponse) next);
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void dispatchResponse(JuvoResponse response) {
                        f.a.a_2.a("getProductsList onNext");
                        super.dispatchResponse(response);
                        if (response.isSuccessful()) {
                            view.showProducts((List<PostpaidModels.Product>) response.data);
                        } else {
                            f.a.a_2.d("getProductsList error");
                            view.showProductsError();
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
        // Cancels a pending request, so its result never reaches the view.
        subscriptions.unsubscribe();
    }
}
