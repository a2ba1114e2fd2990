/*
 * Help screen that opens a help-center browser, a live chat or a new support request, and shows
 * the chat and contact buttons only where the feature rules allow. onCreate binds the views and
 * builds the presenter, which hands itself back through setPresenter. Each onStart forces Spanish
 * resources, closes the analytics session and sets an anonymous Zendesk identity. When the session
 * stores an email, that identity also carries the user's name and email, so requests opened later
 * from this screen are tied to it.
 */
package com.milalor.tigopostpaid.ui.help;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.AppConstants;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.ZopimChatLauncher;
import com.milalor.tigopostpaid.util.session.SessionState;

import logging.core.Logger;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zendesk.commonui.UiConfig;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.CustomField;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.ViewArticleActivity;
import zendesk.support.request.RequestActivity;

public class HelpActivity extends BaseActivity implements HelpContract.HelpView {

    private HelpContract.HelpPresenter presenter;

    @BindView(R.id.chat_btn) TextView mChatButton;
    @BindView(R.id.contact_us_btn) TextView mContactUsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);

        // The constructor calls setPresenter on this activity, so the instance does not need to be
        // kept here.
        new HelpPresenterImpl(this, AccountProvider.getPostpaidAccount());

        // The button is only ever made visible here; outside this group it keeps whatever
        // visibility the layout gives it.
        if (FeatureRules.isParaguayHondurasColombiaGroup()) {
            mChatButton.setVisibility(View.VISIBLE);
        }

        if (FeatureRules.isColombiaRegional()) {
            mContactUsButton.setVisibility(View.VISIBLE);
        } else {
            mContactUsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackScreen("Help");
        applySpanishLocale();

        ZalbetiaAnalytics.enableIntercept();
        ZalbetiaAnalytics.endSession(this);

        Zendesk zendesk = Zendesk.INSTANCE;

        AnonymousIdentity.Builder identityBuilder = new AnonymousIdentity.Builder();

        // Without a stored email the identity is built with no name or email, so the user stays
        // fully anonymous.
        if (SessionState.hasEmail()) {
            identityBuilder.withNameIdentifier(SessionState.getUserName())
                    .withEmailIdentifier(SessionState.getEmail());
            Logger.log("ZenDesk Identity: " + SessionState.getEmail());
        }

        // This runs on every start, so a changed session email is picked up the next time the
        // screen is shown.
        zendesk.setIdentity(identityBuilder.build());
    }

    @OnClick(R.id.close_btn)
    public void closeActivity() {
        super.onBackPressed();
    }

    @OnClick(R.id.help_btn)
    public void startHelp() {
        AnalyticsTracker.trackFaqClicked();
        // This config is passed to the help center so that articles opened from it also hide their
        // contact-us button, matching the list screen.
        UiConfig config = ViewArticleActivity.builder()
                .withContactUsButtonVisible(false)
                .config();

        HelpCenterActivity.builder()
                .withCategoriesCollapsed(true)
                .withContactUsButtonVisible(false)
                .show(this, config);
    }


    private void openChatSection() {
        ZopimChatLauncher.startChat(this, "seccion_ayuda");
    }

    @OnClick(R.id.chat_btn)
    public void startChat() {
        AnalyticsTracker.trackChatClicked();
        // The visibility check is repeated so that a click cannot open chat outside the allowed
        // group.
        if (FeatureRules.isParaguayHondurasColombiaGroup()) {
            openChatSection();
        }
    }

    @OnClick(R.id.contact_us_btn)
    public void startContactUs() {
        AnalyticsTracker.trackEmailClicked();
        // The list holds at most one field: the client id, set to the MSISDN for mobile services
        // or to the account id otherwise. A mobile service with an empty MSISDN sends the request
        // with no custom fields.
        List<CustomField> customFields = new ArrayList<>(1);

        if (SessionState.isMobileService()) {
            if (!StringUtil.isEmpty(SessionState.getMsisdn())) {
                customFields.add(new CustomField(AppConstants.clientId, SessionState.getMsisdn()));
            }
        } else {
            customFields.add(new CustomField(AppConstants.clientId, SessionState.getAccountId()));
        }

        RequestActivity.builder()
                .withRequestSubject(getString(R.string.help_request_subject))
                .withTags(AppConstants.appTags)
                .withCustomFields(customFields)
                .show(this);
    }

    @Override
    public void setPresenter(HelpContract.HelpPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces the locale on the shared Resources configuration, so strings loaded afterwards
     * through this activity's resources come from the Spanish set.
     */
    private void applySpanishLocale() {
        Locale spanishLocale = new Locale("es");

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = spanishLocale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }
}
