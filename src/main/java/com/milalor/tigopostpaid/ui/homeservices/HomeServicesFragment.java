/*
 * Shows the home-services screen as a vertical pull-to-refresh list whose rows are created as the
 * presenter delivers data. The fragment builds its presenter in onCreateView, starts loading in
 * onStart through onAccept and cancels that work in onStop through onDecline. The plan row, which
 * also holds the uncategorised links, and the television, telephony and internet rows each get one
 * lazily created list item that is reused on later refreshes, and a footer row is added once. Link
 * taps go to the presenter, which hands back a URI that the fragment opens through a bound
 * custom-tab helper.
 */
package com.milalor.tigopostpaid.ui.homeservices;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.tracking.CustomTabsManager;
import com.milalor.tigopostpaid.ui.BaseFragment;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.FooterItemDecoration;
import com.milalor.tigopostpaid.ui.lvi.LviAdapter;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.footer.FooterItem;
import com.milalor.tigopostpaid.ui.lvi.homeServices.HomeServiceDetailsLvi;
import com.milalor.tigopostpaid.ui.lvi.userPlan.UserHomeServicePlanLvi;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

public class HomeServicesFragment extends BaseFragment implements HomeServicesContract.View {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private HomeServicesContract.Presenter presenter;
    private LviAdapter adapter;

