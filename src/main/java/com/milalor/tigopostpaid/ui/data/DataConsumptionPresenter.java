/*
 * Fetches the data consumption records for a date window and passes the outcome to the view.
 * onAccept creates a subscription group, fetchConsumption adds one repository request to it and
 * handles results on the main thread, and onDecline cancels the group. A successful response
 * reaches the view as showRecords; an unsuccessful response or a stream error reaches it as
 * showError2.
 */
package com.milalor.tigopostpaid.ui.data;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import logging.core.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class DataConsumptionPresenter implements DataConsumptionContract.Presenter {

    private DataConsumptionContract.View2 view;
    private PostpaidRepository repository;
    /**
     * Replaced on each onAccept since an unsubscribed group cannot take new requests.
     */
    private CompositeSubscription subscriptions;

    public DataConsumptionPresenter(DataConsumptionContract.View2 view, PostpaidRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        Logger.log("mRxSubs subscribe");
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDecline() {
        Logger.log("mRxSubs unsubscribe");
        // Requires onAccept to have run first; afterwards any running request is cancelled and its
        // result never reaches the view.
        subscriptions.unsubscribe();
    }

    @Override
    public void fetchConsumption(String startDate, String endDate, int limit) {
        Logger.log("getDataConsumption");
        AnalyticsTracker.trackDataHistoryLoading();
        // Adding the request to the group is what lets onDecline cancel it when the screen stops.
        subscriptions.add(repository.getDataConsumption(startDate, endDate, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is treated as a response envelope and sent through
                        // dispatchResponse.
                        dispatchResponse((JuvoResponse) o);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        Logger.log("getDataConsumption onNext");
                        // The base handling runs first, before this screen looks at the success
                        // flag.
                        super.dispatchResponse(response);

                        if (response.isSuccessful()) {
                            // On success, data is passed to the view unchecked as the list of
                            // records.
                            DataConsumptionPresenter.this.view.showRecords((List) response.data);
                        } else {
                            Logger.logError("getDataConsumption error");
                            DataConsumptionPresenter.this.view.showError2();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the screen switches to its error state.
                        super.onError(e);
                        Logger.logError("getDataConsumption error");
                        DataConsumptionPresenter.this.view.showError2();
                    }
                }));
    }

}
