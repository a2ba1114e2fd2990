/*
 * Binds LoginActivity's views. The constructor assigns the mobile button and its progress bar as
 * required views, and the welcome image, home button and home progress bar as optional ones.
 * unbind nulls each field and the target, and throws if called twice.
 */
package com.milalor.tigopostpaid.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.mMobileLoginButton = Utils.findRequiredViewAsType(source, R.id.mobile_login_button, "field 'mMobileLoginButton'", TextView.class);
        target.mMobileLoading = Utils.findRequiredViewAsType(source, R.id.mobile_login_loading_pbar, "field 'mMobileLoading'", ProgressBar.class);
        // Optional lookups leave the field null when the layout has no view with that id, which is
        // why LoginActivity checks these fields before use.
        target.mWelcomeCardImage = Utils.findOptionalViewAsType(source, R.id.welcome_card_image, "field 'mWelcomeCardImage'", ImageView.class);
        target.mHomeLoginButton = Utils.findOptionalViewAsType(source, R.id.home_login_button, "field 'mHomeLoginButton'", TextView.class);
        target.mHomeLoading = Utils.findOptionalViewAsType(source, R.id.home_login_loading_pbar, "field 'mHomeLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Reading and clearing target first makes a second unbind fail with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileLoginButton = null;
        target.mMobileLoading = null;
        target.mWelcomeCardImage = null;
        target.mHomeLoginButton = null;
        target.mHomeLoading = null;
    }
}
