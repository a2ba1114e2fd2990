/*
 * Builds an outgoing link from a URI and hands it to a callback, appending app and account query
 * parameters and, when a token is obtained, an auth token. When FeatureRules.isAllCountries()
 * holds, the repository is first asked for a token for the URI, and the response is handled on the
 * Android main thread. If that request succeeds with data, the link carries the token; if not, the
 * response goes to the base subscriber's handling and the link still opens without one. In every
 * other case the link is built at once with no token.
 */
package com.milalor.tigopostpaid.util;

import android.net.Uri;

import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.util.session.SessionState;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Opens external links, adding a temporary auth hash to them when one can be obtained
 */
public class ExternalLinkOpener {

  public interface UriCallback {
    void onUriReady(Uri uri);
  }


  /**
   * Passes "NA" as the url, which is used only as the second value in the hash-request analytics
   * event.
   */
  public static void openExternalLink(CompositeSubscription subscriptions,
      PostpaidRepository repository, final UriCallback callback, BaseView view, final Uri uri) {
    openExternalLink(subscriptions, repository, callback, view, uri, "NA");
  }

  public static void openExternalLink(CompositeSubscription subscriptions,
      PostpaidRepository repository, final UriCallback callback, BaseView view, final Uri uri,
      String url) {
    if (FeatureRules.isAllCountries()) {
      AnalyticsTracker.trackUrlHashRequested(uri.toString(), url);

      // Registering the request with the caller's CompositeSubscription ties its lifetime to the
      // caller's other subscriptions.
      subscriptions.add(
          repository.getExternalLinkToken(uri.toString())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ApiSubscribers.ResponseSubscriber(view) {
                // Each emitted item is cast to JuvoResponse and sent through the same dispatch
                // path as the base subscriber.
                @Override public void onNext(Object response) {
                  dispatchResponse((JuvoResponse) response);
                }

                @Override public void dispatchResponse(JuvoResponse response) {
                  if (response.isSuccessful() && response.data != null) {
                    AnalyticsTracker.trackUrlHashReceived();
                    PostpaidModels.ExternalLinkTemporaryAuth auth =
                        (PostpaidModels.ExternalLinkTemporaryAuth) response.data;
                    launchWithAuthParams(callback, uri, auth.hash());
                  } else {
                    AnalyticsTracker.trackUrlHashFailed();
                    super.dispatchResponse(response);
                    // The callback still runs after a failed token request, so the link always
                    // opens, just without a token.
                    launchWithAuthParams(callback, uri, "");
                  }
                }
              }));
    } else {
      launchWithAuthParams(callback, uri, "");
    }
  }

  private static void launchWithAuthParams(UriCallback callback, Uri uri, String hash) {
    // For a mobile service the account is the digits of the national form of the msisdn; otherwise
    // it is the digits of SessionState.getAccountId().
    String accountNumber = StringUtil.digitsOnly(SessionState.isMobileService()
        ? PhoneUtil.getNationalNumber(SessionState.getMsisdn())
        : SessionState.getAccountId());

    String uriString = uri.toString();
    boolean noParameters = !uriString.contains("?");
    uriString = new StringBuilder()
        .append(uriString)
        .append((noParameters ? "?" : ""))
        .append("&appID=miTigo")
        .append(!uriString.contains("accountID")
            ? "&accountID=" + accountNumber : "")
        .append(StringUtil.isEmpty(hash) ? ""
            : String.format("&token=%s", hash))
        .toString();

    callback.onUriReady(Uri.parse(uriString));
  }
}
