/*
 * Retrofit endpoints for the service: a GET of the configuration, and a form-encoded POST that
 * sends a code field and returns a token.
 */
package com.milalor.tigopostpaid.data.juvo;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface JuvoService {

    @GET("configurations")
    Observable<Response<JuvoModels.Config>> getConfig();

    @FormUrlEncoded
    @POST("oauth/tokens")
    Observable<Response<JuvoModels.Token>> getToken(@Field("code") String code);
}
