package com.milalor.tigopostpaid.ui.history;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import logging.core.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * Fetches call or SMS history records and delivers the result on the main thread.
 */
public class HistoryPresenterImpl implements HistoryContract.HistoryPresenter {

    private HistoryContract.HistoryView view;
    private PostpaidRepository repository;
    private CompositeSubscription subscriptions;

    public HistoryPresenterImpl(HistoryContract.HistoryView view, PostpaidRepository repository) {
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
        subscriptions.unsubscribe();
    }

    @Override
    public void loadHistory(String startDate, String endDate, int limit, HistoryContract.RecordType type) {
        Logger.log("getHistory");
        subscriptions.add(repository.getHistory(startDate, endDate, limit, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                    @Override
                    public void onNext(Object o) {
                        dispatchResponse((JuvoResponse) o);
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse response) {
                        super.dispatchResponse(response);

                        if (response.isSuccessful()) {
                            HistoryPresenterImpl.this.view.showRecords((List) response.data);
                        } else {
                            Logger.logError("getHistory error");
                            HistoryPresenterImpl.this.view.showError3();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.logError("getHistory error");
                        HistoryPresenterImpl.this.view.showError3();
                    }
                }));
    }

}
