/*
 * Wires a details card in the list so that tapping it opens a URI built from the configured url
 * and the session number. The holder looks up the card view once, and bindViewHolder only attaches
 * a click listener. Both handler and url are read when the tap happens, not at bind time. Because
 * url is a StringBuilder held by reference, edits made to that builder after binding still reach
 * the next tap.
 */
package com.milalor.tigopostpaid.ui.lvi.internetdetails;

import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

public class InternetDetailsItem implements LviItem<InternetDetailsItem.InternetDetailsHolder> {

    private UriCallback handler;
    private StringBuilder url;

    @Override
    public void bindViewHolder(InternetDetailsHolder holder, int position) {

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is attached even when there is no handler or url; the tap is then
                // ignored.
                if (handler != null && !StringUtil.isEmpty(url)) {
                    // Puts '&accountId=' and the national form of the session number directly
                    // after the url text.
                    String date = String.format("%s&accountId=%s",
                            url.toString(),
                            PhoneUtil.getNationalNumber(SessionState.getMsisdn()));

                    handler.onUriReceived(Uri.parse(date));
                }

            }
        });

    }

    public void setHandler(UriCallback handler) {
        this.handler = handler;
    }

    public void setUrl(StringBuilder url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return 109;
    }

    public static class InternetDetailsHolder extends RecyclerView.ViewHolder {

        CardView cardView;

        public InternetDetailsHolder(View itemView) {

            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.internet_details_card_view);

        }

        public static InternetDetailsHolder create(ViewGroup parent) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.internet_details_card_view, parent, false);

            return new InternetDetailsHolder(view);

        }
    }
}
