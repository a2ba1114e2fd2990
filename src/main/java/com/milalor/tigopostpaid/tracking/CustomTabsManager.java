package com.milalor.tigopostpaid.tracking;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.support.v4.content.ContextCompat;

import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;

import java.util.List;

/**
 * This class manages the connection and launching of Custom Tabs.
 */

public class CustomTabsManager implements CustomTabsConnection.ConnectionListener {
    private CustomTabsClient client;
    private CustomTabsSession session;

    private CustomTabsServiceConnection connection;

    private CustomTabsListener listener;

    /**
     * Opens through a Custom Tab only once the service has connected. Before that, the link goes
     * straight to the default opener, so a call made right after bind() never waits for the
     * connection.
     */
    public void openUri(final Activity activity, final int toolbarColor,
                        final Uri uri) {

        final UriOpener openerStrategy = defaultUriOpener();


        // when connected to the service, open the custom tab
        if (isBound()) {
            openUriWithFallback(activity, toolbarColor, uri, openerStrategy);
        } else {
            // If we are not bound with the service still, don't try too hard, just try to
            // open the URL
            openerStrategy.openUri(activity, uri);
        }

    }

    public void openUriWithFallback(final Activity activity, final int toolbarColor,
                                    final Uri uri,
                                    final UriOpener opener) {
        final CustomTabsIntent intent = buildCustomTabIntent(activity, toolbarColor);

        launchCustomTab(activity, intent, uri, opener);
    }

    public void launchCustomTab(final Activity activity, final CustomTabsIntent intent,
                                final Uri uri,
                                final UriOpener opener) {

        // launchCustomTab is public and can be called without the isBound() check in openUri, so
        // it checks for a client itself and falls back to the opener.
        if (client == null) {
            // If we are not bound with the service still, don't try too hard, just try to
            // open the URL
            opener.openUri(activity, uri);
            return;
        }

        f.a.a_2.a("Open URL: %s", uri.toString());

        android.content.Intent chromeIntent = intent.intent;
        // Pins the launch to the same package that bind() connects to. The package is set on the
        // intent held by the CustomTabsIntent, so it must be set before launchUrl.
        chromeIntent.setPackage("com.android.chrome");
        intent.launchUrl(activity, uri);
    }

    /**
     * Creates the default toolbar intent
     *
     * @param activity     activity used to resolve the toolbar color
     * @param toolbarColor color of top toolbar
     * @return generated {@link CustomTabsIntent}
     */
    private CustomTabsIntent buildCustomTabIntent(final Activity activity, final int toolbarColor) {

        // Built with getSession(), which is null while no client is connected.
        return new CustomTabsIntent.Builder(getSession())
                .setToolbarColor(ContextCompat.getColor(activity, toolbarColor))
                .build();
    }

    /**
     * Method used to un-bind from the service.
     *
     * @param context context necessary to unbind the service
     */
    public void unbind(final Activity context) {

        if (connection == null) {
            return;
        }

        // connection is only non-null after bind() ran. Clearing it below makes a second unbind()
        // return early.
        context.unbindService(connection);

        client = null;
        session = null;
        connection = null;
    }

    /**
     * Get the current session
     *
     * @return {@link CustomTabsSession}
     */
    public CustomTabsSession getSession() {

        // The session belongs to the client. With no client, any cached session is dropped;
        // otherwise one is created lazily and then reused.
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(null);
        }

        return session;
    }

    /**
     * Method used to bind to service.
     *
     * @param context used for the service
     */
    public void bind(final Activity context) {
        // Already connected, so another bind would create a second service connection.
        if (client != null) {
            return;
        }

        connection = new CustomTabsConnection(this);

        final boolean ok = CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", connection);

        // Binding failed, so no onConnected call follows and openUri keeps using the default
        // opener.
        if (!ok) {
            client = null;
            session = null;
        }
    }

    public boolean isBound() {
        return client != null;
    }

    @Override
    public void onConnected(CustomTabsClient client) {

        this.client = client;
        // Warms up the browser process so the first tab opens faster; 0 is the flags argument.
        client.warmup(0);

        if (listener != null) {
            listener.onBound();
        }
    }

    @Override
    public void onDisconnected() {

        // The session came from the lost client, so it is cleared with it. The next getSession()
        // after a reconnect creates a new one.
        client = null;
        session = null;

        if (listener != null) {
            listener.onUnbound();
        }
    }

    /**
     * Produce the default UriOpener, which opens the link in a browser or in the in-app web view.
     *
     * @return the default {@link UriOpener}
     */
    public static UriOpener defaultUriOpener() {
        return (activity, uri) -> {
            openInBrowserOrWebView(activity, uri);
        };
    }

    /**
     * Open the url in a browser, or in the in-app web view when no browser can handle it.
     *
     * @param activity context to open the url with
     * @param uri      with the link to follow
     */
    private static void openInBrowserOrWebView(Activity activity, Uri uri) {

        // If no installed app resolves ACTION_VIEW for this uri, the link is shown in the in-app
        // web view, with the URL passed under the "TIGO_URL" extra.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> intentActivities = activity.getPackageManager()
                .queryIntentActivities(i, 0);

        // start the web view instead of browser
        if (intentActivities == null || intentActivities.isEmpty()) {
            i =
                    new Intent(activity,
                            TigoIdWebViewActivity.class);
            i.putExtra("TIGO_URL", uri.toString());
        }

        activity.startActivity(i);
    }

    /**
     * @see CustomTabsManager#openUriWithFallback(Activity, int, Uri,
     * UriOpener)
     */
    public interface UriOpener {
        void openUri(Activity activity, Uri uri);
    }

    /**
     * Listener used to warn the app when the custom tabs has successfully bound.
     */
    public interface CustomTabsListener {
        void onBound();

        void onUnbound();
    }
}
