/*
 * Lazily builds and caches the current user's subscriptions from the Tigo token in SessionState.
 * Only entries whose country matches the current region's code, ignoring case, are kept. Phones
 * come first, then homes, and mobileCount marks the boundary between them. getSubscriptions
 * rebuilds the list only when it is null or empty, while getHomeSubscriptions rebuilds it on every
 * call. remove and replace change the cached list in place.
 */
package com.milalor.tigopostpaid.util.session;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.util.Region;

import f.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of subscriptions associated to this autheticated user.
 */
public class SubscriptionRegistry {

  private ArrayList<JuvoModels.ServiceSubscription> subscriptions;
  /**
   * The number of leading phone entries, which is also the index where home entries begin.
   */
  private int mobileCount = 0;

  private SubscriptionRegistry() {
  }

  public static SubscriptionRegistry getInstance() {
    return InstanceHolder.instance;
  }

  public List<JuvoModels.ServiceSubscription> getSubscriptions() {
    // A user with no subscriptions in the region gets an empty list, so every call runs load
    // again.
    if (subscriptions == null || subscriptions.isEmpty()) {
      load();
    }
    return subscriptions;
  }

  public List<JuvoModels.ServiceSubscription> getHomeSubscriptions() {
    load();
    // Returns a view backed by the list. With 2 phones and 3 homes, mobileCount is 2 and
    // subList(2, 5) holds the 3 homes.
    return subscriptions.subList(mobileCount, subscriptions.size());
  }

  public int getCount() {
    return getSubscriptions().size();
  }

  public void clear() {
    // An emptied list makes the next getSubscriptions rebuild it from the token.
    if (subscriptions != null) subscriptions.clear();
  }

  public ArrayList<JuvoModels.ServiceSubscription> remove(JuvoModels.ServiceSubscription pick) {
    // Makes sure the list is loaded before it is changed.
    getSubscriptions();
    if (subscriptions.contains(pick)) subscriptions.remove(pick);
    return subscriptions;
  }

  public ArrayList<JuvoModels.ServiceSubscription> replace(JuvoModels.ServiceSubscription current,
      JuvoModels.ServiceSubscription replacement) {
    getSubscriptions();
    if (subscriptions.contains(current)) {
      // The replacement takes the same position as the entry it replaces, so phone-before-home
      // order is kept.
      subscriptions.set(subscriptions.indexOf(current), replacement);
    }
    return subscriptions;
  }

  /** Load the filtered and sorted list of available subscriptions.
   *  Maintains an internal count of mobile service accounts.
   *  Filters by region and sorts by account type so that mobile always appear first.
   */
  private void load() {
    // Each load starts a new list and resets the count, so entries from earlier loads are dropped.
    subscriptions = new ArrayList<>(5);
    mobileCount = 0;
    final String regionCode = Region.currentRegion().getCountryCode();
    JuvoModels.JwtTigo jwtToken = SessionState.getJwtTigo();
    if (jwtToken != null) {
      JuvoModels.UserModel model = jwtToken.userModel();
      if (model != null) {
        for (JuvoModels.ServiceSubscription subscription : model.phoneList()) {
          if (regionCode.equalsIgnoreCase(subscription.country())) {
            subscriptions.add(subscription);
            mobileCount++;
          }
        }
        for (JuvoModels.ServiceSubscription subscription : model.homeList()) {
          if (regionCode.equalsIgnoreCase(subscription.country())) {
            subscriptions.add(subscription);
          }
        }
      }
    } else {
      // Without a token the list stays empty and mobileCount stays 0.
      a_2.d("Tigo Token JWT is null. Cannot find user model. ");
    }
  }

  /**
   * The single instance is created when this holder class is first initialised, which happens on
   * the first getInstance call.
   */
  private static class InstanceHolder {
    static final SubscriptionRegistry instance = new SubscriptionRegistry();
  }
}
