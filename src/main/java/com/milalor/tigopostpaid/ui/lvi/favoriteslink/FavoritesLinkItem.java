/*
 * Binds one favorites link row in a RecyclerView list. FavoritesLinkHolder.create inflates the
 * row, and the holder keeps its text view and the original text colors. bindViewHolder then styles
 * and wires the row from the url set beforehand: with a url, a tap builds a URI from it plus the
 * national form of the session number and passes it to the handler; without one the link is grayed
 * and does nothing. setUrl must run before binding, since bind reads url at once, while the
 * handler is read only when the tap happens.
 */
package com.milalor.tigopostpaid.ui.lvi.favoriteslink;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

public class FavoritesLinkItem implements LviItem<FavoritesLinkItem.FavoritesLinkHolder> {

    private UriCallback handler;
    private String url;

    @Override
    public void bindViewHolder(final FavoritesLinkHolder holder, int position) {

        // An empty url grays the text and clears any listener, so a recycled holder cannot keep a
        // listener from an earlier bind.
        if (StringUtil.isEmpty(url)) {

            Context context = holder.favoritesLink.getContext();
            holder.favoritesLink.setTextColor(ContextCompat.getColor(context, R.color.gray));
            holder.favoritesLink.setOnClickListener(null);

        } else {

            // Restores the colors captured in the holder constructor, undoing any gray tint a
            // recycled holder still carries.
            holder.favoritesLink.setTextColor(holder.defaultLinkColors);
            holder.favoritesLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (handler != null) {
                        // Adds '&accountId=' and the national number straight after url with no
                        // '?' inserted, so "X?a=1" becomes "X?a=1&accountId=" followed by the
                        // number.
                        String date = String.format("%s&accountId=%s",
                                url,
                                PhoneUtil.getNationalNumber(SessionState.getMsisdn()));

                        handler.onUriReceived(Uri.parse(date));
                    }

                }
            });

        }

    }

    public void setHandler(UriCallback handler) {
        this.handler = handler;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return 304;
    }

    public static class FavoritesLinkHolder extends RecyclerView.ViewHolder {

        TextView favoritesLink;
        ColorStateList defaultLinkColors;

        public FavoritesLinkHolder(View itemView) {
            super(itemView);

            favoritesLink = (TextView) itemView.findViewById(R.id.favorites_link);
            // Read once before any bind changes the color, so it keeps the layout's original
            // colors for restoring later.
            defaultLinkColors = favoritesLink.getTextColors();

        }

        public static FavoritesLinkHolder create(ViewGroup parent) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favorites_admin_card_view, parent, false);

            return new FavoritesLinkHolder(view);

        }
    }
}
