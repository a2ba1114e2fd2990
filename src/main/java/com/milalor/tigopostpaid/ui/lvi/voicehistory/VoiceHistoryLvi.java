/*
 * Binds a tappable card that opens the voice-call history, deciding the route on each tap. The
 * listener and the base history URL come in through the setters, and the click listener set in
 * bindViewHolder reads those fields only when the tap happens. So a callback or URL supplied after
 * binding is still used. In the Bolivia branch the card builds a URI and passes it to the
 * callback; in every other region it opens HistoryActivity's voice screen.
 */
package com.milalor.tigopostpaid.ui.lvi.voicehistory;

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

public class VoiceHistoryLvi implements LviItem<VoiceHistoryLvi.VoiceHistoryHolder> {
    private UriCallback listener;
    private StringBuilder historyUrl;

    @Override
    public void bindViewHolder(VoiceHistoryHolder holder, int position) {
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The region is checked on every tap, so the route follows the current rules, not
                // the rules at bind time.
                if (FeatureRules.isBoliviaRegion()) {
                    // A missing callback or an empty base URL makes the tap do nothing in this
                    // branch; it does not fall back to HistoryActivity.
                    if (listener != null && !StringUtil.isEmpty(historyUrl)) {
                        // The parameter is appended with '&', so the base URL must already contain
                        // a query: base ...?v=2 and national number N give ...?v=2&accountId=N.
                        final String voiceHistoryUri = String.format("%s&accountId=%s",
                                historyUrl.toString(), PhoneUtil.getNationalNumber(SessionState.getMsisdn()));
                        final Uri uri = Uri.parse(voiceHistoryUri);
                        listener.onUriReceived(uri);
                    }
                } else {
                    // The activity is started from the card's own context.
                    HistoryActivity.openVoiceHistory(holder.cardView.getContext());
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
        return 110;
    }

    public static class VoiceHistoryHolder extends RecyclerView.ViewHolder {
        CardView cardView;

        public VoiceHistoryHolder(View itemView) {
            super(itemView);
            this.cardView = (CardView) itemView.findViewById(R.id.voice_history_card_view);
        }

        public static VoiceHistoryHolder create(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.voice_history_card_view, parent, false);
            return new VoiceHistoryHolder(v);
        }
    }
}
