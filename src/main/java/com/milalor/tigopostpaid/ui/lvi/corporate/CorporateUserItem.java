package com.milalor.tigopostpaid.ui.lvi.corporate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.ui.lvi.LviItem;

import hn.com.tigo.tigoapp.R;

/**
 * Lvi item which hosts the cards for corporate users.
 *
 */
public class CorporateUserItem implements LviItem<CorporateUserItem.CorporateUserViewHolder> {

    @Override
    public int getType() {
        // View type for this card. It differs from the other items here.
        return 95;
    }

    /**
     * The holder keeps no view references, so there is nothing to bind. The inflated layout is
     * shown as is.
     */
    @Override
    public void bindViewHolder(CorporateUserViewHolder holder, int position) {
    }

    /**
     * View holder for {@link CorporateUserItem}.
     */
    public static class CorporateUserViewHolder extends RecyclerView.ViewHolder {

        /**
         * Construct a new {@link CorporateUserViewHolder}.
         *
         * @param itemView the inflated {@link CorporateUserItem} layout.
         */
        public CorporateUserViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflated with attachToRoot false, because RecyclerView attaches the view itself.
         */
        public static CorporateUserViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View data = inflater.inflate(R.layout.corporate_user_cards_view, parent, false);
            return new CorporateUserViewHolder(data);
        }

    }
}
