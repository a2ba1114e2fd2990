/*
 * A RecyclerView divider decoration that gives the last adapter item no offset, so no divider
 * space follows it.
 */
package com.milalor.tigopostpaid.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SkipLastDividerDecoration extends DividerItemDecoration {

    public SkipLastDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares against the adapter's item count, not the visible children, and getAdapter()
        // must be non-null. Every other item keeps the default divider offset.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.setEmpty();
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
