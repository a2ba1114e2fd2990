/*
 * Fetches line details for one msisdn from PostpaidRepository and reports the outcome through
 * LineInfoCallback on the Android main thread. Unsuccessful responses and stream errors are both
 * sent to analytics before onFailure is called.
 */
package com.milalor.tigopostpaid.util;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.network.ApiSubscribers.ResponseSubscriber;

import logging.core.Logger;

public class LineInfoLoader {

    public interface LineInfoCallback {
        void onFailure();
        void onSuccess(PostpaidModels.LineInfo lineInfo);
    }

    public static void loadLineInfo(rx.subscriptions.CompositeSubscription stopSubs, PostpaidRepository postpaidRepository, final LineInfoCallback callback, BaseView view, String msisdn) {
        Logger.debug("getLineInfo");
        // Adding the subscription to stopSubs lets the caller cancel the request, and with it
        // every callback, by unsubscribing that composite.
        stopSubs.add(postpaidRepository
                .getLineInfo(msisdn)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(view) {
                    @Override
                    public void onNext(JuvoResponse response) {
                        Logger.debug("getLineInfo onNext");
                        if (response.isSuccessful()) {
                            // Assumes a successful response carries a LineInfo in data. Anything
                            // else throws ClassCastException here.
                            callback.onSuccess((PostpaidModels.LineInfo) response.data);
                        } else {
                            Logger.warn("getLineInfo error");
                            AnalyticsTracker.trackLineInfoError("LineInfo unavailable", response.error);
                            // The failed response goes through ResponseSubscriber's own handling
                            // for view before the caller hears of the failure.
                            super.onNext(response);
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String error = "Likely an Unexpected JSON format: "+e.toString();
                        // The cast gives the null argument the ErrorWrapper type. onError does not
                        // call super, so the base subscriber's error handling is skipped here.
                        AnalyticsTracker.trackLineInfoError(error, (JuvoModels.ErrorWrapper) null);
                        Logger.warn("getLineInfo onError");
                        callback.onFailure();
                    }
                }));
    }
}
