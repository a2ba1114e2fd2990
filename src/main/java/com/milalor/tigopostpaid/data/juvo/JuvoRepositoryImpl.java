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

import rx.c.e_2;
import rx.d_2;
import rx.schedulers.Schedulers;

/**
 * Single process-wide repository. The constructor is private, so getInstance is the only way to
 * obtain one.
 */
public class JuvoRepositoryImpl implements JuvoRepository {

    private static d_2<JuvoService> service;
    private static JuvoRepositoryImpl instance;

    private SimpleCache<JuvoModels.Config> configCache;

    public static JuvoRepositoryImpl getInstance() {
        if (instance == null) instance = new JuvoRepositoryImpl();
        return instance;
    }

    /**
     * This calls fetchConfig, which calls getService, so the first getInstance also builds the
     * Retrofit service.
     */
    private JuvoRepositoryImpl() {
        configCache = new SimpleCache<>(fetchConfig());
    }

    public static d_2<JuvoService> getService() {
        // Checked again inside the lock so that two threads passing the outer check together do
        // not both build the service. The lock is the JuvoRepository interface's class object, not
        // this class's.
        if (service == null) synchronized (JuvoRepository.class) {
            if (service == null) {
                service = HttpClientProvider.getClient().b(new e_2<OkHttpClient, JuvoService>() {
                    @Override
                    public JuvoService call(OkHttpClient client) {
                        GsonConverterFactory converterFactory =
                                GsonConverterFactory.create(GsonProvider.getGson());
                        Retrofit retrofit =
                                new Retrofit.Builder()
                                        .baseUrl(UrlBuilder.getTigoApiUrl())
                                        .addConverterFactory(converterFactory)
                                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                                        .client(client)
                                        .build();
                        return retrofit.create(JuvoService.class);
                    }
                }).d();
            }
        }
        return service;
    }

    @Override
    public d_2<JuvoResponse<JuvoModels.Config>> getConfig() {
        return configCache.get().c(Schedulers.computation());
    }

    /**
     * Unlike getConfig, this does not go through configCache. The constructor hands its result to
     * the cache.
     */
    public d_2<JuvoResponse<JuvoModels.Config>> fetchConfig() {
        return getService()
                .a(new e_2<JuvoService, d_2<Response<JuvoModels.Config>>>() {
                    @Override
                    public d_2<Response<JuvoModels.Config>> call(JuvoService juvoService) {
                        return juvoService.getConfig();
                    }
                })
                .a(new ResponseProcessor<JuvoModels.Config>())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }

    @Override
    public d_2<JuvoResponse<JuvoModels.Token>> getToken(final String code) {
        return getService()
                .a(new e_2<JuvoService, d_2<Response<JuvoModels.Token>>>() {
                    @Override
                    public d_2<Response<JuvoModels.Token>> call(JuvoService juvoService) {
                        return juvoService.getToken(code);
                    }
                })
                .a(new ResponseProcessor<JuvoModels.Token>())
                .a(rx.a.b.a_2.a())
                .c(Schedulers.computation());
    }
}
