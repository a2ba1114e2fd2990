package com.milalor.tigopostpaid.tracking;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * {@link CustomTabsServiceConnection} used to bind the connection to Chrome Custom Tabs
 */
public class CustomTabsConnection extends CustomTabsServiceConnection {

    /**
     * A weak reference, so a pending service connection does not keep the manager alive. Callbacks
     * that arrive after the manager was collected are dropped.
     */
    private WeakReference<ConnectionListener> parentRef;

    public CustomTabsConnection(ConnectionListener parent) {
        parentRef = new WeakReference<>(parent);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        // The listener may already be gone; the callback is then ignored.
        ConnectionListener parent = parentRef.get();
        if (parent != null) {
            parent.onConnected(client);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ConnectionListener parent = parentRef.get();
        if (parent != null) {
            parent.onDisconnected();
        }

    }

    /**
     * Listener used to warn the {@link CustomTabsManager} that the service did bind it.
     */
    public interface ConnectionListener {

        void onConnected(CustomTabsClient client);

        void onDisconnected();
    }
}
