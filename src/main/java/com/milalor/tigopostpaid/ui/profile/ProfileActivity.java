/*
 * Records a "Profile" screen view, places a new ProfileFragment in page_detail_container, and
 * closes when its close button is tapped.
 */
package com.milalor.tigopostpaid.ui.profile;

import android.app.FragmentManager;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;

import hn.com.tigo.tigoapp.R;

public class ProfileActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        AnalyticsTracker.trackScreen("Profile");

        ProfileFragment fragmentByTag = new ProfileFragment();
        FragmentManager fragmentManager = getFragmentManager();

        fragmentManager.beginTransaction()
                .add(R.id.page_detail_container, fragmentByTag)
                .commit();
    }

    /**
     * Bound to profile_close_btn; calls the Activity's own back handling, so a close tap and a
     * back press leave the screen the same way.
     */
    @OnClick(R.id.profile_close_btn)
    public void closeActivity()
    {
        super.onBackPressed();
    }
}
