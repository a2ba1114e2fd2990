/*
 * Shows one of three full-screen error states, chosen from the launching intent's extras. onCreate
 * binds the layout views and then picks a show method. That method fills the image, title,
 * description and button, and stores the matching screen name in errorType. onStart later reports
 * that name to analytics, so the show step must run first. The static factories build intents for
 * this screen, and any intent without a network or prepaid extra ends in the business-plan state.
 */
package com.milalor.tigopostpaid.ui.error;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.AppLauncher;
import com.milalor.tigopostpaid.util.NetworkUtil;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.toolbar.ToolbarFrag;

import hn.com.tigo.tigoapp.R;

public class ErrorActivity extends BaseActivity {

    private ToolbarFrag toolbar;
    /**
     * Analytics screen name, one of NetworkError, Prepaid or Business, written by whichever show
     * method onCreate runs.
     */
    private String errorType;

    @BindView(R.id.error_image)
    ImageView mErrorImage;
    @BindView(R.id.error_title)
    TextView mErrorTitle;
    @BindView(R.id.error_desc)
    TextView mErrorDesc;
    @BindView(R.id.error_button)
    TextView mErrorButton;

    /**
     * Builds an intent for the prepaid-plan state; CLEAR_TOP drops activities stacked above an
     * existing instance of this screen in the task.
     */
    public static Intent createPrepaidPlanIntent(Context context) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("prepaid_plan_error", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * onCreate does not look for the extra set here, so this intent reaches the business-plan
     * state through its final else branch.
     */
    public static Intent createPlanNotSupportedIntent(Context context) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("plan_not_supported_error", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ButterKnife.bind(this);

        toolbar = (ToolbarFrag) getFragmentManager().findFragmentById(R.id.toolbar_frag);

        // The checks run in this order, so an intent carrying both network and prepaid extras
        // shows the network state.
        if (getIntent().hasExtra("network_error")) {
            showNetworkError();
        } else if (getIntent().hasExtra("prepaid_plan_error")) {
            showPrepaidPlanError();
        } else {
            showBusinessPlanError();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // errorType was set during onCreate, which always runs before onStart.
        AnalyticsTracker.trackScreen(errorType);
    }

    private void showNetworkError() {
        errorType = "NetworkError";
        mErrorImage.setImageDrawable(AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_network));
        mErrorTitle.setText(getString(R.string.network_error_title));
        mErrorDesc.setText(getString(R.string.network_error_desc));
        mErrorButton.setText(getString(R.string.network_error_button));
        mErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry leaves this screen only when connectivity is back, by opening the home
                // screen and finishing. Otherwise it shows a short toast and stays.
                if (NetworkUtil.isConnected()) {
                    startActivity(new Intent(ErrorActivity.this, HomeActivity.class));
                    finish();
                } else {
                    Toast mToast = Toast.makeText(ErrorActivity.this,
                            getString(R.string.network_error_title), Toast.LENGTH_SHORT);
                    // A text toast has no view of its own for apps targeting Android 11 or later.
                    TextView mToastTextView = mToast.getView() == null ? null : ((TextView) mToast.getView().findViewById(android.R.id.message));
                    // Makes the toast text background transparent, but only when a message view
                    // exists.
                    if (mToastTextView != null) mToastTextView.setBackgroundColor(ContextCompat.getColor(ErrorActivity.this, R.color.transparent));
                    mToast.show();
                }
            }
        });
    }

    private void showPrepaidPlanError() {
        errorType = "Prepaid";
        mErrorImage.setImageDrawable(AppCompatDrawableManager.get().getDrawable(this, R.drawable.logo_mitigo_white));
        mErrorImage.setBackground(ContextCompat.getDrawable(this, R.drawable.button_tigo_blue));
        mErrorTitle.setText(getString(R.string.prepaid_plan_error_title));
        mErrorDesc.setText(getString(R.string.prepaid_plan_error_desc));
        mErrorButton.setText(getString(R.string.prepaid_plan_error_button));
        mErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackPrepaidAccessShop();
                // Passes the package id to AppLauncher, then finishes so that pressing back does
                // not return to this screen.
                AppLauncher.launchApp(ErrorActivity.this, "com.directoriotigo.hwm");
                finish();
            }
        });
    }

    private void showBusinessPlanError() {
        errorType = "Business";
        mErrorImage.setImageDrawable(AppCompatDrawableManager.get().getDrawable(this, R.drawable.logo_mitigo_white));
        mErrorImage.setBackground(ContextCompat.getDrawable(this, R.drawable.button_tigo_blue));
        mErrorTitle.setText(getString(R.string.plan_not_supported_error_title));
        mErrorDesc.setText(getString(R.string.plan_not_supported_error_desc));
        // This state offers no action, so the button is removed from the layout entirely rather
        // than just hidden.
        mErrorButton.setVisibility(View.GONE);
    }
}
