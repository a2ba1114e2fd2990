/*
 * Declares the two interfaces that link the profile screen and its presenter: the view has one
 * show method per list section plus onCloseRequested, and the presenter adds opening web links to
 * DialogCallback.
 */
package com.milalor.tigopostpaid.ui.profile;

import android.net.Uri;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;

import java.util.List;

public class ProfileContract
{
    interface ProfilePresenter extends DialogCallback
    {
        /**
         * ProfileFragment passes its ExternalLinkOpener.UriCallback, the tapped Uri, and either
         * the link's MSISDN data or "NA".
         */
        void openWebLink(ExternalLinkOpener.UriCallback uriCallback, Uri uri, String s);
    }

    public interface ProfileView extends BaseView<ProfilePresenter>
    {
        void showHeader(String s);

        void showAccountInfo();

        void showPlan(PostpaidModels.Plan plan);

        void showPlanSummary(PostpaidModels.Plan plan);

        void showWebLinks(List<PostpaidModels.WebLink> webLinks);

        void showPlanDetails(PostpaidModels.PlanDetails planDetails);

        void showDetailLinks(List<PostpaidModels.WebLink> webDetailLinks);

        void showBanner();

        void onCloseRequested();

    }
}
