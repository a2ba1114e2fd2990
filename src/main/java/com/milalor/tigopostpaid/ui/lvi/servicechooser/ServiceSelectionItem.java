/*
 * Shows the user's service subscriptions as a nested list plus links to add a home or mobile
 * service. Each bind rebuilds the inner adapter from the current services list, and a tap on a
 * service is forwarded to the chooser listener. Both add links share one handler that branches on
 * the view id, records the screen and analytics, stores the selection type with the session JWT,
 * and passes the built URL to the navigator.
 */
package com.milalor.tigopostpaid.ui.lvi.servicechooser;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.util.session.SubscriptionSelector;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.chooser.ServiceSelectionContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class ServiceSelectionItem implements LviItem<ServiceSelectionItem.ServiceSelectionHolder> {

  private ServiceSelectionContract.View2 chooserListener;
  private UriCallback navigator;
  private List<JuvoModels.ServiceSubscription> services;

  public ServiceSelectionItem(ServiceSelectionContract.View2 listener, UriCallback navigator, List<JuvoModels.ServiceSubscription> services) {
    this.chooserListener = listener;
    this.navigator = navigator;
    this.services = services;
  }

  @Override public void bindViewHolder(ServiceSelectionHolder holder, int position) {

    Context context = holder.itemView.getContext();

    // The inner list cannot scroll vertically, and with nested scrolling also off below, scrolling
    // is left to the enclosing list.
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

      @Override public boolean canScrollVertically() {
        return false;
      }
    };

    holder.list.setLayoutManager(layoutManager);
    holder.list.setFocusable(false);
    holder.list.setNestedScrollingEnabled(false);
    holder.list.setHasFixedSize(true);
    // addItemDecoration stacks another divider on each call, so this flag on the reused holder
    // keeps it to one divider.
    if (!holder.dividerAdded) {
      DividerItemDecoration itemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
      itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.service_selection_divider));
      holder.list.addItemDecoration(itemDecoration);
      holder.dividerAdded = true;
    }

    // A fresh adapter on each bind picks up any list passed to setServices since the last bind.
    ServiceSelectionAdapter adapter = new ServiceSelectionAdapter(services, chooserListener);
    holder.list.setAdapter(adapter);

    // One listener serves both links; onAddServiceClick tells them apart by view id.
    View.OnClickListener onClickListener = view -> onAddServiceClick(view);
    holder.addHomeLink.setOnClickListener(onClickListener);
    holder.addMobileLink.setOnClickListener(onClickListener);
  }

  private void onAddServiceClick(View view) {
    String url;

    // Each branch sets the screen name, tracks an add from the menu, records the selection type
    // with the current JWT, then opens the matching URL; any other id is ignored.
    switch (view.getId()) {

      case R.id.add_home_service_menu_link:
        LoginActivity.setCurrentScreen("tigoId_oauth_home");
        AnalyticsTracker.trackHomeAccountAdd("menu", true);
        SubscriptionSelector.setSelectionType("home", SessionState.getJwtTigo());
        url = UrlBuilder.buildAddHomeIdAccountUrl();
        openUrl(url);
        break;

      case R.id.add_mobile_service_menu_link:
        LoginActivity.setCurrentScreen("tigoId_oauth");
        AnalyticsTracker.trackMobileAccountAdd("menu", true);
        SubscriptionSelector.setSelectionType("mobile", SessionState.getJwtTigo());
        url = UrlBuilder.buildAddMobileIdAccountUrl();
        openUrl(url);
        break;
    }
  }

  /**
   * Takes effect only at the next bind, since the adapter is built there.
   */
  public void setServices(List<JuvoModels.ServiceSubscription> services) {
    this.services = services;
  }

  /**
   * A null navigator or an empty URL is silently ignored.
   */
  private void openUrl(String url) {
    if (navigator != null && !StringUtil.isEmpty(url)) {
      navigator.onUriReceived(Uri.parse(url));
    }
  }

  @Override public int getType() {
    // View type of this row.
    return 400;
  }

  public static class ServiceSelectionHolder extends RecyclerView.ViewHolder {

    private RecyclerView list;
    private RelativeLayout addHomeLink;
    private RelativeLayout addMobileLink;
    /**
     * False for a new holder and set once the divider has been added.
     */
    private boolean dividerAdded;

    public ServiceSelectionHolder(View v) {
      super(v);

      list = (RecyclerView) v.findViewById(R.id.chooser_list_recyclerView);
      addHomeLink = (RelativeLayout) v.findViewById(R.id.add_home_service_menu_link);
      addMobileLink = (RelativeLayout) v.findViewById(R.id.add_mobile_service_menu_link);
    }

    public static ServiceSelectionHolder create(ViewGroup viewGroup) {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_selection_card_view, viewGroup, false);
      return new ServiceSelectionHolder(view);
    }

  }
}
