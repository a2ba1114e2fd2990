package com.milalor.tigopostpaid.data.juvo;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;

import rx.d_2;

/**
 * Callers receive JuvoResponse wrappers rather than raw Retrofit Response objects.
 */
public interface JuvoRepository {

    d_2<JuvoResponse<JuvoModels.Config>> getConfig();

    d_2<JuvoResponse<JuvoModels.Token>> getToken(String code);

}
