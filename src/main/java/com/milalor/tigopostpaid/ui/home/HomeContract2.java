/*
 * Pairs a home screen view with its presenter: the view receives the presenter through
 * setPresenter and displays plans, service lists, deleted services and errors, while the presenter
 * handles dialog callbacks and delete requests.
 */
package com.milalor.tigopostpaid.ui.home;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

import java.util.List;

public class HomeContract2 {

    interface HomeView extends BaseView<HomePresenter> {
        void showDeletedService(final JuvoModels.ServiceSubscription serviceSubscription);
        void showPlan(final String name, final String type);
        void showServices(final List<JuvoModels.ServiceSubscription> subscriptions);
        void showDeleteError();
        void showSessionError();
    }

    interface HomePresenter extends DialogCallback {
        void onDelete(final JuvoModels.ServiceSubscription serviceSubscription);
    }
}
