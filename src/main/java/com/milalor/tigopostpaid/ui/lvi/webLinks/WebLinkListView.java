/*
 * A vertical, non-scrolling list of web links meant to sit inside another scrolling view. The
 * constructor sets up a layout manager that refuses vertical scrolling, turns off nested scrolling
 * and focus, and adds a divider decoration. bindWebLinks then either hides the view or installs a
 * new WebLinkAdapter for the given links.
 */
package com.milalor.tigopostpaid.ui.lvi.webLinks;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.util.SkipLastDividerDecoration;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class WebLinkListView extends RecyclerView {
    public WebLinkListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLinkListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With vertical scrolling disabled, scroll gestures are left to the enclosing view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        setLayoutManager(layoutManager);
        setFocusable(false);
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);

        // The divider orientation is taken from the layout manager so that it matches the vertical
        // rows.
        final SkipLastDividerDecoration decorator = new SkipLastDividerDecoration(context, layoutManager.getOrientation());
        decorator.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        addItemDecoration(decorator);
    }

    public void bindWebLinks(final UriCallback uriCallback, final List<PostpaidModels.WebLink> webLinks) {
        // Null or empty links collapse the view with GONE so it takes no space; otherwise each
        // call replaces any previous adapter with a new one.
        if ((webLinks == null) || webLinks.isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setAdapter(new WebLinkAdapter(webLinks, uriCallback));
            setVisibility(View.VISIBLE);
        }
    }
}
