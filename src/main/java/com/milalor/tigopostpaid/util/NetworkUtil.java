/*
 * Answers connectivity questions by reading the active network from ConnectivityManager on every
 * call, so nothing is cached. getNetworkType sorts a connected network into WIFI or MOBILE, and
 * isWifi builds on that result.
 */
package com.milalor.tigopostpaid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milalor.tigopostpaid.App;

public class NetworkUtil {
  public enum NetworkType {
    WIFI, MOBILE
  }

  public static boolean isConnected() {
    final ConnectivityManager manager = (ConnectivityManager) App.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo info = manager.getActiveNetworkInfo();
    final boolean isConnected = info != null && info.isConnected();

    return isConnected;
  }

  public static NetworkType getNetworkType() {
    final ConnectivityManager manager = (ConnectivityManager) App.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo info = manager.getActiveNetworkInfo();
    if (info != null && info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        return NetworkType.WIFI;
      } else {
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return NetworkType.MOBILE;
      }
    }

    // Null means there is no active network or it is not yet connected. isWifi calls equals on the
    // constant, so a null here gives false instead of throwing.
    return null;
  }

  public static boolean isWifi() {
    return NetworkType.WIFI.equals(getNetworkType());
  }
}
