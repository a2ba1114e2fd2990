/*
 * Defines a base RxJava subscriber for JuvoResponse results that turns known failure statuses into
 * app-wide navigation. dispatchResponse acts only on unsuccessful responses: 600 to 602 open a
 * no-connection or error screen, 401 logs the user out and opens login, and 503 opens maintenance.
 * Successes and other statuses do nothing here, so a subclass that overrides onNext loses this
 * handling unless it calls dispatchResponse.
 */
package com.milalor.tigopostpaid.network;

import android.content.Intent;

import com.milalor.tigopostpaid.App;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.error.ErrorActivity;
import com.milalor.tigopostpaid.ui.error.NoConnectionActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.ui.maintenance.MaintenanceActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.session.SessionState;

import rx.Subscriber;

public class ApiSubscribers {
    public static class ResponseSubscriber<T> extends Subscriber<JuvoResponse<T>> {

        /**
         * Runtime simple class name, so subclasses log under their own name; an anonymous subclass
         * gives an empty string.
         */
        private String tag = getClass().getSimpleName();
        private BaseView listener;

        public ResponseSubscriber(BaseView listener) {
            this.listener = listener;
        }

        @Override public void onNext(JuvoResponse<T> juvoResponse) {
            dispatchResponse(juvoResponse);
        }

        public void dispatchResponse(JuvoResponse<T> juvoResponse) {

            if (!juvoResponse.isSuccessful()) {

                switch (juvoResponse.status) {

                    // Statuses 600 to 602 never come from the server; ResponseProcessor assigns
                    // them to timeouts, unknown hosts and SSL handshake failures.
                    case 600: // SocketTimeoutException
                    case 601: // UnknownHostException
                    case 602: // SSLHandshakeException
                        listener.hideLoading();
                        // Before sign-in, the no-connection help closes once online and the start
                        // goes on; a signed-in user gets the network error screen.
                        openScreen(new Intent(App.getAppContext(), SessionState.isGuest() ? NoConnectionActivity.class : ErrorActivity.class)
                                .putExtra("network_error", true));
                        break;

                    case 401: // HTTP Unauthorized
                        // Shows the error instead of hiding loading; the session is cleared before
                        // login opens, and CLEAR_TASK with openScreen's NEW_TASK drops the
                        // existing back stack.
                        listener.showError();
                        // The session is no longer valid: sign in again.
                        AnalyticsTracker.trackLoginUnauthenticated();
                        SessionState.logout();
                        openScreen(new Intent(App.getAppContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;

                    case 503: // HTTP Service Unavailable
                        listener.hideLoading();
                        openScreen(new Intent(App.getAppContext(), MaintenanceActivity.class));
                        break;
                }
            }
        }

        private static void openScreen(Intent intent) {
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            App.getAppContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override public void onCompleted() {
            f.a.a_2.a("%s.onCompleted", tag);
        }

        @Override public void onError(Throwable e) {
            // Errors are only logged here; ResponseProcessor converts upstream errors into
            // JuvoResponse values delivered through onNext.
            f.a.a_2.c(e, "Should have caught this error in ProcessResponse! %s.onError", tag);
        }
    }
}
