/*
 * Click listener whose onClick only calls AnalyticsTracker.trackLogoClicked, once for each click
 * on the view it is attached to.
 */
package com.milalor.tigopostpaid.ui.toolbar;

import android.view.View;

import com.milalor.tigopostpaid.util.AnalyticsTracker;

class LogoClickListener implements View.OnClickListener {

    final ToolbarFrag toolbarFrag;

    LogoClickListener(ToolbarFrag toolbarFrag) {
        this.toolbarFrag = toolbarFrag;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.trackLogoClicked();
    }

}
