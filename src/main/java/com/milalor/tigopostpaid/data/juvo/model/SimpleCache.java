package com.milalor.tigopostpaid.data.juvo.model;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.schedulers.Schedulers;

import logging.core.Logger;

public class SimpleCache<T> {

    // 200 range means success (we're using 299 as the top of the 200 range),
    // everything else is failed. The last known valid data is kept in JuvoResponse.last

    public static final long MILLIS_IN_MIN = 60 * 1000;
    public static final long DEFAULT_DELAY_MIN = 5;

    private Observable<JuvoResponse<T>> mFetchStream;
    private BehaviorSubject<JuvoResponse<T>> mCacheSubj = BehaviorSubject.create();

    private volatile boolean mCallInProgress = false;
    private long mDelayMillis = 0;

    public SimpleCache(Observable<JuvoResponse<T>> fetchStream) {
        this.mFetchStream = fetchStream;
        // Default freshness window: 5 * 60 * 1000 = 300000 ms.
        this.mDelayMillis = DEFAULT_DELAY_MIN * MILLIS_IN_MIN;
    }

    public synchronized Observable<JuvoResponse<T>> get(){
        // Fetch when nothing is held, the held response is not valid, or it is older than the
        // window. A null response is never stale, but isValid already rejects it.
        boolean fetch = !mCacheSubj.hasValue() || !isValid(mCacheSubj.getValue()) || isStale(mCacheSubj.getValue());
        // Only one fetch runs at a time; callers that arrive meanwhile get the same subject and
        // wait for its result.
        if (!mCallInProgress && fetch){
            mCallInProgress = true;
            mFetchStream
                    .take(1)
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<JuvoResponse<T>>() {
                @Override
                public void onCompleted() {
                    mCallInProgress = false;
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error(e, "NET SimpleCache errror");
                    mCallInProgress = false;
                }

                @Override
                public void onNext(JuvoResponse<T> tJuvoResponse) {
                    mCallInProgress = false;
                    Logger.debug("NET SimpleCache onNext");
                    JuvoResponse<T> cacheResponse;
                    if (mCacheSubj.hasValue()){
                        cacheResponse = mCacheSubj.getValue();
                        if (isValid(cacheResponse)){
                            // The new response keeps the previous valid data in last, so a failed
                            // fetch still carries usable data.
                            tJuvoResponse = new JuvoResponse<>(tJuvoResponse.data, cacheResponse.data, tJuvoResponse.epoch,
                                    tJuvoResponse.status, tJuvoResponse.error);
                        } else if (cacheResponse != null && cacheResponse.last != null){
                            tJuvoResponse = new JuvoResponse<>(tJuvoResponse.data, cacheResponse.last, tJuvoResponse.epoch,
                                    tJuvoResponse.status, tJuvoResponse.error);
                        }
                    }
                    mCacheSubj.onNext(tJuvoResponse);
                    // clear() runs after publishing, so current subscribers get this response
                    // while later get() calls start from a new subject. Observables returned
                    // earlier still point at the old one. A 503 is not replayed either, so the
                    // maintenance screen is not shown again once the service is back.
                    if (tJuvoResponse.status() == 600 || tJuvoResponse.status() == 601 || tJuvoResponse.status() == 602
                            || tJuvoResponse.status() == 503){
                        clear();
                    }
                }
            });
        }
        return mCacheSubj;
    }

    private boolean isValid(JuvoResponse<T> response){
        // Valid means a 2xx status with non-null data, the same range as JuvoResponse.isSuccessful
        // plus the data check.
        return response != null && response.status < 300 && response.status >= 200 && response.data != null;
    }

    private boolean isStale(JuvoResponse<T> response){
        if (response == null){ return  false; }
        // Example: epoch 1000 with the 300000 ms window turns stale once the clock passes 301000.
        return ((response.epoch + mDelayMillis) < System.currentTimeMillis());
    }

    public void clear(){
        mCacheSubj = BehaviorSubject.create();
    }

}
