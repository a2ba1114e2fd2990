/*
 * Shows the profile as a vertical RecyclerView of list rows: header, account info, plan, plan
 * details, plan summary and a footer banner. Each show method creates its row on first use, adds
 * it to the adapter, then updates and refreshes it, so repeated calls update one row instead of
 * adding new ones. Link taps in these rows go through webLinkListener to the presenter, and a Uri
 * handed to onUriReady opens in a custom tab. The presenter is built in onCreateView and is
 * started and stopped in onStart and onStop.
 */
package com.milalor.tigopostpaid.ui.profile;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.tracking.CustomTabsManager;
import com.milalor.tigopostpaid.ui.BaseFragment;
import com.milalor.tigopostpaid.ui.LogoutDialog;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;
import com.milalor.tigopostpaid.ui.lvi.FooterItemDecoration;
import com.milalor.tigopostpaid.ui.lvi.LviAdapter;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.favoriteslink.FavoritesLinkItem;
import com.milalor.tigopostpaid.ui.lvi.footer.FooterItem;
import com.milalor.tigopostpaid.ui.lvi.n.LogoutItem;
import com.milalor.tigopostpaid.ui.lvi.planredirect.PlanRedirectItem;
import com.milalor.tigopostpaid.ui.lvi.userPlan.UserPlanDetailsLvi;
import com.milalor.tigopostpaid.ui.lvi.userPlan.UserPlanLvi;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends BaseFragment implements ProfileContract.ProfileView
{
    /**
     * This is the same list the adapter is built with; the show methods find their rows in it with
     * indexOf.
     */
    private ArrayList<LviItem> items = new ArrayList<>();
    private LviAdapter adapter;
    private RecyclerView recyclerView;
    private ProfileContract.ProfilePresenter presenter;

    /**
     * Each of these fields holds the single row of its kind, or null until its show method first
     * runs.
     */
    private FavoritesLinkItem profileHeaderLvi;
    private LogoutItem accountInfoLvi;
    private UserPlanLvi userPlanLvi;
    private UserPlanDetailsLvi userPlanDetailsLvi;
    private PlanRedirectItem planLvi;
    private FooterItem bannerLvi;
    private CustomTabsManager customTabsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.profile_frag, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.profile_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LviAdapter(items);
        recyclerView.setAdapter(adapter);

        // presenter is assigned only through setPresenter, and onStart needs it set before it
        // calls onAccept.
        new PlanPresenter(AccountProvider.getPostpaidAccount(), this);


        // Creates and binds the custom tabs manager only once per fragment instance.
        bindCustomTabs();

        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The presenter follows the fragment's visibility: onAccept here, onDecline in onStop.
        presenter.onAccept();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        presenter.onDecline();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        unbindCustomTabs();
    }

    @Override public void setPresenter(ProfileContract.ProfilePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void showAccountInfo()
    {
        // The row is created and added only once; later calls reuse it.
        if (accountInfoLvi == null)
        {
            accountInfoLvi = new LogoutItem();
            adapter.addItem(accountInfoLvi);
        }

        // indexOf and get fetch the row back from items, which requires addItem to have put it
        // there; if it were missing, indexOf would return -1 and get would throw.
        int index = items.indexOf(accountInfoLvi);
        accountInfoLvi = (LogoutItem) items.get(index);

        accountInfoLvi.setListener(this);
        adapter.refreshItem(accountInfoLvi);

    }

    @Override
    public void showPlan(PostpaidModels.Plan plan)
    {
        if (userPlanLvi == null)
        {
            userPlanLvi = new UserPlanLvi();
            adapter.addItem(userPlanLvi);
        }

        int index = items.indexOf(userPlanLvi);
        userPlanLvi = (UserPlanLvi) items.get(index);

        // A null plan leaves the previous plan name in place, while the session MSISDN is set on
        // every call.
        if (plan != null)
            userPlanLvi.setPlanName(plan.name());

        userPlanLvi.setCardNumber(SessionState.getMsisdn());
        adapter.refreshItem(userPlanLvi);
    }

    @Override
    public void showWebLinks(List<PostpaidModels.WebLink> links)
    {
        // showPlan and showWebLinks share userPlanLvi, so whichever runs first creates the row and
        // the other updates it.
        if (userPlanLvi == null)
        {
            userPlanLvi = new UserPlanLvi();
            adapter.addItem(userPlanLvi);
        }

        int index = items.indexOf(userPlanLvi);
        userPlanLvi = (UserPlanLvi) items.get(index);

        userPlanLvi.setWebLinks(webLinkListener, links);
        adapter.refreshItem(userPlanLvi);
        
    }

    @Override
    public void showPlanDetails(PostpaidModels.PlanDetails plan)
    {
        // showPlanDetails and showDetailLinks share userPlanDetailsLvi in the same way.
        if (userPlanDetailsLvi == null)
        {
            userPlanDetailsLvi = new UserPlanDetailsLvi();
            adapter.addItem(userPlanDetailsLvi);
        }

        int index = items.indexOf(userPlanDetailsLvi);
        userPlanDetailsLvi = (UserPlanDetailsLvi) items.get(index);

        userPlanDetailsLvi.setPlan(plan);
        adapter.refreshItem(userPlanDetailsLvi);
    }

    @Override
    public void showDetailLinks(List<PostpaidModels.WebLink> links)
    {
        if (userPlanDetailsLvi == null)
        {
            userPlanDetailsLvi = new UserPlanDetailsLvi();
            adapter.addItem(userPlanDetailsLvi);
        }

        int index = items.indexOf(userPlanDetailsLvi);
        userPlanDetailsLvi = (UserPlanDetailsLvi) items.get(index);

        userPlanDetailsLvi.setWebLinks(webLinkListener, links);
        adapter.refreshItem(userPlanDetailsLvi);
    }

    @Override
    public void showHeader(String urlHeader)
    {
        if (profileHeaderLvi == null)
        {
            profileHeaderLvi = new FavoritesLinkItem();
            adapter.addItem(profileHeaderLvi);
        }

        int index = items.indexOf(profileHeaderLvi);
        profileHeaderLvi = (FavoritesLinkItem) items.get(index);
        // Link taps in the header go through webLinkListener to the presenter.
        profileHeaderLvi.setHandler(webLinkListener);
        profileHeaderLvi.setUrl(urlHeader);
        adapter.refreshItem(profileHeaderLvi);
    }

    @Override
    public void showBanner()
    {
        // Only the first call adds the footer row and FooterItemDecoration and scrolls to the top;
        // later calls do nothing.
        if (bannerLvi == null)
        {
            bannerLvi = new FooterItem();
            adapter.addItem(bannerLvi);
            this.recyclerView.addItemDecoration(new FooterItemDecoration());
            this.recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    public void onCloseRequested()
    {
        // Records the logout tap, then asks for confirmation in LogoutDialog before anything is
        // logged out.
        AnalyticsTracker.trackLogoutClick();

        openTigoSiteAndFinish();
    }

    private void openTigoSiteAndFinish()
    {
        new LogoutDialog(getActivity())
        {
            @Override
            public void onLogoutConfirmed()
            {
                // The dialog can be confirmed after the fragment is detached; without the isAdded
                // check, getActivity below would return null.
                if(!ProfileFragment.this.isAdded()) return;
                String tigoUrl = UrlBuilder.buildLogoutUrl();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tigoUrl));
                // The session is logged out before the logout page opens, whichever way it opens.
                SessionState.logout();

                List<ResolveInfo> intentActivities = ProfileFragment.this.getActivity().getPackageManager().queryIntentActivities(browserIntent, 0);
                // When no installed app handles ACTION_VIEW for the logout URL, the URL opens in
                // TigoIdWebViewActivity instead, passed in the TIGO_URL extra.
                if (null == intentActivities || intentActivities.isEmpty())
                {
                    browserIntent = new Intent(ProfileFragment.this.getActivity(), TigoIdWebViewActivity.class);
                    browserIntent.putExtra("TIGO_URL", tigoUrl);
                }

                ProfileFragment.this.startActivity(browserIntent);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so back doesn't return to screens from the ended session.
                ProfileFragment.this.getActivity().finishAffinity();
            }
        };
    }

    /**
     * presenter is read when a link is tapped, not when this field is built.
     */
    private UriCallback webLinkListener = new UriCallback()
    {
        @Override
        public void onUriReceived(Uri uri)
        {
            // Links without MSISDN data pass "NA" in its place.
            presenter.openWebLink(uriCallback, uri, "NA");
        }

        @Override
        public void onUriWithData(Uri uri, String dataMsisdn)
        {
            presenter.openWebLink(uriCallback, uri, dataMsisdn);
        }

        ExternalLinkOpener.UriCallback uriCallback = new ExternalLinkOpener.UriCallback() {
            @Override
            public void onUriReady(Uri uri)
            {
                // The Uri can arrive after the fragment is detached, and isAdded skips opening it
                // then.
                if(ProfileFragment.this.isAdded())
                {
                    ZalbetiaAnalytics.disableIntercept();
                    // Opens the Uri through the manager bound in onCreateView, passing
                    // R.color.tigo_blue, then records the URL.
                    ProfileFragment.this.customTabsManager.openUri(ProfileFragment.this.getActivity(), R.color.tigo_blue, uri);
                    AnalyticsTracker.trackUrlHashLink(uri.toString());
                }
            }
        };


    };

    @Override
    public void showPlanSummary(PostpaidModels.Plan plan)
    {
        if (planLvi == null)
        {
            // Unlike the other rows, this one takes webLinkListener in its constructor so its
            // links reach the presenter.
            planLvi = new PlanRedirectItem(webLinkListener);
            adapter.addItem(planLvi);
        }

        int index = items.indexOf(planLvi);
        planLvi = (PlanRedirectItem) items.get(index);

        planLvi.setPlan(plan);

        adapter.refreshItem(planLvi);
    }

    private void bindCustomTabs()
    {
        // The null check keeps a second call from creating and binding another manager.
        if(customTabsManager == null)
        {
            customTabsManager = new CustomTabsManager();
            customTabsManager.bind(getActivity());
        }
    }

    private void unbindCustomTabs()
    {
        // Unbinds only if a manager was created.
        if(customTabsManager != null)
        {
            customTabsManager.unbind(getActivity());
        }
    }
}
