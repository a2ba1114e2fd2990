/*
 * Runs the sign-in screen. It either restores a stored session and moves on, or it shows a login
 * layout whose buttons fetch a config key through the presenter and then open a sign-in URL. The
 * answer comes back as an app link in the intent, and onStart inspects it to trade a code for a
 * token, retry, clear a token on logout, or show an error. The static currentScreen records which
 * flow (mobile or home) is in progress: showLoading sets it, and errors and leaving the screen
 * clear it. The presenter reports back through the LoginView callbacks.
 */
package com.milalor.tigopostpaid.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.ui.AppLinkActivity;
import com.milalor.tigopostpaid.ui.AppLinkActivity.AppLink;
import com.milalor.tigopostpaid.ui.AppLinkActivity.AppLinkAction;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.JuvoDialog;
import com.milalor.tigopostpaid.ui.chooser.ServiceSelectionActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.toolbar.ToolbarFrag;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.util.NetworkUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.squareup.picasso.Picasso;

import hn.com.tigo.tigoapp.R;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.mobile_login_button)
    TextView mMobileLoginButton;
    @BindView(R.id.mobile_login_loading_pbar)
    ProgressBar mMobileLoading;
    @Nullable
    @BindView(R.id.home_login_button)
    TextView mHomeLoginButton;
    @Nullable
    @BindView(R.id.home_login_loading_pbar)
    ProgressBar mHomeLoading;
    @Nullable
    @BindView(R.id.welcome_card_image)
    ImageView mWelcomeCardImage;

    /**
     * Static, so it belongs to the class rather than to one instance and persists across instances
     * of this activity within the process.
     */
    private static String currentScreen = "";

    private LoginContract.LoginPresenter mPresenter;

    private AppLink mAppLink;
    /**
     * An app link carrying this error value is retried through retryLoginWhenReady instead of
     * producing the error dialog.
     */
    private final String interactionRequiredValue = "interaction_required";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the starting intent carries no such extra.
        mAppLink = getIntent().getParcelableExtra("KEY_APP_LINK");
        // A sign-in answer names in its state the flow that opened the page (UrlBuilder).
        if (AppLinkActivity.isValidLink(mAppLink) && mAppLink.state != null && mAppLink.state.startsWith("tigoId_oauth")) {
            setCurrentScreen(mAppLink.state);
        }
        // The login layout is shown when a valid link with a non-empty state arrives, or when no
        // session can be restored. Because && binds tighter than ||, restoreSession is only called
        // when the link test fails. Otherwise the stored session is used and the user moves
        // straight on.
        if (AppLinkActivity.isValidLink(mAppLink) && !StringUtil.isEmpty(mAppLink.state) && !mAppLink.state.equals("")
                || !SessionState.restoreSession()) {

            // The chosen layout decides whether the optional home button, its progress bar and the
            // welcome image exist. Their fields are @Nullable and are checked before use.
            if (FeatureRules.isSupportedCountry()) {
                setContentView(R.layout.activity_login);
            } else {
                setContentView(R.layout.activity_login_v1);
            }

            ButterKnife.bind(this);

            ToolbarFrag toolbarFrag = (ToolbarFrag) getFragmentManager().findFragmentById(R.id.toolbar_frag);

            // The presenter hands itself back through setPresenter in its constructor, so mPresenter
            // is set from here on.
            new LoginPresenterImpl(this, AccountProvider.getJuvoAccount(), AccountProvider.getPostpaidAccount());

            ZalbetiaAnalytics.setAppParameters();
            ZalbetiaAnalytics.endSession(this);

            toolbarFrag.init();
        } else {
            // Valid session and no answer link to handle. The home flow is marked before goToHome
            // because shouldShowServiceChooser reads currentScreen.
            AnalyticsTracker.identifyActiveSession();
            AnalyticsTracker.trackLoginValidToken();
            setCurrentScreen("tigoId_oauth_home");
            goToHome();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons are reset first, and checkAppLink may then hide one again while a token is
        // fetched. onAccept renews the presenter's subscriptions after onStop ended them.
        resetLoginButtons();
        mPresenter.onAccept();

        AnalyticsTracker.trackScreen("Guest");
        checkAppLink();

        ZalbetiaAnalytics.disableIntercept();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribes pending requests, so a reply arriving after the screen stops is not
        // delivered. onStart gets a fresh set.
        mPresenter.onDecline();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Handles the sign-in answer in order of priority. An authorization code is exchanged for a
     * token, an interaction_required error retries sign-in, a state equal to the logout redirect
     * action clears the stored JWT, and anything else is shown as an error dialog.
     */
    private void checkAppLink() {
        prepareScreen();
        if (AppLinkActivity.isValidLink(mAppLink)) {
            if (!StringUtil.isEmpty(mAppLink.code)) {
                f.a.a_2.a("checkTigoIdLink got a link.code");

                AnalyticsTracker.trackTigoIdLoginSuccess();

                // currentScreen is the flow named by the link's state ("" for a link without one).
                showLoading(currentScreen);
                // The outcome comes back through goToHome on success or onAuthError on failure.
                mPresenter.fetchAuthToken(mAppLink.code, currentScreen);
            } else if (!StringUtil.isEmpty(mAppLink.error) && mAppLink.error.equals(interactionRequiredValue)) {
                retryLoginWhenReady(currentScreen);
            } else if (!StringUtil.isEmpty(mAppLink.state) && mAppLink.state.equals(SessionState.getLogoutRedirectAction())) {
                AppPreferences.getInstance().clearJwtToken();
            } else {
                f.a.a_2.a("checkTigoIdLink got a link.error: %s  ErrorDesc: %s ", mAppLink.error, mAppLink.errorDescription);

                AnalyticsTracker.trackTigoIdLoginError(mAppLink.error);

                hideProgress();
                showTigoIdError(mAppLink.errorDescription);
            }
        }
    }

    /**
     * Starts the flow for tag at once when isReady holds. Otherwise it hides the progress bar and
     * tries once more after 500 ms without checking again. In both cases no login prompt is
     * forced.
     */
    private void retryLoginWhenReady(String tag) {
        if (isReady()) {
            startLoginFlow(tag, false);
        } else {
            hideProgress();
            // Not ready yet: try again after a short delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLoginFlow(tag, false);
                }
            }, 500);
        }
    }

    @Override
    public void onTagReady(String tag) {
        setCurrentScreen(tag);
        startLoginFlow(tag, "tigoId_oauth".equals(tag) && needsTigoIdLogin());
    }

    private boolean needsTigoIdLogin() {
        return !NetworkUtil.isWifi() && !AppPreferences.getInstance().hasLoggedInWithEmail();
    }

    /**
     * Picks the sign-in URL by tag and opens it, passing on the link's action. For a TIGOID_LOGIN
     * link the action comes from its target, otherwise the link's own action is used, and with no
     * link it stays null. Any other tag, including an empty one, does nothing.
     */
    protected void startLoginFlow(String tag, boolean requiresLoginPrompt) {
        AppLinkAction action = null;
        if (mAppLink != null) {
            if (mAppLink.action == AppLinkAction.TIGOID_LOGIN) {
                action = AppLinkAction.from(mAppLink.target);
            } else {
                action = mAppLink.action;
            }
        }

        switch (tag) {
            case "tigoId_oauth":
                showLoading(tag);
                launchNextScreen(UrlBuilder.buildMobileIdUrl(requiresLoginPrompt, action));
                break;
            case "tigoId_oauth_home":
                showLoading(tag);
                launchNextScreen(UrlBuilder.buildLoginUrl(action));
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigError() {
        resetLoginButtons();
        showGenericErrorDialog();
        setCurrentScreen("");
    }

    @Override
    public void onAuthError() {
        // A rejected token on the home flow still leads home when a session can be restored from
        // stored data. Because currentScreen is cleared before goToHome, shouldShowServiceChooser
        // is false on this path.
        if (currentScreen.equals("tigoId_oauth_home") && SessionState.restoreSession()) {
            setCurrentScreen("");
            goToHome();
        } else {
            resetLoginButtons();
            showGenericErrorDialog();
            setCurrentScreen("");
        }
    }

    /**
     * The chooser replaces home only when shouldShowServiceChooser holds. Either intent then
     * carries the app link and starts a fresh task.
     */
    @Override
    public void goToHome() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        Intent nextIntent = shouldShowServiceChooser()
                ? new Intent(this, ServiceSelectionActivity.class)
                : homeIntent;
        launchNextScreen(nextIntent);
    }

    /**
     * All four must hold: a supported country, an email in the session, no saved service client
     * code, and the home flow in progress. For example, an email user on the mobile flow goes
     * straight home.
     */
    private boolean shouldShowServiceChooser() {
        return FeatureRules.isSupportedCountry()
                && SessionState.hasEmail()
                && AppPreferences.getInstance().getLastServiceClientCode().isEmpty()
                && currentScreen.equals("tigoId_oauth_home");
    }

    private void launchNextScreen(Intent nextIntent) {
        if ("release".equalsIgnoreCase("demo")) {
            Intent intent = new Intent(this, DemoPlanActivity.class);
            startActivity(intent);
        } else {
            // The app link is passed on to the next screen. CLEAR_TASK together with NEW_TASK
            // makes that screen the only activity in a new task, so back does not return to login.
            nextIntent.putExtra("KEY_APP_LINK", mAppLink);
            nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(nextIntent);
        }
        // Cleared here so the next LoginActivity does not start with a stale flow name.
        setCurrentScreen("");
        finish();
    }

    private void showGenericErrorDialog() {
        JuvoDialog.show(this,
                R.string.empty_error_dialog_title,
                R.string.error_please_try_again,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                },
                false);
    }

    /**
     * Resets the buttons and clears the flow name so a new attempt starts from the idle state,
     * then shows the fixed error dialog.
     */
    private void showTigoIdError(final String errorDesc) {
        resetLoginButtons();
        setCurrentScreen("");
        JuvoDialog.show(this,
                R.string.tigo_id_error_title,
                R.string.tigo_id_generic_error_message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                },
                false);
    }

    /*
     * View Bindings
     */

    public void onHomeLoginClicked(View view) {
        // With a login token already held, the config fetch is skipped and the flow starts at
        // once. Otherwise the spinner shows while fetchConfig gets the key and calls onTagReady or
        // onConfigError.
        AnalyticsTracker.trackGuestLogin();
        if (SessionState.hasLoginToken()) {
            onTagReady("tigoId_oauth_home");
        } else {
            showLoading("tigoId_oauth_home");
            mPresenter.fetchConfig("tigoId_oauth_home");
        }
    }

    public void onMobileLoginClicked(View view) {
        AnalyticsTracker.trackGuestLogin();
        // Same as the home button, but for the mobile flow.
        if (SessionState.hasLoginToken()) {
            onTagReady("tigoId_oauth");
        } else {
            showLoading("tigoId_oauth");
            mPresenter.fetchConfig("tigoId_oauth");
        }
    }

    /**
     * Loading states
     */

    private void showLoading(String tag) {
        // The home views are null-checked because they are optional bindings, while the mobile
        // ones are required. An unknown tag changes no view but is still stored as currentScreen.
        switch (tag) {
            case "tigoId_oauth_home":
                if (mHomeLoginButton != null) {
                    mHomeLoginButton.setVisibility(View.GONE);
                }
                if (mHomeLoading != null) {
                    mHomeLoading.setVisibility(View.VISIBLE);
                }
                break;
            case "tigoId_oauth":
                mMobileLoginButton.setVisibility(View.GONE);
                mMobileLoading.setVisibility(View.VISIBLE);
                break;
        }

        setCurrentScreen(tag);
    }

    /**
     * Returns the screen to its idle look, with every existing button shown and every progress bar
     * hidden.
     */
    private void resetLoginButtons() {
        mMobileLoginButton.setVisibility(View.VISIBLE);
        mMobileLoading.setVisibility(View.GONE);
        if (mHomeLoginButton != null) {
            mHomeLoginButton.setVisibility(View.VISIBLE);
        }
        if (mHomeLoading != null) {
            mHomeLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWelcomeImage() {
        // Picks a banner by screen size: index 0 for extra-large screens, 1 for normal or large
        // screens taller than 600 dp, and 2 for small or shorter screens.
        String url = "";
        String[] bannerUrls = FeatureRules.getBannerUrls();

        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Height in dp, not inches. For example, 1920 px at density 3.0 gives 640, which is above
        // 600, so bannerUrls[1] is chosen on a normal screen.
        float yInches = metrics.heightPixels / metrics.density;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                f.a.a_2.a("Small screen size");
                url = bannerUrls[2];
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                if (yInches > 600) {
                    url = bannerUrls[1];
                    f.a.a_2.a("Large screen size");
                } else {
                    url = bannerUrls[2];
                    f.a.a_2.a("Small screen size");
                }
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                url = bannerUrls[0];
                f.a.a_2.a("XLarge screen size");
                break;
            default:
                break;
        }

        // Picasso fetches the image asynchronously and places it in the welcome card view.
        Picasso.with(this)
                .load(url)
                .into(mWelcomeCardImage);
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Shared by every instance. shouldShowServiceChooser and onAuthError read it to know which
     * flow is running.
     */
    public static void setCurrentScreen(String currentScreen) {
        LoginActivity.currentScreen = currentScreen;
    }
}
