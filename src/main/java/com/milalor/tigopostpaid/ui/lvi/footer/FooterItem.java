/*
 * Provides a static footer row for the list: FooterHolder.create inflates the footer layout, and
 * bindViewHolder leaves it untouched because the row carries no data. getType returns the fixed
 * value that sets this row apart.
 */
package com.milalor.tigopostpaid.ui.lvi.footer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.ui.lvi.LviItem;

import hn.com.tigo.tigoapp.R;

public class FooterItem implements LviItem<FooterItem.FooterHolder> {

    @Override
    public int getType() {
        return 500;
    }

    @Override
    public void bindViewHolder(FooterHolder holder, int position) {

    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }

        public static FooterHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_frag, parent, false);

            return new FooterHolder(view);
        }

    }

}
