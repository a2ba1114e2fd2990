package com.milalor.tigopostpaid;

import android.content.Intent;
import android.net.Uri;

import com.milalor.tigopostpaid.ui.AppLinkActivity.AppLinkAction;
import com.milalor.tigopostpaid.ui.login.TigoIdWebViewActivity;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import hn.com.tigo.tigoapp.R;

/**
 * Base URLs of the back end (string resource api_base_url) and the TigoId sign-in pages under
 * it ("tigoid/"). Every sign-in page returns to the app link that AppLinkActivity receives.
 */
public class UrlBuilder {

    private static final String APP_LINK = "https://links.example/postpaid-app?loginid";

    private static String getBaseUrl() {
        return App.getAppContext().getString(R.string.api_base_url);
    }

    public static String getJuvoApiUrl() {
        return getBaseUrl() + "juvo/";
    }

    public static String getTigoApiUrl() {
        return getBaseUrl() + "tigo/";
    }

    /**
     * Mobile (line) sign-in; with {@code requiresLoginPrompt} the page is asked (prompt=none) to
     * recognise the line from the network without a form, and answers interaction_required when
     * it can't.
     */
    public static Intent buildMobileIdUrl(boolean requiresLoginPrompt, AppLinkAction action) {
        String url = buildSignInUrl("tigoid/login", "tigoId_oauth", "mobile", action);
        return buildSignInIntent(requiresLoginPrompt ? url + "&prompt=none" : url);
    }

    /**
     * Email sign-in, which opens the user's home service first.
     */
    public static Intent buildLoginUrl(AppLinkAction action) {
        return buildSignInIntent(buildSignInUrl("tigoid/login", "tigoId_oauth_home", "home", action));
    }

    public static String buildLoginHintUrl(String hint) {
        String url = buildSignInUrl("tigoid/login", "tigoId_oauth_home", null, null);
        return StringUtil.isEmpty(hint) ? url : url + "&login_hint=" + encode(hint);
    }

    public static String buildAddMobileIdAccountUrl() {
        return buildSignInUrl("tigoid/accounts/add", "tigoId_oauth", "mobile", null);
    }

    public static String buildAddHomeIdAccountUrl() {
        return buildSignInUrl("tigoid/accounts/add", "tigoId_oauth_home", "home", null);
    }

    public static String buildLogoutUrl() {
        return buildSignInUrl("tigoid/logout", SessionState.getLogoutRedirectAction(), null, null);
    }

    public static String buildInvoiceUrl(String invoiceNumber, String contractNumber,
                                         String invoiceNumberPrefix, Date date) {
        return getTigoApiUrl() + "postpaid/invoices/pdf?invoice_number=" + encode(invoiceNumber)
                + "&contract_number=" + encode(contractNumber)
                + "&prefix=" + encode(invoiceNumberPrefix)
                + "&date=" + (date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
    }

    /**
     * The client id is the config's api_key (SessionState login token). The page answers on the
     * app link with code (or error), state and the target action; the state names the login flow
     * ("tigoId_oauth" or "tigoId_oauth_home"), so the answer still knows it in a new process.
     */
    private static String buildSignInUrl(String path, String state, String kind, AppLinkAction target) {
        return getBaseUrl() + path + "?response_type=code&client_id=" + encode(SessionState.getLoginToken())
                + "&redirect_uri=" + encode(APP_LINK) + "&state=" + encode(state)
                + (kind == null ? "" : "&kind=" + kind)
                + (target == null ? "" : "&target=" + target.value);
    }

    private static Intent buildSignInIntent(String url) {
        return new Intent(App.getAppContext(), TigoIdWebViewActivity.class).putExtra("TIGO_URL", url);
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
