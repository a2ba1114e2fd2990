/*
 * Converts a stream of Retrofit responses into JuvoResponse values, so downstream subscribers
 * receive failures as data rather than as errors. A successful HTTP response carries its body; an
 * unsuccessful one carries an ErrorWrapper parsed from the error body when possible. A transport
 * exception becomes a response with a synthetic status code. Each failure is reported to
 * AnalyticsTracker under the tag given at construction, and completion is forwarded unchanged.
 */
package com.milalor.tigopostpaid.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.GsonProvider;
import com.milalor.tigopostpaid.util.ServiceException;
import com.milalor.tigopostpaid.util.StringUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;

public class ResponseProcessor<T> implements Observable.Operator {

    private String tag;

    @Override
    public Object call(Object subscriber) {
        // Implements the raw Operator type, so the subscriber arrives as Object and is cast; a
        // subscriber of the wrong type fails only at runtime with ClassCastException.
        return processResponse((Subscriber) subscriber);
    }

    // Used a Tag to track error sent to analytics service
    public ResponseProcessor() {
        tag = "Unnamed API Event";
    }

    public ResponseProcessor(final String tag){
        this.tag = tag;
    }

    public Subscriber<Response<T>> processResponse(final Subscriber<? super JuvoResponse<T>> subscriber) {


        // Passing the downstream subscriber to the constructor shares its subscription, so
        // unsubscribing downstream also unsubscribes this wrapper.
        return new Subscriber<Response<T>>(subscriber) {
            @Override public void onNext(Response<T> response) {
                handleResponse(response);
            }

            @Override public void onCompleted() {
                subscriber.onCompleted();
            }

            // The error is not forwarded as onError; it reaches downstream as a value through
            // onNext.
            @Override public void onError(Throwable e) {
                f.a.a_2.b(e, "ProcessResponse onError() message:%s, ", e.getMessage());

                long now = System.currentTimeMillis();

                // convert to juvo service error
                int statusCode;

                // map the error
                if (e instanceof SocketTimeoutException) {
                    // SocketTimeoutException maps to 600, UnknownHostException to 601 and
                    // SSLHandshakeException to 602; anything else becomes 500, including the
                    // exception handleResponse throws for an empty error body.
                    statusCode = 600;
                } else if (e instanceof UnknownHostException) {
                    statusCode = 601;
                } else if (e instanceof SSLHandshakeException)  {
                    statusCode = 602;
                } else {
                    statusCode = 500;
                }


                ServiceException.CodedServiceException serviceException;
                serviceException = new ServiceException.CodedServiceException(
                        statusCode,
                        e.getMessage()
                );

                AnalyticsTracker.trackApiError(tag, statusCode, serviceException);
                // The failure response has neither body nor error wrapper, and its timestamp is
                // the time of the error.
                JuvoResponse<T> juvoResponse = new JuvoResponse<>(null, null,
                        now, statusCode, null);

                subscriber.onNext(juvoResponse);
            }

            public void handleResponse(Response<T> response) {
                // Any Throwable below, including an IOException while reading the error body, is
                // caught and sent to onError with the response attached as the last cause.
                try {
                    f.a.a_2.a("ProcessResponse.onNext response code: %s", response.code());

                    // isSuccessful covers codes 200 to 299; the body can still be null for such a
                    // code.
                    if (response.isSuccessful()) {
                        f.a.a_2.a("ProcessResponse.onNext theoretical success");

                        JuvoResponse<T> juvoResponse = new JuvoResponse<>(response.body(), null,
                                System.currentTimeMillis(), response.code(), null);

                        subscriber.onNext(juvoResponse);

                    } else {
                        f.a.a_2.c("ProcessResponse.onNext Unsuccessful response code");

                        // Reading errorBody consumes it, so it is read once into this string; a
                        // missing error body counts as empty.
                        String errorJsonString = response.errorBody() == null ? ""
                                : response.errorBody().string();

                        // Check for empty response
                        if (StringUtil.isEmpty(errorJsonString)) {

                            // The empty-body case is reported with its real code, but once thrown
                            // and caught it passes through onError and arrives downstream as 500,
                            // so a 404 with no body reaches subscribers as 500.
                            ServiceException.CodedServiceException serviceException;
                            serviceException = new ServiceException.CodedServiceException(
                                    response.code(),
                                    "Error Response Body Empty"
                            );

                            AnalyticsTracker.trackApiError(tag, response.code(), serviceException);
                            throw serviceException;
                        }

                        JuvoModels.ErrorWrapper errorWrapper = null;
                        try {
                            Gson gson = GsonProvider.getGson();
                            // Malformed JSON throws a JsonParseException subclass that is caught
                            // here and leaves errorWrapper null; the response is still delivered
                            // with its HTTP code.
                            errorWrapper = gson.fromJson(errorJsonString,
                                    JuvoModels.ErrorWrapper.class);

                            f.a.a_2.a("errorWrapper: %s", errorWrapper);
                        } catch (JsonParseException exception) {
                            // Report error bodies that cannot be parsed
                            AnalyticsTracker.trackApiError(tag, response.code(), exception);
                            f.a.a_2.d("ProcessResponse.onNext Exception:%s", exception.getMessage());
                        }

                        JuvoResponse<T> juvoResponse = new JuvoResponse<>(null, null,
                                System.currentTimeMillis(), response.code(), errorWrapper);

                        subscriber.onNext(juvoResponse);
                    }
                } catch (Throwable t) {
                    // Attach the response to the error and route it through onError
                    onError(OnErrorThrowable.addValueAsLastCause(t, response));
                }
            }
        };
    }
}
