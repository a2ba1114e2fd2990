/*
 * Loads the subscription list for the selection screen and fills in missing line numbers for home
 * services. loadServices first shows what the subscription registry already holds; in the
 * Guatemala region it then starts a line-info request for each home subscription without a line
 * number. Each successful reply replaces that registry entry and re-shows the full list. Requests
 * share one subscription group that onAccept creates and onDecline cancels, so onAccept must come
 * before loadServices and onDecline ends every pending fetch.
 */
package com.milalor.tigopostpaid.ui.chooser;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.LineInfoLoader;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SubscriptionRegistry;
import logging.core.Logger;

public class ServiceSelectionPresenter implements ServiceSelectionContract.Presenter {

    private final ServiceSelectionContract.View2 view;
    private PostpaidRepository repository;
    /**
     * Replaced with a new group on each onAccept, because a group that has been unsubscribed
     * cannot take new work.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public ServiceSelectionPresenter(ServiceSelectionContract.View2 view, PostpaidRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void onAccept() {
        Logger.log("ServiceSelection subscribe");
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Adds the footer; the view keeps it to one instance however often this runs.
        view.showLoadingItem();
    }

    @Override
    public void onDecline() {
        Logger.log("ServiceSelection unsubscribe");
        // Needs onAccept to have run first, or the group is still null.
        subscriptions.unsubscribe();
    }

    @Override
    public void loadServices() {
        // Shows the registry's current list at once, before any line info arrives.
        view.showSubscriptions(SubscriptionRegistry.getInstance().getSubscriptions());

        if (FeatureRules.isGuatemalaRegion()) {
            // Home services without a line number get their line info fetched
            for (final JuvoModels.ServiceSubscription subscription : SubscriptionRegistry.getInstance().getHomeSubscriptions()) {
                // A subscription still without a number when loadServices runs again gets another
                // request.
                if (StringUtil.isEmpty(subscription.lineNumber())) {
                    fetchLineInfo(subscription);
                }
            }
        }
    }

    private void fetchLineInfo(final JuvoModels.ServiceSubscription subscription) {
        LineInfoLoader.LineInfoCallback callback = new LineInfoLoader.LineInfoCallback() {
            @Override
            public void onSuccess(PostpaidModels.LineInfo lineInfo) {
                // On success the registry entry is replaced by a copy carrying the line info, and
                // the list is shown again. Failures are ignored, and the
                // service stays listed without a number.
                JuvoModels.ServiceSubscription subWithMobile = subscription.duplicateWithLineInfo(lineInfo.number(), lineInfo.type(), lineInfo.name());
                // The replace call's return value is the list that gets shown.
                view.showSubscriptions(SubscriptionRegistry.getInstance().replace(subscription, subWithMobile));
            }

            @Override
            public void onFailure() {}
        };

        // Passing the group lets onDecline cancel this request; the contract number identifies the
        // line to look up.
        LineInfoLoader.loadLineInfo(subscriptions, repository, callback, view, subscription.contractNumber());
    }

}