    /**
     * Backing list given to the adapter; each show method finds its row here with indexOf, which
     * compares with equals, before refreshing it.
     */
    private ArrayList<LviItem> items = new ArrayList<>();
    /**
     * These row references stay null until the first matching show call, which is how each show
     * method decides between adding a new row and updating the existing one.
     */
    private UserHomeServicePlanLvi userPlanLvi;
    private HomeServiceDetailsLvi televisionLvi;
    private HomeServiceDetailsLvi telephonyLvi;
    private HomeServiceDetailsLvi internetLvi;
    private FooterItem moreServicesLvi;
    /**
     * Bound in onViewCreated and unbound in onDestroyView; opening a link uses this instance, so
     * links can only be opened between those two calls.
     */
    private CustomTabsManager tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_services_frag, container, false);
        // The presenter constructor calls setPresenter on this view, so the presenter field is set
        // without keeping the result here.
        new HomeServicesPresenter(this, AccountProvider.getPostpaidAccount());

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_services_swipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.tigo_blue));
        // A swipe logs a refresh event and then asks the presenter to rebuild its data streams and
        // reload.
        refreshLayout.setOnRefreshListener(this::reloadServices);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_services_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LviAdapter(items);
        recyclerView.setAdapter(adapter);
        // Adds the footer decoration only when the footer row already exists, as when the view is
        // recreated after showMoreServices ran; on a first creation showMoreServices adds it
        // instead.
        if (moreServicesLvi != null) {
            recyclerView.addItemDecoration(new FooterItemDecoration());
        }
        return view;
    }

    private void reloadServices() {
        AnalyticsTracker.trackHomeServicesRefresh();
        presenter.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTracking();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onAccept creates the presenter's subscription container and starts the first load, so
        // data callbacks begin only once the fragment is started.
        presenter.onAccept();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribes the requests the presenter added since onStart, so their results do not
        // reach a stopped fragment.
        presenter.onDecline();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTracking();
    }

    @Override
    public void setPresenter(HomeServicesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showHomeServicePlan(PostpaidModels.HomeServicePlan plan) {
        // Each show method stops the spinner, since any of them may be the first response to
        // arrive after a pull.
        hideRefreshing();
        // The first call adds the row; later calls, for example after a refresh, reuse it so the
        // list does not grow.
        if (userPlanLvi == null) {
            userPlanLvi = new UserHomeServicePlanLvi();
            adapter.addItem(userPlanLvi);
        }

        int index = items.indexOf(userPlanLvi);
        userPlanLvi = (UserHomeServicePlanLvi) items.get(index);
        // A null plan keeps whatever plan the row already held, but the row is still redrawn.
        if (plan != null) {
            userPlanLvi.setPlan(plan);
        }
        adapter.refreshItem(userPlanLvi);
    }

    @Override
    public void showWebLinks(List<PostpaidModels.WebLink> links) {
        // The plan row also carries the links that have no category, so whichever of
        // showHomeServicePlan and showWebLinks runs first creates it.
        hideRefreshing();
        if (userPlanLvi == null) {
            userPlanLvi = new UserHomeServicePlanLvi();
            adapter.addItem(userPlanLvi);
        }
        int index = items.indexOf(userPlanLvi);
        userPlanLvi = (UserHomeServicePlanLvi) items.get(index);
        userPlanLvi.setWebLinks(linkListener, links);
        adapter.refreshItem(userPlanLvi);
    }

    @Override
    public void showTelevisionLinks(List<PostpaidModels.WebLink> links, PostpaidModels.HomeServiceProductCategory category) {
        hideRefreshing();
        if (televisionLvi == null) {
            televisionLvi = new HomeServiceDetailsLvi();
            adapter.addItem(televisionLvi);
        }
        int index = items.indexOf(televisionLvi);
        televisionLvi = (HomeServiceDetailsLvi) items.get(index);
        // The category is replaced on every call, so a refresh can change what the row shows and
        // not only its links.
        televisionLvi.setCategory(category);
        televisionLvi.setWebLinks(linkListener, links);
        adapter.refreshItem(televisionLvi);
    }

    @Override
    public void showTelephonyLinks(List<PostpaidModels.WebLink> links, PostpaidModels.HomeServiceProductCategory category) {
        hideRefreshing();
        if (telephonyLvi == null) {
            telephonyLvi = new HomeServiceDetailsLvi();
            adapter.addItem(telephonyLvi);
        }
        int index = items.indexOf(telephonyLvi);
        telephonyLvi = (HomeServiceDetailsLvi) items.get(index);
        telephonyLvi.setCategory(category);
        telephonyLvi.setWebLinks(linkListener, links);
        adapter.refreshItem(telephonyLvi);
    }

    @Override
    public void showInternetLinks(List<PostpaidModels.WebLink> links, PostpaidModels.HomeServiceProductCategory category) {
        hideRefreshing();
        if (internetLvi == null) {
            internetLvi = new HomeServiceDetailsLvi();
            adapter.addItem(internetLvi);
        }
        int index = items.indexOf(internetLvi);
        internetLvi = (HomeServiceDetailsLvi) items.get(index);
        internetLvi.setCategory(category);
        internetLvi.setWebLinks(linkListener, links);
        adapter.refreshItem(internetLvi);
    }

    @Override
    public void showMoreServices() {
        // Added only once; scrolling to position 0 keeps the top of the list in view after the
        // footer is appended.
        if (moreServicesLvi == null) {
            moreServicesLvi = new FooterItem();
            adapter.addItem(moreServicesLvi);
            recyclerView.addItemDecoration(new FooterItemDecoration());
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // Stops the spinner before the base class shows its error state, since a failed load sends
        // no show call that would stop it.
        hideRefreshing();
        super.showError();
    }

    @Override
    public void onRetry() {
        // Retrying from the error state reruns the whole load, as a pull to refresh does.
        presenter.refresh();
    }

    /**
     * Receives taps on link rows and forwards them to the presenter; a tap without a key is sent
     * with the key "NA".
     */
    private UriCallback linkListener = new UriCallback() {
        @Override
        public void onUriReceived(Uri link) {
            presenter.openLink(externalCallback, link, "NA");
        }

        @Override
        public void onUriWithData(Uri link, String key) {
            presenter.openLink(externalCallback, link, key);
        }

        ExternalLinkOpener.UriCallback externalCallback = new ExternalLinkOpener.UriCallback() {
            @Override
            public void onUriReady(Uri uri) {
                // The URI can arrive after the fragment has been detached, when getActivity would
                // return null, so nothing is opened in that case.
                if (isAdded()) {
                    hideRefreshing();
                    // Zalbetia intercept is turned off before the URI is opened.
                    ZalbetiaAnalytics.disableIntercept();
                    // Opens the URI with the brand colour through the helper bound in
                    // startTracking, then logs the URI string.
                    tracker.openUri(getActivity(), R.color.tigo_blue, uri);
                    AnalyticsTracker.trackUrlHashLink(uri.toString());
                }
            }
        };
    };

    private void startTracking() {
        // Creates and binds the helper at most once per fragment instance.
        if (tracker == null) {
            tracker = new CustomTabsManager();
            tracker.bind(getActivity());
        }
    }

    private void stopTracking() {
        if (tracker != null) {
            tracker.unbind(getActivity());
        }
    }
}
