/*
 * Renders a RecyclerView card that invites the user to add a service or sign in with email, and
 * handles taps on it. bindViewHolder picks one of two arrangements of the same holder depending on
 * SessionState.hasEmail(), and sends every tappable view to a single onClick that dispatches by
 * view id. Each action records the current login screen and a selection type tied to the session
 * JWT, hands a built URL to the UriCallback navigator, then notifies the CardDismissListener with
 * this card. The close button also stores the dismissal in AppPreferences.
 */
package com.milalor.tigopostpaid.ui.lvi.addservice;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalor.tigopostpaid.UrlBuilder;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.login.LoginActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppPreferences;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.util.session.SubscriptionSelector;

import hn.com.tigo.tigoapp.R;

public class AddServiceCardLvi implements LviItem<AddServiceCardLvi.ViewHolder> {

    /**
     * Optional; when null the close button is hidden and dismiss() does nothing.
     */
    private CardDismissListener dismissListener;
    private UriCallback navigator;
    private boolean showEmptyList = false;

    public AddServiceCardLvi(UriCallback navigator, CardDismissListener dismissListener) {
        this.navigator = navigator;
        this.dismissListener = dismissListener;
    }

    @Override
    public void bindViewHolder(ViewHolder vh, int position) {
        // One lambda serves all four tappable views; onClick tells them apart by view id.
        View.OnClickListener clickListener = v -> onClick(v);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (dismissListener == null) {
            vh.closeButton.setVisibility(View.INVISIBLE);
        } else {
            vh.closeButton.setOnClickListener(clickListener);
        }

        // Both branches set the visibility of every button explicitly, because a recycled
        // ViewHolder may come from an earlier bind that took the other branch.
        if (!SessionState.hasEmail()) {
            vh.headerText.setText(R.string.add_single_service_card_header);
            vh.bodyText.setText(R.string.add_single_service_card_text);
            vh.emailAccountButton.setOnClickListener(clickListener);
            vh.emailAccountButton.setVisibility(View.VISIBLE);
            vh.homeServiceLink.setVisibility(View.GONE);
            vh.mobileServiceLink.setVisibility(View.GONE);
        } else {
            vh.homeServiceLink.setOnClickListener(clickListener);
            vh.mobileServiceLink.setOnClickListener(clickListener);
            vh.homeServiceLink.setVisibility(View.VISIBLE);
            vh.mobileServiceLink.setVisibility(View.VISIBLE);
            vh.emailAccountButton.setVisibility(View.GONE);

            // showEmptyList starts false. When it is false, the header and body show the text the
            // layout was inflated with.
            if (showEmptyList) {
                vh.headerText.setText(R.string.add_services_card_header_empty_list);
                vh.bodyText.setText(R.string.add_service_card_text_emtpy_list);
            } else {
                // Restores the layout text captured in the ViewHolder constructor, which undoes
                // text set by an earlier bind of the same recycled holder.
                vh.headerText.setText(vh.defaultHeaderText);
                vh.bodyText.setText(vh.defaultBodyText);
            }
        }
    }

    /**
     * Ids outside the four cases do nothing. In each link case the selection type is stored before
     * the URL is opened, and dismiss() runs last, after navigation was requested.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_home_service_link:
                LoginActivity.setCurrentScreen("tigoId_oauth_home");
                AnalyticsTracker.trackHomeAccountAdd("usage", true);
                SubscriptionSelector.setSelectionType("home", SessionState.getJwtTigo());
                openUrl(UrlBuilder.buildAddHomeIdAccountUrl());
                dismiss();
                break;
            case R.id.add_mobile_service_link:
                LoginActivity.setCurrentScreen("tigoId_oauth");
                AnalyticsTracker.trackMobileAccountAdd("usage", true);
                SubscriptionSelector.setSelectionType("mobile", SessionState.getJwtTigo());
                openUrl(UrlBuilder.buildAddMobileIdAccountUrl());
                dismiss();
                break;
            case R.id.add_service_card_close:
                // Only the close button saves the dismissal to preferences; the other actions
                // notify just the listener.
                AppPreferences.getInstance().setAddAccountCardDismissed();
                dismiss();
                break;
            case R.id.add_email_account_button:
                LoginActivity.setCurrentScreen("tigoId_oauth_home");
                SubscriptionSelector.setSelectionType("email", SessionState.getJwtTigo());
                AnalyticsTracker.trackEmailLogin("usage", true);
                openUrl(UrlBuilder.buildLoginHintUrl(null));
                dismiss();
                break;
        }
    }

    /**
     * A null navigator or an empty URL drops the request without any error.
     */
    private void openUrl(String url) {
        if (navigator != null && !StringUtil.isEmpty(url)) {
            navigator.onUriReceived(Uri.parse(url));
        }
    }

    private void dismiss() {
        if (dismissListener != null) {
            dismissListener.onCardDismissed(this);
        }
    }

    /**
     * Fixed view-type value, the same for every instance of this class.
     */
    @Override
    public int getType() {
        return 98;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView headerText;
        ImageView closeButton;
        TextView bodyText;
        TextView homeServiceLink;
        TextView mobileServiceLink;
        TextView emailAccountButton;
        /**
         * Read in the constructor before any bind calls setText, so they hold the text inflated
         * from the layout.
         */
        CharSequence defaultHeaderText;
        CharSequence defaultBodyText;

        public ViewHolder(View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.add_service_card_close);
            headerText = itemView.findViewById(R.id.add_account_header);
            bodyText = itemView.findViewById(R.id.add_account_text);
            homeServiceLink = itemView.findViewById(R.id.add_home_service_link);
            mobileServiceLink = itemView.findViewById(R.id.add_mobile_service_link);
            emailAccountButton = itemView.findViewById(R.id.add_email_account_button);
            defaultHeaderText = headerText.getText();
            defaultBodyText = bodyText.getText();
        }

        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches item views itself.
         */
        public static ViewHolder create(ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.add_service_card_view, viewGroup, false);
            return new AddServiceCardLvi.ViewHolder(itemView);
        }
    }
}
