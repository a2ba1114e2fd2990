/*
 * Fetches image bytes for Picasso through an OkHttp client and turns Picasso's network policy
 * flags into OkHttp cache directives. Request building and call creation go through New Relic's
 * OkHttp3Instrumentation. The response stream is handed back inside a Picasso response, and
 * shutdown closes the client's cache if it has one.
 */
package com.downloader.okhttp;

import android.net.Uri;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

@Instrumented
public final class OkHttpDownloader implements Downloader {
    private final Call.Factory client;
    private final Cache cache;

    public OkHttpDownloader(final OkHttpClient client) {
        this.client = client;
        // Null when the client was built without a cache, which shutdown checks for.
        this.cache = client.cache();
    }

    @Override
    public Downloader.Response load(final Uri uri, final int networkPolicy) throws IOException {
        // Map the network policy onto OkHttp cache directives
        CacheControl byNetworkPolicy;
        // Zero means no flags, so the request keeps OkHttp's default caching.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // Offline-only answers from the cache alone; when OkHttp cannot do that it returns
                // 504, which lands in the code >= 300 branch.
                byNetworkPolicy = CacheControl.FORCE_CACHE;
            }
            else {
                final CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    cacheBuilder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    cacheBuilder.noStore();
                }
                byNetworkPolicy = cacheBuilder.build();
            }
        }
        else {
            byNetworkPolicy = null;
        }
        final Request.Builder url = new Request.Builder().url(uri.toString());
        if (byNetworkPolicy != null) {
            url.cacheControl(byNetworkPolicy);
        }
        final Call.Factory client = this.client;
        Request request;
        // url is declared as Request.Builder, so this test always takes the instrumented branch.
        if (!(url instanceof Request.Builder)) {
            request = url.build();
        }
        else {
            request = OkHttp3Instrumentation.build((Request.Builder)url);
        }
        Call call;
        // The same holds here, because the constructor only accepts an OkHttpClient.
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        }
        else {
            call = OkHttp3Instrumentation.newCall((OkHttpClient)client, request);
        }
        final okhttp3.Response execute = call.execute();
        final int code = execute.code();
        // Any 3xx, 4xx or 5xx counts as an error; the body is closed before the exception, which
        // carries the code and the policy.
        if (code >= 300) {
            execute.body().close();
            throw new Downloader.ResponseException(code + " " + execute.message(), networkPolicy, code);
        }
        // True whenever OkHttp reports a cache response for this call.
        final boolean fromCache = execute.cacheResponse() != null;
        final ResponseBody body = execute.body();
        // contentLength is -1 when the length is unknown.
        return new Downloader.Response(body.byteStream(), fromCache, body.contentLength());
    }

    @Override
    public final void shutdown() {
        final Cache cache = this.cache;
        if (cache != null) {
            try {
                cache.close();
            }
            catch (IOException ex) {}
        }
    }
}
