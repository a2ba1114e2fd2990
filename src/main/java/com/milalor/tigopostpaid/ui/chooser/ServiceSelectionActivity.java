/*
 * Shows the signed-in user's service subscriptions in a list and opens the home screen for the one
 * the user picks. The activity builds the toolbar, drawer and list in onCreate, and the presenter
 * it creates registers itself through setPresenter. onStart starts the presenter (which adds the
 * loading footer) and then asks it to load services, and onStop tears that work down. The
 * presenter pushes lists back through showSubscriptions, and taps on a subscription or on drawer
 * entries are routed through the callbacks here.
 */
package com.milalor.tigopostpaid.ui.chooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.AppLinkActivity;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.home.NavigationDrawerFragment;
import com.milalor.tigopostpaid.ui.lvi.FooterItemDecoration;
import com.milalor.tigopostpaid.ui.lvi.LviAdapter;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.footer.FooterItem;
import com.milalor.tigopostpaid.ui.lvi.servicechooser.ServiceSelectionItem;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;
import com.milalor.tigopostpaid.ui.toolbar.ToolbarFrag;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the view for the selection presenter and as the callback target for the navigation
 * drawer fragment.
 */
public class ServiceSelectionActivity extends BaseActivity implements ServiceSelectionContract.View2, NavigationDrawerFragment.NavigationCallbacks {

    /**
     * Shown from onStart and hidden by the first showSubscriptions call, so it stays visible until
     * the presenter delivers a list.
     */
    @BindView(R.id.home_progress_bar)        ProgressBar   progressBar;
    @BindView(R.id.services_recyclerView)    RecyclerView  cardsRecyclerView;

    /**
     * Not assigned here: it is set through setPresenter when the presenter constructor runs at the
     * end of onCreate.
     */
    private ServiceSelectionContract.Presenter presenter;

    private NavigationDrawerFragment drawerFragment;

    private LviAdapter adapter;

    /**
     * The backing list handed to the adapter, which is also what addItem appends to.
     */
    private ArrayList<LviItem> items = new ArrayList<>();

    /**
     * Created on the first showSubscriptions call and reused afterwards, so the list never holds
     * two subscription cards.
     */
    private ServiceSelectionItem subscriptionItem;
    private FooterItem loadingItem;

    /**
     * Hands links tapped inside the subscription card to the inherited linkOpener, tinted with the
     * brand blue, and records the link for analytics.
     */
    private UriCallback linkListener = new UriCallback() {
        @Override
        public void onUriReceived(Uri uri) {
            linkOpener.openUri(ServiceSelectionActivity.this, R.color.tigo_blue, uri);
            AnalyticsTracker.trackUrlHashLink(uri.toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_selection);
        ButterKnife.bind(this);

        ToolbarFrag toolbarFrag = (ToolbarFrag) getFragmentManager().findFragmentById(R.id.toolbar_frag);
        toolbarFrag.setMenuClickListener(() -> toggleDrawer());
        toolbarFrag.setBadgeCount(0);
        toolbarFrag.setTitle(SessionState.getUserName());
        toolbarFrag.setSubtitle(SessionState.getEmail());

        // setUp needs the drawer fragment's container id and the DrawerLayout of this layout; the
        // back and menu handlers below assume it has run.
        drawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout)
        );

        // Assigns the same view ButterKnife already bound, so the layout manager and adapter below
        // go on that list.
        cardsRecyclerView = (RecyclerView) findViewById(R.id.services_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardsRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new LviAdapter(items);
        cardsRecyclerView.setAdapter(adapter);
        cardsRecyclerView.addItemDecoration(new FooterItemDecoration());

        // The instance is not stored here; the constructor registers itself back through
        // setPresenter, which is how the presenter field gets filled.
        new ServiceSelectionPresenter(this, AccountProvider.getPostpaidAccount());
    }

    private void toggleDrawer() {
        drawerFragment.toggleDrawer();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("Select account");

        // Shown before loading starts and hidden again in showSubscriptions.
        progressBar.setVisibility(View.VISIBLE);

        // onAccept must run before loadServices: it creates the subscription group that line-info
        // requests are added to, and it adds the loading footer.
        presenter.onAccept();
        presenter.loadServices();

        ZalbetiaAnalytics.setAppParameters();
        ZalbetiaAnalytics.endSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any line-info requests still running, so no result reaches this view after it
        // stops.
        presenter.onDecline();
    }

    @Override
    public void setPresenter(ServiceSelectionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to every fragment of the support manager; the null check
        // covers a manager that returns no list.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onMenuClicked(View button) {
        drawerFragment.toggleDrawer();
    }

    @Override
    public void onDrawerClosed2() {
        // Re-records the screen view when the drawer closes, so analytics show the user back on
        // this screen.
        AnalyticsTracker.trackScreen("Select account");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the drawer's edit mode, then closes an open drawer, and only leaves
        // the activity when neither applies.
        if (drawerFragment.isDrawerOpenInEditMode()) {
            drawerFragment.exitEditMode();
        } else if (drawerFragment.isDrawerOpen()){
            drawerFragment.toggleDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showSubscriptions(List<JuvoModels.ServiceSubscription> services) {
        progressBar.setVisibility(View.GONE);

        // First call adds the card to the adapter; later calls, such as after line info arrives,
        // update the same card and refresh it in place.
        if (subscriptionItem == null) {
            subscriptionItem = new ServiceSelectionItem(this, linkListener, services);
            adapter.addItem(subscriptionItem);
        } else {
            subscriptionItem.setServices(services);
            adapter.refreshItem(subscriptionItem);
        }
    }

    @Override
    public void showLoadingItem() {
        // Adds the footer at most once, even though onAccept runs on every onStart.
        if (loadingItem == null) {
            loadingItem = new FooterItem();
            adapter.addItem(loadingItem);
        }
    }

    @Override
    public void onServiceSelected(JuvoModels.ServiceSubscription service) {
        // Stores the choice in the session before opening home, which reads the active
        // subscription from there.
        SessionState.setSubscription(service);
        openHome();
    }

    @Override
    public void onSubscriptionSelected(int id, JuvoModels.ServiceSubscription service) {
        // The id is ignored; both selection paths end in the same handling.
        onServiceSelected(service);
    }

    @Override
    public void onDrawerItemSelected(int id) {
        // Ids other than these three are ignored.
        switch (id) {
            case R.id.add_mobile_service_menu_link:
                openTigoIdOauth("tigoId_oauth", "menu");
                break;
            case R.id.add_home_service_menu_link:
                openTigoIdOauth("tigoId_oauth_home", "menu");
                break;
            case R.id.menu_option_manage_payment_cards:
                startActivity(new Intent(this, CardManagementActivity.class));
                break;
        }
    }

    @Override
    public void onServicesChanged() {
        // Reloads from the registry, which also restarts line-info fetches for home services still
        // missing a number.
        presenter.loadServices();
    }

    public void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);

        // An app link that launched this screen is passed on, so home can still act on it after
        // the account is chosen.
        AppLinkActivity.AppLink appLink = getIntent().getParcelableExtra("KEY_APP_LINK");
        if (appLink != null) intent.putExtra("KEY_APP_LINK", appLink);

        startActivity(intent);
        // Finishing keeps the chooser out of the back stack once home opens.
        finish();
    }

}
