/*
 * Declares two reactive calls: fetching the service configuration and exchanging a code for a
 * token.
 */
package com.milalor.tigopostpaid.data.juvo;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;

import rx.Observable;

public interface JuvoRepository {

    Observable<JuvoResponse<JuvoModels.Config>> getConfig();

    Observable<JuvoResponse<JuvoModels.Token>> getToken(String code);

}
