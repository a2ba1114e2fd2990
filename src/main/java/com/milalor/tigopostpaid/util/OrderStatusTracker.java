/*
 * Keeps one PaymentNotification per account number and persists the whole map as Gson JSON through
 * AppPreferences. Every public method first calls restoreOrders, which loads the map from
 * preferences only when no copy is held yet; after that, the in-memory map is the one used.
 * addOrder and removeOrder change that map and then rewrite the full JSON with saveOrders. Because
 * loading happens only once, changes that other code makes to the stored string later are not
 * picked up.
 */
package com.milalor.tigopostpaid.util;

import com.google.gson.reflect.TypeToken;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentNotification;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import f.a.a_2;

import java.lang.reflect.Type;
import java.util.HashMap;

@Instrumented
public class OrderStatusTracker {

  /**
   * Null until the first restoreOrders call. After that, it is the working copy that saveOrders
   * serializes.
   */
  private HashMap<String, PaymentNotification> orders;

  private OrderStatusTracker() {
    // singleton
  }

  public static OrderStatusTracker getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * put replaces any order already held for the same account, so each account keeps only its
   * latest notification.
   */
  public void addOrder(String accountNumber, PaymentNotification obj) {
    restoreOrders();
    orders.put(accountNumber, obj);
    saveOrders();

    a_2.a("Order added for account: " + accountNumber);
  }

  /**
   * Builds a new notification that keeps oldNotification's order id and tracking model, takes the
   * new time, and uses cookie as the order status. oldNotification must be non-null.
   */
  public void addOrder(String accountNumber, Long notificationTime, String cookie,
                       PaymentNotification oldNotification) {
    addOrder(accountNumber, PaymentNotification.builder()
                                               .setNotificationTime(notificationTime)
                                               .setOrderId(oldNotification.getOrderId())
                                               .setOrderStatus(cookie)
                                               .setTrackPaymentModel(oldNotification.getTrackPaymentModel())
                                               .build());
  }

  public void removeOrder(String accountNumber) {
    restoreOrders();
    orders.remove(accountNumber);
    saveOrders();

    a_2.a("Order removed for account: " + accountNumber);
  }

  public PaymentNotification getOrder(String accountNumber) {
    restoreOrders();
    return orders.containsKey(accountNumber) ? orders.get(accountNumber) : null;
  }

  /**
   * Returns the stored notification time, or 0 when the account has no order. Despite the name,
   * the value is a time and not an amount.
   */
  public Long getTotal(String accountNumber) {
    PaymentNotification notification = getOrder(accountNumber);
    return notification == null ? 0L : notification.getNotificationTime();
  }

  private void restoreOrders() {
    if (orders != null) {
      return;
    }

    final String serialized = AppPreferences.getInstance().getPaymentOrderStatusHash();
    // An empty or missing string starts a fresh map, so the first addOrder has something to put
    // into.
    if (StringUtil.isEmpty(serialized)) {
      orders = new HashMap<>();

    } else {
      a_2.a("Restored OrderStatusTracker Map: " + serialized);
      // The anonymous TypeToken subclass keeps the generic key and value types, so Gson builds
      // PaymentNotification values rather than generic maps.
      final Type type =
          new TypeToken<HashMap<String, PaymentNotification>>() {
          }.getType();
      orders = GsonInstrumentation.fromJson(GsonProvider.getGson(), serialized, type);
    }
  }

  private void saveOrders() {
    String serialized = GsonInstrumentation.toJson(GsonProvider.getGson(), orders);
    AppPreferences.getInstance().setPaymentOrderStatusHash(serialized);
    a_2.a("Saved OrderStatusTracker Map: " + serialized);
  }

  /**
   * The instance is created when InstanceHolder is first loaded, which is the first getInstance()
   * call. JVM class initialization makes that creation happen only once.
   */
  private static class InstanceHolder {
    static final OrderStatusTracker instance = new OrderStatusTracker();
  }
}
