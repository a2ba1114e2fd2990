/*
 * Serves configuration and token requests over one lazily built Retrofit client. getService wraps
 * the shared HTTP client in a cached Observable that yields one JuvoService. fetchConfig and
 * getToken flatMap into that service and pass the raw Response through ResponseProcessor to get a
 * JuvoResponse. Configuration reads go through a SimpleCache built around fetchConfig when the
 * singleton is created, while getToken builds a fresh request chain on every call.
 */
package com.milalor.tigopostpaid.data.juvo;

import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.data.HttpClientProvider;
import com.milalor.tigopostpaid.util.GsonProvider;
import com.milalor.tigopostpaid.network.ResponseProcessor;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.juvo.model.SimpleCache;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;

public class JuvoRepositoryImpl implements JuvoRepository {

    /**
     * Static, so every caller shares one service Observable, built once in getService.
     */
    private static Observable<JuvoService> service;
    private static JuvoRepositoryImpl instance;

    /**
     * Wraps the fetchConfig chain; getConfig reads through it instead of building a new request
     * chain.
     */
    private SimpleCache<JuvoModels.Config> configCache;

    public static JuvoRepositoryImpl getInstance() {
        if (instance == null) instance = new JuvoRepositoryImpl();
        return instance;
    }

    private JuvoRepositoryImpl() {
        configCache = new SimpleCache<>(fetchConfig());
    }

    public static Observable<JuvoService> getService() {
        // The null check is repeated inside the lock so two threads that both pass the outer check
        // still build the service only once.
        if (service == null) synchronized (JuvoRepository.class) {
            if (service == null) {
                // cache() replays the single JuvoService to every later subscriber, so the
                // Retrofit setup below runs once rather than once per request.
                service = HttpClientProvider.getClient().map(new Func1<OkHttpClient, JuvoService>() {
                    @Override
                    public JuvoService call(OkHttpClient client) {
                        GsonConverterFactory converterFactory =
                                GsonConverterFactory.create(GsonProvider.getGson());
                        // Relative paths in JuvoService resolve against the base URL from
                        // UrlBuilder; Gson handles bodies, and the Rx adapter lets endpoints
                        // return Observables.
                        Retrofit retrofit =
                                new Retrofit.Builder()
                                        .baseUrl(UrlBuilder.getTigoApiUrl())
                                        .addConverterFactory(converterFactory)
                                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                        .client(client)
                                        .build();
                        return retrofit.create(JuvoService.class);
                    }
                }).cache();
            }
        }
        return service;
    }

    @Override
    public Observable<JuvoResponse<JuvoModels.Config>> getConfig() {
        return configCache.get().subscribeOn(Schedulers.computation());
    }

    public Observable<JuvoResponse<JuvoModels.Config>> fetchConfig() {
        // The emitted service is turned into the config request. The lifted ResponseProcessor
        // converts the Response into a JuvoResponse, the work starts on the computation scheduler,
        // and results arrive on the Android main thread.
        return getService()
                .flatMap(new Func1<JuvoService, Observable<Response<JuvoModels.Config>>>() {
                    @Override
                    public Observable<Response<JuvoModels.Config>> call(JuvoService juvoService) {
                        return juvoService.getConfig();
                    }
                })
                .lift(new ResponseProcessor<JuvoModels.Config>())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public Observable<JuvoResponse<JuvoModels.Token>> getToken(final String code) {
        return getService()
                .flatMap(new Func1<JuvoService, Observable<Response<JuvoModels.Token>>>() {
                    @Override
                    public Observable<Response<JuvoModels.Token>> call(JuvoService juvoService) {
                        return juvoService.getToken(code);
                    }
                })
                .lift(new ResponseProcessor<JuvoModels.Token>())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }
}
