package com.milalor.tigopostpaid.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.tracking.CustomTabsManager;
import com.milalor.tigopostpaid.ui.AppLinkActivity.AppLink;
import com.milalor.tigopostpaid.ui.AppLinkActivity.AppLinkAction;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.util.session.SubscriptionSelector;

import hn.com.tigo.tigoapp.R;

/**
 * Base of every screen: opens web links (custom tab once bound, else browser or web view),
 * starts the TigoId flows and gives the view hooks that {@link BaseView} callers reach.
 */
public class BaseActivity extends AppCompatActivity {

    protected final CustomTabsManager linkOpener = new CustomTabsManager();

    /**
     * Binds the custom tabs service; {@link #isReady()} turns true once it connects.
     */
    protected void prepareScreen() {
        linkOpener.bind(this);
    }

    protected boolean isReady() {
        return linkOpener.isBound();
    }

    @Override
    protected void onDestroy() {
        linkOpener.unbind(this);
        super.onDestroy();
    }

    /**
     * Screens with their own spinner override this; the base screen has none to hide.
     */
    protected void hideProgress() {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError() {
        JuvoDialog.show(this, R.string.empty_error_dialog_title, R.string.error_please_try_again,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, true);
    }

    public void onRetry() {
    }

    public void onComplete() {
    }

    /**
     * Opens the TigoId page that adds a home ("tigoId_oauth_home") or a mobile service; the
     * account it adds is selected when the app link comes back.
     */
    protected void openTigoIdOauth(String tag, String referrer) {
        LoginActivity.setCurrentScreen(tag);
        String url;
        if ("tigoId_oauth_home".equals(tag)) {
            AnalyticsTracker.trackHomeAccountAdd(referrer, true);
            SubscriptionSelector.setSelectionType("home", SessionState.getJwtTigo());
            url = UrlBuilder.buildAddHomeIdAccountUrl();
        } else {
            AnalyticsTracker.trackMobileAccountAdd(referrer, true);
            SubscriptionSelector.setSelectionType("mobile", SessionState.getJwtTigo());
            url = UrlBuilder.buildAddMobileIdAccountUrl();
        }
        linkOpener.openUri(this, R.color.tigo_blue, Uri.parse(url));
    }

    /**
     * Starts the email login; after it the app link carries {@code action} as its target.
     */
    protected void openEmailLogin(AppLinkAction action, String referrer) {
        LoginActivity.setCurrentScreen("tigoId_oauth_home");
        AnalyticsTracker.trackEmailLogin(referrer, true);
        startActivity(UrlBuilder.buildLoginUrl(action));
    }

    /**
     * Hands {@code action} to home, which opens its screen, as for a link from outside the app.
     */
    protected void openAppLink(AppLinkAction action, String referrer) {
        Intent intent = new Intent(this, HomeActivity.class)
                .putExtra("KEY_APP_LINK", new AppLink(action))
                .putExtra("referral_screen", referrer)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
