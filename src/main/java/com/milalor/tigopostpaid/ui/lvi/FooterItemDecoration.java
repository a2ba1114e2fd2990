/*
 * Keeps the footer row, the one whose view type is 500, at the bottom of the RecyclerView when the
 * rows above it do not fill the screen. For each child, getItemOffsets asks isFooter whether it is
 * the footer and, if so, gives it a top inset. computeFooterOffset builds that inset as the
 * parent's height minus the laid-out rows, their margins and the footer's own height. If the
 * footer has not been measured yet during a structure change, it is pushed far down and a full
 * adapter refresh is posted, so a later layout pass can measure it.
 */
package com.milalor.tigopostpaid.ui.lvi;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import logging.core.Logger;
import hn.com.tigo.tigoapp.R;

public class FooterItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isFooter(parent, view)) {
            // A zero height means the footer has not been measured yet, so no real offset can be
            // worked out on this pass.
            if (view.getHeight() == 0 && state.didStructureChange()) {
                Logger.log("Hide footer");
                hideFooter(outRect, view, parent);
            } else {
                Logger.log("Show footer");
                outRect.set(0, computeFooterOffset(parent, view), 0, 0);
            }
        }
    }

    private void hideFooter(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 5000, 0, 0);
        // The refresh is posted instead of run now because RecyclerView does not allow adapter
        // notifications while it is computing layout.
        view.post(() -> refreshAdapter(parent));
    }

    private static void refreshAdapter(RecyclerView parent) {
        parent.getAdapter().notifyDataSetChanged();
    }

    private int computeFooterOffset(RecyclerView parent, View view) {
        int visibleChildHeight = computeVisibleChildHeight(parent, view);
        int footerOffset = parent.getHeight() - visibleChildHeight;
        Logger.log("Parent Height: " + parent.getHeight() + " visible child height: " + visibleChildHeight + " Footer Offset: " + footerOffset);
        // Example: parent 1000 and visible 700 gives a 300 inset. Visible 1200 gives -200, which
        // is clamped to 0, so the footer simply follows the rows.
        return footerOffset >= 0 ? footerOffset : 0;
    }

    private int computeVisibleChildHeight(RecyclerView parent, View view) {
        int totalChildMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.card_layout_margin) * 2; //*2 for top and bottom
        int totalChildHeight = 0;
        int totalChildCount = parent.getAdapter().getItemCount();
        int viewChildCount = parent.getChildCount();

        Logger.log("View Child Count: " + viewChildCount + " Adapter Item Count: " + totalChildCount);

        // The count is clamped because attached children can outnumber adapter items, for example
        // while removed views are still animating out.
        viewChildCount = Math.min(viewChildCount, totalChildCount);

        // The last attached child is left out because it is taken to be the footer; its height is
        // added after the loop without margins. Example: two cards of 200 with a 16 margin give
        // (200+32)*2 = 464, and a 200 footer makes 664.
        for (int i = 0; i < viewChildCount - 1; i++) {
            final View customNumberItem = parent.getChildAt(i);
            totalChildHeight += customNumberItem.getHeight() + totalChildMargin;
            Logger.log("Child Height: " + customNumberItem.getHeight() + " Total Child Height: " + totalChildHeight);
        }

        Logger.log("Footer Height: " + view.getHeight());

        totalChildHeight += view.getHeight();

        return totalChildHeight;
    }

    private boolean isFooter(RecyclerView recyclerView, View view) {
        final int viewAdapterPosition = recyclerView.getChildAdapterPosition(view);
        if (viewAdapterPosition < 0) return false;
        else {
            // 500 is the footer's view type
            return recyclerView
                    .getAdapter()
                    .getItemViewType(viewAdapterPosition)
                    == 500;
        }
    }
}
