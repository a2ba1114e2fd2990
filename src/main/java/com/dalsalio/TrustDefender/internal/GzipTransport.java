/*
 * Builds an OkHttp client with shared timeouts, a small connection pool, HTTP/1.1 only and a gzip
 * interceptor, and gives each new OkHttpConnection this transport and its URL list. The client
 * field stays null until configure runs, so configure must come before any connection uses it. The
 * interceptor compresses each eligible body into memory so the request can carry an exact length.
 */
package com.dalsalio.TrustDefender.internal;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.Okio;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GzipTransport extends BaseTransport {
  /**
   * One static instance serves every client built here, which works because the interceptor keeps
   * no per-request state.
   */
  private static final GzipInterceptor gzipInterceptor = new GzipInterceptor();
  private static final String tag = LogUtil.tagFor(GzipTransport.class);

  OkHttpClient client;

  public GzipTransport(final List<String> list) {
    super(list);
  }

  @Override
  public final void configure(final int timeoutMillis, final boolean encrypt) {
    LogUtil.log(tag, "Creating OkHttpClient instance");
    OkHttpClient.Builder builder = new OkHttpClient()
      .newBuilder()
      .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
      .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
      .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
      .followRedirects(true)
      .followSslRedirects(true)
      .connectionPool(new ConnectionPool(3, 30, TimeUnit.SECONDS));
    // The custom SSL factory applies only when the global flag and the encrypt argument are both
    // true; otherwise the builder keeps its default.
    if (Config.Flags.sslSocketFactoryEnabled && encrypt) {
      builder.sslSocketFactory(new CustomSslSocketFactory());
    }
    builder.interceptors().add(gzipInterceptor);
    ArrayList<Protocol> protocols = new ArrayList<Protocol>();
    protocols.add(Protocol.HTTP_1_1);
    builder.protocols(protocols).retryOnConnectionFailure(true);
    client = builder.build();
  }

  @Override
  public final TransportConnection createTransport(final TransportDelegate transportDelegate) {
    return new OkHttpConnection(this, transportDelegate, this.urls);
  }

  /**
   * Gzips request bodies that do not already carry a Content-Encoding header.
   */
  @Instrumented
  static final class GzipInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
      Request originalRequest = chain.request();
      // Requests without a body, and those already declaring an encoding, pass through untouched,
      // which avoids compressing a body twice.
      if (originalRequest.body() == null ||
          originalRequest.header("Content-Encoding") != null) {
        return chain.proceed(originalRequest);
      }

      Request.Builder requestBuilder = originalRequest.newBuilder();
      requestBuilder.header("Content-Encoding", "gzip");
      String method = originalRequest.method();
      final RequestBody body = originalRequest.body();
      RequestBody forceContentLength = new RequestBody() {
        @Override
        public final MediaType contentType() {
          return body.contentType();
        }

        @Override
        public final long contentLength() {
          // Minus one marks the length as unknown, since the compressed size exists only after
          // writing.
          return -1;
        }

        @Override
        public final void writeTo(final okio.BufferedSink sink)
            throws IOException {
          okio.BufferedSink sinkk = Okio.buffer(new okio.GzipSink(sink));
          body.writeTo(sinkk);
          // Closing the gzip sink flushes the remaining deflate data and writes the gzip trailer;
          // skipping it leaves a truncated stream.
          sinkk.close();
        }
      };

      // Compressing once into an in-memory buffer lets the wrapper below report the exact
      // compressed size, so the request is sent with a Content-Length instead of chunked encoding.
      final okio.Buffer out = new okio.Buffer();
      forceContentLength.writeTo(out);

      final RequestBody gzipBody = forceContentLength;
      forceContentLength = new RequestBody() {

        @Override
        public final MediaType contentType() {
          return gzipBody.contentType();
        }

        @Override
        public final long contentLength() {
          return out.size();
        }

        @Override
        public final void writeTo(final okio.BufferedSink sink)
            throws IOException {
          // snapshot copies the bytes without draining the buffer, so the body can be written
          // again if OkHttp retries the request.
          sink.write(out.snapshot());
        }
      };

      requestBuilder.method(method, forceContentLength);
      return chain.proceed(OkHttp3Instrumentation.build(requestBuilder));
    }

  }

}
