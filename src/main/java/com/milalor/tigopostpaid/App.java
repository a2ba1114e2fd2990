package com.milalor.tigopostpaid;

import android.app.Application;
import android.content.Context;

import com.milalor.tigopostpaid.util.FraudProfiler;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.ConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import hn.com.tigo.tigoapp.R;

/**
 * Holds the application context for code without one, and starts the SDKs nothing else starts.
 */
public class App extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        setUpAnalytics();
        FraudProfiler.getInstance().init2(this);
        ZalbetiaAnalytics.init(this);
    }

    /**
     * Segment sends to the app's own back end (path kept under "segment/") instead of its hosts.
     */
    private void setUpAnalytics() {
        Analytics.setSingletonInstance(new Analytics.Builder(this, getString(R.string.analytics_write_key))
                .connectionFactory(new ConnectionFactory() {
                    @Override
                    protected HttpURLConnection openConnection(String url) throws IOException {
                        return super.openConnection(UrlBuilder.getTigoApiUrl() + "segment" + new URL(url).getPath());
                    }
                })
                .build());
    }
}
