/*
 * Turns an incoming link into a screen. onCreate parses the intent's URI into an AppLink, starts
 * login for a sign-in answer or home for any other action, and then finishes without showing
 * anything. AppLink holds the action, which is picked from the URI's query names, together with
 * the code, state, error, error_description and target parameters. It is Parcelable, so it can
 * ride along as the "KEY_APP_LINK" extra.
 */
package com.milalor.tigopostpaid.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.login.LoginActivity;

/**
 * Receives the app link (https://links.example/postpaid-app?ACTION...) from the browser, the
 * sign-in web view or a push, and forwards it as extra "KEY_APP_LINK": sign-in answers to
 * login, any other action to home.
 */
public class AppLinkActivity extends Activity {

    /**
     * The activity always finishes, including when the link is unusable, so it never stays in the
     * back stack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getData() may be null or not a link at all; fromUri then returns null and nothing is
        // started.
        AppLink appLink = AppLink.fromUri(getIntent().getData());
        if (appLink != null) {
            // setFlags replaces any flags on the login intent, and CLEAR_TASK with NEW_TASK starts
            // login in a fresh task. For home, SINGLE_TOP lets an existing home on top of the
            // stack receive the link through onNewIntent instead of being recreated.
            Intent intent = appLink.action == AppLinkAction.TIGOID_LOGIN
                    ? new Intent(this, LoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                    : new Intent(this, HomeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent.putExtra("KEY_APP_LINK", appLink));
        }
        finish();
    }

    /**
     * A sign-in answer (code, error or state) that login must act on.
     */
    public static boolean isValidLink(AppLink appLink) {
        return appLink != null && appLink.action == AppLinkAction.TIGOID_LOGIN;
    }

    /**
     * Each constant's value is the query name that selects it in a link, for example "cards" for
     * CARD_MANAGEMENT.
     */
    public enum AppLinkAction {
        TIGOID_LOGIN("loginid"),
        CARD_MANAGEMENT("cards");

        public final String value;

        AppLinkAction(String value) {
            this.value = value;
        }

        /**
         * The action named by {@code value}, or null when there is none.
         */
        public static AppLinkAction from(String value) {
            // A null value matches no constant, because equals is called on the constant's value,
            // so the method returns null without throwing.
            for (AppLinkAction action : values()) {
                if (action.value.equals(value)) {
                    return action;
                }
            }
            return null;
        }
    }

    /**
     * Android parcels this as the "KEY_APP_LINK" extra. Only action is set for links built inside
     * the app; the other five fields come from query parameters and are null when those are
     * absent.
     */
    public static class AppLink implements Parcelable {

        public final AppLinkAction action;
        public final String code;
        public final String state;
        public final String error;
        public final String errorDescription;
        public final String target;

        public AppLink(AppLinkAction action) {
            this(action, null, null, null, null, null);
        }

        AppLink(AppLinkAction action, String code, String state, String error,
                String errorDescription, String target) {
            this.action = action;
            this.code = code;
            this.state = state;
            this.error = error;
            this.errorDescription = errorDescription;
            this.target = target;
        }

        /**
         * Reads a link such as https://links.example/postpaid-app?loginid&code=X&state=Y; the
         * action is its first query name that names one. Null when no action is named.
         */
        public static AppLink fromUri(Uri uri) {
            // Opaque URIs such as mailto are rejected first, because Uri.getQueryParameterNames
            // throws for them.
            if (uri == null || !uri.isHierarchical()) {
                return null;
            }
            // Names are checked in the order they appear in the query, and names that are not
            // actions are passed over. For example, "?code=X&loginid&state=Y" selects the sign-in
            // action on its second name and still reads code X and state Y. getQueryParameter
            // decodes each value and takes the first one when a name repeats.
            for (String name : uri.getQueryParameterNames()) {
                AppLinkAction action = AppLinkAction.from(name);
                if (action != null) {
                    return new AppLink(action,
                            uri.getQueryParameter("code"),
                            uri.getQueryParameter("state"),
                            uri.getQueryParameter("error"),
                            uri.getQueryParameter("error_description"),
                            uri.getQueryParameter("target"));
                }
            }
            return null;
        }

        /**
         * The link a push carries, or null when it names no action.
         */
        public static AppLink fromValue(String value) {
            // Uri.parse does not validate, so a string that is not a link simply ends in a null
            // result from fromUri.
            return value == null ? null : fromUri(Uri.parse(value));
        }

        /**
         * Reads the six strings in the order writeToParcel writes them. The action travels as its
         * enum name, not as its query value. valueOf throws if the name is not a constant of this
         * enum.
         */
        protected AppLink(Parcel in) {
            String actionName = in.readString();
            action = actionName == null ? null : AppLinkAction.valueOf(actionName);
            code = in.readString();
            state = in.readString();
            error = in.readString();
            errorDescription = in.readString();
            target = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null action is written as a null string; the reading constructor turns it back
            // into a null action.
            dest.writeString(action == null ? null : action.name());
            dest.writeString(code);
            dest.writeString(state);
            dest.writeString(error);
            dest.writeString(errorDescription);
            dest.writeString(target);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses CREATOR to rebuild the link when it reads the "KEY_APP_LINK" extra.
         */
        public static final Creator<AppLink> CREATOR = new Creator<AppLink>() {
            @Override
            public AppLink createFromParcel(Parcel in) {
                return new AppLink(in);
            }

            @Override
            public AppLink[] newArray(int size) {
                return new AppLink[size];
            }
        };
    }
}
