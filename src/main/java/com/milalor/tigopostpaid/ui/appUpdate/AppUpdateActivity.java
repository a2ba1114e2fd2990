/*
 * Shows the prompt to update the app, in one of two modes chosen by the FORCED_UPDATE_KEY boolean
 * extra. In forced mode the cancel button is hidden and back presses are swallowed, so the only
 * way out is the update button. Otherwise the user can dismiss the prompt with cancel or back, and
 * each dismissal is tracked. The update button opens the app's Play Store page.
 */
package com.milalor.tigopostpaid.ui.appUpdate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.ui.BaseActivity;

import logging.core.Logger;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class AppUpdateActivity extends BaseActivity {
    @BindView(R.id.cancel_button) Button mCancelButton;
    private boolean forcedUpdate;

    @Override public void onCreate(Bundle savedInstanceState) {
        Logger.log("AppUpdateActivity.onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);

        ButterKnife.bind(this);

        // getExtras() is read without a check, so the launching Intent must carry extras; a
        // missing key reads as false, which selects the optional-update mode.
        forcedUpdate = getIntent().getExtras().getBoolean("FORCED_UPDATE_KEY");
        if (forcedUpdate) {
            mCancelButton.setVisibility(View.GONE);
            AnalyticsTracker.trackScreen("appExpired");
        } else {
            AnalyticsTracker.trackScreen("updateApp");
        }
    }

    @Override public void onStart() {
        super.onStart();

        Logger.log("AppUpdateActivity.onStart forcedUpdate: %s ", forcedUpdate);
    }

    @OnClick(R.id.cancel_button) public void onCancelClicked() {
        AnalyticsTracker.trackCancelUpdate("New Version Upgrade Dismissed");
        finish();
        overridePendingTransition(R.animator.stay, R.animator.slide_down);
    }

    @OnClick(R.id.update_button) public void updateButtonClicked() {
        AnalyticsTracker.trackUpdateApp("New Version Upgrade Clicked");
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=hn.com.tigo.tigoapp"));
        // MATCH_DEFAULT_ONLY lists only activities that can take the https link as a plain
        // ACTION_VIEW; when none can, the market: scheme URI is launched instead.
        final List<ResolveInfo> activities =
                getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities != null && activities.size() > 0) {
            startActivity(i);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=hn.com.tigo.tigoapp")));
        }
    }

    @Override public void onBackPressed() {
        // In forced mode the press is ignored entirely: super is never called, so the activity
        // stays open.
        if (!forcedUpdate) {
            AnalyticsTracker.trackCancelUpdate("New Version Upgrade Dismissed");
            super.onBackPressed();
        }
    }
}
