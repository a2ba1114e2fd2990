/*
 * Defines the home screen's presenter and view contract: the presenter loads account data and
 * registers the push device, and the view receives the phone number, plan, MSISDN and screen-state
 * changes to display.
 */
package com.milalor.tigopostpaid.ui.home;

import com.milalor.tigopostpaid.ui.BasePresenter;
import com.milalor.tigopostpaid.ui.BaseView;

public interface HomeContract {

    interface HomePresenter extends BasePresenter {
        void loadData();

        void registerPushDevice();
    }

    interface HomeView extends BaseView<HomePresenter> {
        void showPhoneNumber(String phoneNumber);

        void showPlanName(String planName, int icon);

        void showMsisdn(String number);

        void showEmptyState();

        void showContent();

        void showPrepaidUnsupported();

        void hideLoading2();

        @Override
        void onComplete();

        @Override
        void onRetry();
    }
}
