/*
 * Defines the two sides of the consumption screen. The presenter takes user actions (refresh, file
 * upload, confirmation dialog) and the view renders cards and banners. The set*Text methods on the
 * view only store strings. The show methods that read them must be called after them, because
 * ConsumptionFragment passes the stored text to cards when a show method runs.
 */
package com.milalor.tigopostpaid.ui.dashboard;

import android.net.Uri;

import com.milalor.tigo.payment.ui.bannerNotification.BannerViewModel;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import java.util.List;

/**
 * Contract for viewing consumption.
 */

public interface ConsumptionContract {

    interface ConsumptionPresenter extends DialogCallback {

        void refresh();

        /**
         * The result comes back asynchronously through cb.onUriReady; the fragment opens that URI.
         */
        void uploadFile(ExternalLinkOpener.UriCallback cb, Uri filePath);

        void showConfirmationDialog(String title, String message, String btnText);

    }

    interface ConsumptionView extends BaseView<ConsumptionPresenter> {

        /**
         * Each data-carrying show method creates its card on the first call and updates the same
         * card on later calls.
         */
        void showHeader(String usageText);

        void hideErrorBanner();

        void showBalance(PostpaidModels.Balance balance);

        void showNoDataError();

        void showPackages(List<PostpaidModels.Balance> data);

        void showOtherPackages(List<PostpaidModels.Balance> data);

        void showExtraBalances(List<PostpaidModels.ExtraBalance> data, String phoneNumber);

        void showEmptyExtraBalances();

        void showDataHistory(PostpaidModels.ExtraDataHistory data);

        void showSubscriptions(List<PostpaidModels.Subscription> subscriptions);

        void showDetails();

        void showSummary();

        void showDataConsumption();

        void showInternetDetails();

        /**
         * In ConsumptionFragment, showEmpty, showButton, showBanner and showSpacer add their item
         * only once and never update it afterwards.
         */
        void showEmpty();

        void showButton();

        void showBanner(BannerViewModel bannerViewModel);

        void showSpacer();

        /**
         * Stores the text only; the matching show method (here showSummary) must follow for the
         * text to reach a card.
         */
        void setSummaryText(String text);

        void setDetailsText(String text);

        void setFooterText(String text);

        void setPackagesText(String text);

        void setHeaderTitle(String text);

        void setHeaderSubtitle(String text);

        void setBalanceLabel(String text);

        void setDueDateText(String text);

        void showSecondaryBalance(PostpaidModels.Balance balance);

        void showMainBalance(PostpaidModels.Balance balance);

        void navigateToTab(String tab);

        void showPlan(PostpaidModels.Plan plan);
    }

}
