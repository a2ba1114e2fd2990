/*
 * Envelope for one service result: the payload, an older payload in last, the response time in
 * epoch millis, an HTTP-style status and an error wrapper. Success means a status from 200 to 299
 * inclusive.
 */
package com.milalor.tigopostpaid.data.juvo.model;

import logging.core.Logger;

import java.util.List;

public class JuvoResponse<T> {

    public T data;
    public T last;
    public long epoch; // Service response epoch, in unix time millis
    public int status;
    public JuvoModels.ErrorWrapper error;

    public JuvoResponse(){}

    public JuvoResponse(T data, T last, long epoch, int status, JuvoModels.ErrorWrapper error) {
        this.data = data;
        this.last = last;
        this.epoch = epoch;
        this.status = status;
        this.error = error;
    }

    public boolean isSuccessful(){
        return status >= 200 && status <= 299;
    }

    public int status() {
        return status;
    }

    public long epoch() {
        return epoch;
    }

    /**
     * Logs each status up to the first one outside 200–299, then returns true; for statuses [200,
     * 404, 500] it logs two and stops. An empty list gives false, and a null list throws.
     */
    public static boolean hasError(List<JuvoResponse> responseList){
        for (JuvoResponse response : responseList){
            Logger.debug("hasError check:%d", response.status());
            if (!response.isSuccessful()){
                return true;
            }
        }
        return false;
    }

}
