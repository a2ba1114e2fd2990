/*
 * Builds two lazily created, process-wide OkHttp clients, each wrapped in a cached RxJava
 * Observable so every subscriber receives the same instance. The plain client stamps package, user
 * agent, app version and Accept headers on each request. The authenticated one also adds MSISDN,
 * contract number and auth token, read from SessionState on each request, so a later login or
 * logout changes the headers without rebuilding the client. Both clients pass responses through
 * EmptyBodyInterceptor and add a Stetho network interceptor, and both getters are synchronized on
 * the class, so concurrent first calls build one client.
 */
package com.milalor.tigopostpaid.data;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

@Instrumented public class HttpClientProvider {

    /**
     * Null until first requested; it is never reset here, so once built the same client serves the
     * rest of the process.
     */
    private static Observable<OkHttpClient> authenticatedClient;
    private static Observable<OkHttpClient> client;

    public synchronized static Observable<OkHttpClient> getClient() {

        if (client == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.addInterceptor(new CommonHeadersInterceptor());
            clientBuilder.addInterceptor(new EmptyBodyInterceptor());
            // As a network interceptor it runs after the application interceptors above, so it
            // sees the request with their headers already applied.
            clientBuilder.networkInterceptors().add(new StethoInterceptor());

            // A 30 second timeout surfaces as SocketTimeoutException, which ResponseProcessor maps
            // to status 600.
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS);

            // just().cache() replays the one built client; subscription runs on the computation
            // scheduler and delivery on a new thread, so subscribers are not called back on the
            // main thread.
            client = Observable.just(clientBuilder.build()).cache()
                    .unsubscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribeOn(Schedulers.computation());
        }

        return client;
    }

    public synchronized static Observable<OkHttpClient> getAuthenticatedClient() {

        if (authenticatedClient == null) {

            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.addInterceptor(new AuthHeadersInterceptor());
            clientBuilder.addInterceptor(new EmptyBodyInterceptor());
            clientBuilder.networkInterceptors().add(new StethoInterceptor());

            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
            // Only this client sets retry on connection failure explicitly.
            clientBuilder.retryOnConnectionFailure(true);

            authenticatedClient = Observable.just(clientBuilder.build()).cache()
                    .unsubscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.newThread())
                    .subscribeOn(Schedulers.computation());
        }

        return authenticatedClient;
    }

    @Instrumented private final static class CommonHeadersInterceptor implements
            Interceptor {
        @Override public Response intercept(Interceptor.Chain chain) throws IOException {

            // header() replaces any existing value, while the remove-then-add pair leaves the
            // system http.agent value as the sole User-Agent.
            Request.Builder builder = chain.request().newBuilder()
                    .header("Package", "tigo.postpaid.hn")
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", System.getProperty("http.agent"))
                    .header("AppVersion", String.valueOf(4120500))
                    .header("AppVersionName", "4.1.2")
                    .header("Accept", "application/json");


            // The request is built through the OkHttp3Instrumentation helper instead of
            // builder.build().
            Request request = OkHttp3Instrumentation.build(builder);

            return chain.proceed(request);
        }
    }

    @Instrumented private final static class AuthHeadersInterceptor implements Interceptor {

        @Override public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();

            builder.header("Package", "tigo.postpaid.hn");

            // MSISDN and contract number are sent only when the session holds a non-empty value.
            if (!StringUtil.isEmpty(SessionState.getMsisdn())) {
                builder.header("Msisdn", SessionState.getMsisdn());
            }

            if (!StringUtil.isEmpty(SessionState.getContractNumber())) {
                builder.header("contract_number", SessionState.getContractNumber());
            }

            // Authorization is set unconditionally from the token the session holds at this
            // moment.
            builder.header("Authorization", SessionState.getAuthToken())
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", System.getProperty("http.agent"))
                    .header("AppVersion", String.valueOf(4120500))
                    .header("AppVersionName", "4.1.2")
                    .header("Accept", "application/json");

            Request request = OkHttp3Instrumentation.build(builder);

            return chain.proceed(request);
        }
    }

    /**
     * Replaces a response body shorter than two characters with an empty JSON object, so that
     * parsing an empty body does not fail.
     */
    @Instrumented static final class EmptyBodyInterceptor implements Interceptor {

        /**
         * Because string() buffers the whole body in memory, this applies to every response,
         * errors included.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String category = request.headers().get("Category");

            if (!StringUtil.isEmpty(category)) {
                if (category.equals("logging")) {
                }
            }

            long startTime = System.nanoTime();

            Response response = chain.proceed(request);

            ResponseBody body = response.body();
            // string() consumes the original stream, so a new body has to be built from the string
            // afterwards; body is kept only for its media type.
            String bodyAsString = response.body().string();

            // Bodies of zero or one character, such as an empty 204 reply, become "{}"; any JSON
            // object or array is at least two characters and passes unchanged.
            if (bodyAsString.length() < 2) {
                bodyAsString = "{}";
            }

            Response.Builder responseBuilder = response.newBuilder();

            // newBuilder copies the code and headers of the original response, and the replacement
            // body keeps the original content type.
            Response finalResponse = OkHttp3Instrumentation.body(responseBuilder,
                    ResponseBody.create(body.contentType(), bodyAsString.getBytes())).build();

            return finalResponse;
        }
    }
}
