/*
 * Handles a broadcast by sending the requests in the list from y.d().a(), but only when a network
 * is connected. It returns early if the connectivity service is missing, no active network is
 * connected, the list is empty, or NetworkModule has no RequestManager.
 */
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.RequestManager;
import com.pushwoosh.internal.network.a_2;
import com.pushwoosh.internal.network.b_2;
import com.pushwoosh.internal.network.h;

import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager checkConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (checkConnectivity == null) {
			return;
		}

		NetworkInfo info = checkConnectivity.getActiveNetworkInfo();
		boolean isConnected = info != null && info.isConnected();
		if (!isConnected) {
			return;
		}

		h requestQueue = com.pushwoosh.a.y.d();
		List<a_2> requests = requestQueue.a();
		if (requests.isEmpty()) {
			return;
		}

		RequestManager requestManager = NetworkModule.getRequestManager();
		if (requestManager == null) {
			return;
		}
		for (a_2 request : requests) {
			requestManager.sendRequest(request, result -> {
				// A failure whose exception is a b_2 returns without touching requestQueue.
				// Success, or any other failure, calls requestQueue.a with request.a().
				if (!result.isSuccess() && result.getException() instanceof b_2) {
					return;
				}
				requestQueue.a(request.a());
			});
		}
	}
}
