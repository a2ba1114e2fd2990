/*
 * Pairs the login view with its presenter. The view requests a config key or a token, and the
 * presenter answers through the view's success, error and navigation callbacks.
 */
package com.milalor.tigopostpaid.ui.login;

import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;

public class LoginContract {

    interface LoginPresenter extends DialogCallback {

        void fetchConfig(String screen);

        void fetchAuthToken(String code, String screen);
    }


    interface LoginView extends BaseView<LoginPresenter> {

        void onTagReady(String tag);

        void onConfigError();

        void onAuthError();

        void goToHome();

        void showWelcomeImage();
    }
}
