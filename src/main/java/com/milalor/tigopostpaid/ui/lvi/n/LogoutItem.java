/*
 * Shows a single logout card in a list and passes taps on it to a profile view. create() inflates
 * the holder, bindViewHolder attaches the click handler, and setListener must have been called
 * before the first tap, because the handler reads the listener field when the tap happens, not
 * when the card is bound.
 */
package com.milalor.tigopostpaid.ui.lvi.n;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.profile.ProfileContract;

import hn.com.tigo.tigoapp.R;

public class LogoutItem implements LviItem<LogoutItem.LogoutViewHolder> {

    private ProfileContract.ProfileView listener;

    @Override
    public int getType() {
        return 305;
    }

    @Override
    public void bindViewHolder(LogoutViewHolder holder, int position) {
        // Each bind sets a new click handler, which replaces any handler left on a recycled card.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseRequested();
            }
        });
    }

    public static class LogoutViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;

        public LogoutViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.logout_card_view);
        }

        public static LogoutViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logout_card_view, parent, false);
            return new LogoutViewHolder(view);
        }
    }

    public void setListener(ProfileContract.ProfileView listener) {
        this.listener = listener;
    }
}
