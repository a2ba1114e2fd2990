package com.milalor.tigopostpaid.ui.homeservices;

import android.net.Uri;

import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import java.util.List;

/**
 * Contract between the home services screen and its presenter. The view only renders what the
 * presenter pushes to it.
 */
public interface HomeServicesContract {

    interface View extends BaseView<Presenter> {

        /**
         * Show the home service plan overview.
         */
        void showHomeServicePlan(PostpaidModels.HomeServicePlan plan);

        /**
         * Show the links that belong to no category.
         */
        void showWebLinks(List<PostpaidModels.WebLink> links);

        /**
         * Show the links based on the Television category.
         */
        void showTelevisionLinks(List<PostpaidModels.WebLink> links, PostpaidModels.HomeServiceProductCategory category);

        /**
         * Show the links based on the Telephony category.
         */
        void showTelephonyLinks(List<PostpaidModels.WebLink> links, PostpaidModels.HomeServiceProductCategory category);
        /**
         * Show the links based on the Internet category.
         */
        void showInternetLinks(List<PostpaidModels.WebLink> links, PostpaidModels.HomeServiceProductCategory category);

        /**
         * Show more services
         */
        void showMoreServices();
    }

    /**
     * The lifecycle comes from DialogCallback. The fragment calls onAccept in onStart and
     * onDecline in onStop.
     */
    interface Presenter extends DialogCallback {

        void refresh();

        /**
         * The key is passed on to the link opener. The fragment sends "NA" when a link has no key.
         */
        void openLink(ExternalLinkOpener.UriCallback listener, Uri uri, String key);
    }

}
