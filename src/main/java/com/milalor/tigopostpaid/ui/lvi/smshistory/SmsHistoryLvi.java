/*
 * Binds a tappable card that opens the SMS history, picking the route on every tap. Callers supply
 * a UriCallback and a base history URL through the two setters. The click listener added in
 * bindViewHolder reads both fields only when the card is clicked, so setting them after binding
 * still takes effect. In the Bolivia branch it builds a URI and passes it to the callback;
 * otherwise it opens HistoryActivity's SMS screen.
 */
package com.milalor.tigopostpaid.ui.lvi.smshistory;

import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.history.HistoryActivity;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

public class SmsHistoryLvi implements LviItem<SmsHistoryLvi.SmsHistoryHolder> {
    private UriCallback listener;
    private StringBuilder historyUrl;

    @Override
    public void bindViewHolder(SmsHistoryHolder holder, int position) {
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The region check runs on each click, not once at bind time.
                if (FeatureRules.isBoliviaRegion()) {
                    // With no callback or an empty base URL, a tap does nothing here and there is
                    // no fallback to HistoryActivity.
                    if (listener != null && !StringUtil.isEmpty(historyUrl)) {
                        // The format adds the parameter with '&', so the base URL needs an
                        // existing query: a base ending in ?t=1 and national number N give
                        // ...?t=1&accountId=N.
                        final String smsHistoryUri = String.format("%s&accountId=%s",
                                historyUrl.toString(), PhoneUtil.getNationalNumber(SessionState.getMsisdn()));
                        final Uri uri = Uri.parse(smsHistoryUri);
                        listener.onUriReceived(uri);
                    }
                } else {
                    HistoryActivity.openSmsHistory(holder.cardView.getContext());
                }
            }
        });
    }

    public void setListener(UriCallback listener) {
        this.listener = listener;
    }

    public void setHistoryUrl(StringBuilder historyUrl) {
        this.historyUrl = historyUrl;
    }

    @Override
    public int getType() {
        return 111;
    }

    public static class SmsHistoryHolder extends RecyclerView.ViewHolder {
        CardView cardView;

        public SmsHistoryHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.sms_history_card_view);
        }

        public static SmsHistoryHolder create(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sms_history_card_view, parent, false);
            return new SmsHistoryHolder(v);
        }
    }
}
