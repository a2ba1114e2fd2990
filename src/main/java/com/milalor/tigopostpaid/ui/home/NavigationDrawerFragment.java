/*
 * Shows the navigation drawer, which lists the user's service subscriptions under a header for
 * account settings or an add-email prompt and above a footer for logout, payment cards and adding
 * services. The host activity must implement NavigationCallbacks and call setUp to wire the
 * DrawerLayout; the callbacks receive entry clicks, selections, drawer closes and service changes.
 * As the view of a presenter built in onCreateView, the fragment gets its list through
 * showServices and calls onAccept and onDecline on the presenter in onStart and onStop. Edit mode
 * puts the adapter into delete mode; a deletion is confirmed first, then goes to the presenter
 * when the session has an email and to the logout flow otherwise.
 */
package com.milalor.tigopostpaid.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.BaseFragment;
import com.milalor.tigopostpaid.ui.JuvoDialog;
import com.milalor.tigopostpaid.ui.LogoutDialog;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppConfig;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class NavigationDrawerFragment extends BaseFragment implements HomeContract2.HomeView {
    @BindView(R.id.user_name)
    TextView mUserNameView;

    @BindView(R.id.user_login)
    TextView mUserLoginView;

    /**
     * These header and footer views are looked up in addHeader and addFooter and stay null until
     * showServices first runs.
     */
    private TextView emptyListMessage;
    private RelativeLayout addMobileServiceItem;
    private RelativeLayout addHomeServiceItem;
    private RelativeLayout manageCardsItem;
    private RelativeLayout menuHeader;
    private RelativeLayout editHeader;
    private ImageView settingsButton;
    private ImageView headerDivider;

    /**
     * These flags make repeated showServices calls add the header and footer only once;
     * exitEditMode also checks them before touching those views.
     */
    private boolean footerAdded = false;
    private boolean headerAdded = false;

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View headerView;
    private ListView menuList;
    private View drawerView;
    private ServiceAdapter adapter;
    /**
     * Holds an index into the adapter's subscriptions, not a ListView position; it survives
     * recreation through onSaveInstanceState.
     */
    private int selectedPosition = 0;
    /**
     * Holds the host activity; it is set in onAttach and cleared in onDetach.
     */
    private NavigationCallbacks callbacks;
    private HomeContract2.HomePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the index saved by onSaveInstanceState under the same key.
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.drawer_home, container, false);
        // Binds the two @BindView text fields from the inflated drawer layout.
        ButterKnife.bind(this, relativeLayout);

        menuList = (ListView) relativeLayout.findViewById(R.id.menu_list);
        menuList.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));

        // The object is not kept here; the presenter field holds whatever setPresenter receives,
        // and onStart and onStop use it.
        new HomePresenterImpl2(this, AccountProvider.getPostpaidAccount(), AccountProvider.getJuvoAccount());

        return relativeLayout;
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // The header view occupies the first list position.
        int subscriptionPosition = position - 1;
        // For example, a click at list position 3 selects adapter index 2.
        selectSubscription(subscriptionPosition, adapter.getSubscription(subscriptionPosition));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presenter work follows the fragment's started lifetime: onAccept here, onDecline in
        // onStop.
        presenter.onAccept();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onDecline();
    }

    @Override
    public void setPresenter(HomeContract2.HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showServices(List<JuvoModels.ServiceSubscription> subscriptions) {
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        addHeader();
        addFooter();

        // Without an email, the add-email prompt replaces the menu header. The empty-list message
        // appears only for a session with an email and zero subscriptions.
        toggleAddEmailAccount(!SessionState.hasEmail());
        updateHeaderVisibility(SessionState.hasEmail() && subscriptions.isEmpty());

        // A new adapter is made on each call; its delete action opens confirmDelete for the chosen
        // subscription.
        adapter = new ServiceAdapter(
                getActivity(),
                subscriptions,
                this::confirmDelete
        );
        menuList.setAdapter(adapter);
    }

    private void toggleAddEmailAccount(boolean show) {
        if (show) {
            headerView.findViewById(R.id.add_email_account_layout).setVisibility(View.VISIBLE);
            menuHeader.setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.add_email_account_layout).setVisibility(View.GONE);
            menuHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the empty-list message and hides the settings button and divider; false does the
     * reverse.
     */
    private void updateHeaderVisibility(boolean isEmptyMessage) {
        if (isEmptyMessage) {
            settingsButton.setVisibility(View.GONE);
            emptyListMessage.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.GONE);
        } else {
            settingsButton.setVisibility(View.VISIBLE);
            emptyListMessage.setVisibility(View.GONE);
            headerDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The subscription is removed only if the user confirms the dialog.
     */
    void confirmDelete(JuvoModels.ServiceSubscription subscription) {
        new JuvoDialog.ConfirmDialogBuilder(getActivity())
                .setTitle(getString(R.string.service_delete_dialog_title))
                .setMessage(getString(R.string.service_delete_dialog_body))
                .setConfirmText(getString(R.string.confirm))
                .setListener(() -> deleteSubscription(subscription))
                .build()
                .show();
    }

    private void deleteSubscription(JuvoModels.ServiceSubscription subscription) {
        removeSubscription(subscription);
    }

    /**
     * Leaves edit mode and toggles the drawer first; with an email the presenter deletes the
     * subscription, and without one the logout dialog opens instead.
     */
    private void removeSubscription(JuvoModels.ServiceSubscription subscription) {
        exitEditMode();
        toggleDrawer();

        if (SessionState.hasEmail()) {
            presenter.onDelete(subscription);
        } else {
            openSelfServiceUrl();
        }
    }

    @Override
    public void showSessionError() {
        // Redirects only while attached, since getActivity is null after detach; the host must be
        // a HomeActivity for the cast.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).redirectToLogin();
        }
    }

    @Override
    public void showDeletedService(JuvoModels.ServiceSubscription subscription) {
        Toast.makeText(getActivity(), R.string.service_delete_success, Toast.LENGTH_LONG).show();
        callbacks.onServicesChanged();

        // Reselects only when the deleted item was the current one, compared by reference. The
        // first other item wins: deleting A in [A, B, C] selects B at index 1.
        if (SessionState.getSubscription() == subscription) {
            List<JuvoModels.ServiceSubscription> subscriptions = adapter.getSubscriptions();
            for (int i = 0; i < subscriptions.size(); i++) {
                JuvoModels.ServiceSubscription item = subscriptions.get(i);
                if (item != subscription) {
                    selectSubscription(i, item);
                    break;
                }
            }
        }
    }

    @Override
    public void showDeleteError() {
        Toast.makeText(getActivity(), R.string.service_delete_fail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPlan(String plan, String type) {
        // A null argument leaves the current text unchanged.
        if (plan != null) {
            mUserNameView.setText(plan);
        }
        if (type != null) {
            mUserLoginView.setText(type);
        }
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has assigned the drawer layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public boolean isDrawerOpenInEditMode() {
        return isDrawerOpen() && adapter.isDeleteMode();
    }

    /**
     * Needs an attached activity, since it finds the drawer view by fragmentId in that activity.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Unsupported countries get a drawer locked closed, with no toggle or drawer listener
        // installed.
        if (!FeatureRules.isSupportedCountry()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            return;
        }

        drawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                drawerLayout,
                R.drawable.ic_menu,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment is detached, when getActivity would
                // be null.
                if (!isAdded()) {
                    return;
                }
                // Closing always leaves edit mode, so the drawer reopens in normal mode.
                exitEditMode();
                getActivity().invalidateOptionsMenu();
                callbacks.onDrawerClosed2();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                getActivity().invalidateOptionsMenu();
                AnalyticsTracker.trackScreen("Account List");
            }
        };
        // syncState is posted so it runs after the layout pass, once the drawer's open state is
        // settled.
        this.drawerLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        drawerToggle.syncState();
                    }
                }
        );
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    private void addHeader() {
        if (headerAdded) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.drawer_option_header, null, false);
        // isSelectable false keeps header clicks from reaching onItemClicked, which is why item
        // positions are shifted by one.
        menuList.addHeaderView(headerView, null, false);

        // The settings button enters edit mode, and the edit header leaves it.
        settingsButton = (ImageView) headerView.findViewById(R.id.service_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterEditMode();
            }
        });

        editHeader = (RelativeLayout) headerView.findViewById(R.id.drawer_edit_item_header);
        editHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditMode();
            }
        });

        emptyListMessage = (TextView) headerView.findViewById(R.id.header_empty_list_message);
        menuHeader = (RelativeLayout) headerView.findViewById(R.id.drawer_menu_header);
        headerAdded = true;

        // The add-email button is wired only if the session had no email when the header was first
        // built.
        if (!SessionState.hasEmail()) {
            headerView.findViewById(R.id.navigation_header_add_email_account_button).setOnClickListener(
                    view -> onAddEmailClicked(view)
            );
        }

        headerDivider = (ImageView) headerView.findViewById(R.id.drawer_header_divider);
    }

    private void onAddEmailClicked(View view) {
        toggleDrawer();
        callbacks.onDrawerItemSelected(view.getId());
    }

    private void addFooter() {
        if (footerAdded) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.drawer_option_footer, null, false);
        // Like the header, the footer is not selectable, so it never produces an item click.
        menuList.addFooterView(footerView, null, false);

        footerView.findViewById(R.id.logout).setOnClickListener(
                view -> onLogoutClicked(view)
        );

        manageCardsItem = (RelativeLayout) footerView.findViewById(R.id.menu_option_manage_payment_cards);
        // The payment-cards entry appears only when the payment gateway is enabled and a
        // subscription exists; exitEditMode uses the same test to show it again.
        if (AppConfig.isPaymentGatewayEnabled() && SessionState.hasSubscription()) {
            manageCardsItem.setOnClickListener(
                    view -> onManageCardsClicked(view)
            );
        } else {
            manageCardsItem.setVisibility(View.GONE);
        }

        // Each service entry closes the drawer and reports its own view id, which the activity
        // uses to tell the entries apart.
        addMobileServiceItem = (RelativeLayout) footerView.findViewById(R.id.add_mobile_service_menu_link);
        addMobileServiceItem.setOnClickListener(
                view -> onAddMobileClicked(view)
        );

        addHomeServiceItem = (RelativeLayout) footerView.findViewById(R.id.add_home_service_menu_link);
        addHomeServiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
                callbacks.onDrawerItemSelected(v.getId());
            }
        });
        footerAdded = true;
    }

    private void onLogoutClicked(View view) {
        // Logout goes through the confirmation dialog in openSelfServiceUrl.
        openSelfServiceUrl();
    }

    private void onManageCardsClicked(View view) {
        toggleDrawer();
        callbacks.onDrawerItemSelected(view.getId());
    }

    private void onAddMobileClicked(View view) {
        toggleDrawer();
        callbacks.onDrawerItemSelected(view.getId());
    }

    /**
     * Reachable only from the settings button, after showServices has set the adapter; the list
     * redraws in delete mode.
     */
    private void enterEditMode() {
        manageCardsItem.setVisibility(View.GONE);
        menuHeader.setVisibility(View.GONE);
        editHeader.setVisibility(View.VISIBLE);

        adapter.setDeleteMode(true);
        adapter.notifyDataSetChanged();
    }

    public void exitEditMode() {
        // The flags and null check are needed because the drawer can close before showServices has
        // built the header, footer or adapter.
        if (footerAdded && AppConfig.isPaymentGatewayEnabled() && SessionState.hasSubscription()) {
            manageCardsItem.setVisibility(View.VISIBLE);
        }

        if (headerAdded) {
            menuHeader.setVisibility(View.VISIBLE);
            editHeader.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.setDeleteMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * position is an adapter index. The activity is told only when callbacks exist and the
     * subscription is non-null, while the drawer closes whenever it is set up.
     */
    private void selectSubscription(int position, JuvoModels.ServiceSubscription subscription) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();

        if (callbacks != null && subscription != null) {
            callbacks.onSubscriptionSelected(position, subscription);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement NavigationCallbacks; any other activity fails here,
            // at attach time.
            callbacks = (NavigationCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer refers to the activity after detach.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void toggleDrawer() {
        if (drawerLayout != null) {
            // The open state is read from the drawer view, while opening and closing use the left
            // edge.
            if (drawerLayout.isDrawerOpen(drawerView)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    private void openSelfServiceUrl() {
        // The click is tracked before the dialog shows, whether or not the user confirms.
        AnalyticsTracker.trackLogoutClick();
        new LogoutDialog(getActivity()) {
            @Override
            public void onLogoutConfirmed() {
                // The dialog can be confirmed after the fragment is detached; nothing happens
                // then.
                if (isAdded()) {
                    String url = UrlBuilder.buildLogoutUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The session ends before the browser or web view opens, and the activity
                    // finishes right after starting it.
                    SessionState.logout();
                    List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                    // Fall back to the in-app web view when no browser can handle the URL.
                    if (list == null || list.isEmpty()) {
                        intent = new Intent(getActivity(), TigoIdWebViewActivity.class);
                        intent.putExtra("TIGO_URL", url);
                    }
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };
    }

    /**
     * onDrawerItemSelected gets the view id of the add-email, add-service or manage-cards entry
     * clicked; onSubscriptionSelected gets an adapter index.
     */
    public interface NavigationCallbacks {
        void onDrawerItemSelected(int viewId);

        void onSubscriptionSelected(int position, JuvoModels.ServiceSubscription subscription);

        void onDrawerClosed2();

        void onServicesChanged();
    }
}
