/*
 * Presenter for the help screen. It registers itself with its view on construction and manages an
 * RxJava subscription group through the dialog accept and decline callbacks.
 */
package com.milalor.tigopostpaid.ui.help;

import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;

import logging.core.Logger;

import rx.subscriptions.CompositeSubscription;

public class HelpPresenterImpl implements HelpContract.HelpPresenter {
    private HelpContract.HelpView view;
    private PostpaidRepository dataSource;

    private CompositeSubscription subscriptions;

    public HelpPresenterImpl(HelpContract.HelpView view, PostpaidRepository dataSource) {

        this.view = view;
        this.dataSource = dataSource;

        subscriptions = new CompositeSubscription();

        this.view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        Logger.log("mRxSubs subscribe");
        // A CompositeSubscription cannot be reused once unsubscribed, because anything added later
        // is unsubscribed at once, so accept starts a fresh group.
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDecline() {
        Logger.log("mRxSubs unsubscribe");
        subscriptions.unsubscribe();
    }
}
