/*
 * Lists the home screen tabs, each with a string id, a title string resource and a label, and
 * builds the fragment that displays each tab.
 */
package com.milalor.tigopostpaid.ui.home;

import com.milalor.tigopostpaid.ui.BaseFragment;
import com.milalor.tigopostpaid.ui.billing.BillingFragment;
import com.milalor.tigopostpaid.ui.dashboard.ConsumptionFragment;
import com.milalor.tigopostpaid.ui.homeservices.HomeServicesFragment;
import com.milalor.tigopostpaid.ui.profile.ProfileFragment;

import hn.com.tigo.tigoapp.R;

public enum HomeTab {

  CONSUMPTION("CONSUMPTION", R.string.consumption_tab_name, "Usage"),
  BILLING("BILLING", R.string.billing_tab_name, "Billing"),
  PROFILE("PROFILE", R.string.profile_tab_name, "Profile"),
  MY_BILLS("MY_BILLS", R.string.my_bills_tab_name, "Home Billing"),
  SERVICES("SERVICES", R.string.services_tab_name, "Services"),
  /**
   * ERROR has no title resource (0), and because its id falls to the default branch of
   * createFragment it opens a ProfileFragment.
   */
  ERROR("ERROR", 0, "Error Screen");

  private final int titleRes;
  private final String id;
  private final String label;

  HomeTab(String id, int titleRes, String label) {
    this.id = id;
    this.titleRes = titleRes;
    this.label = label;
  }

  public String getId() {
    return id;
  }

  public int getTitleRes() {
    return titleRes;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Switches on the id string, not the constant itself. BILLING and MY_BILLS both produce a
   * BillingFragment, and any unmatched id produces a ProfileFragment.
   */
  public BaseFragment createFragment() {
    switch (id) {
      case "CONSUMPTION":
        return new ConsumptionFragment();
      case "BILLING":
        return new BillingFragment();
      case "PROFILE":
        return new ProfileFragment();
      case "MY_BILLS":
        return new BillingFragment();
      case "SERVICES":
        return new HomeServicesFragment();
      default:
        return new ProfileFragment();
    }
  }

  /**
   * Compares ids rather than identity; passing a null tab throws NullPointerException.
   */
  public boolean isSameId(HomeTab tab) {
    return getId().equals(tab.id);
  }
}
