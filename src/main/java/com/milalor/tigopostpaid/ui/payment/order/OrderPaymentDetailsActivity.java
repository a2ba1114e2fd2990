/*
 * Shows the receipt details of a PaymentOrderResult passed in the launching Intent, using an
 * OrderDetailsLayout that has a next button and a screenshot button. Both the next button and the
 * toolbar back icon fall back to normal back navigation. Saving a screenshot checks storage
 * permission first. When permission must be requested, the flow continues in onGranted or
 * onDenied, which report the outcome to analytics and to the user.
 */
package com.milalor.tigopostpaid.ui.payment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.screenshot.ScreenshotUtil;
import com.milalor.tigo.payment.ui.orederResult.OrderDetailsLayout;
import com.milalor.tigo.payment.ui.orederResult.model.PaymentOrderResult;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.PermissionUtil;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

public class OrderPaymentDetailsActivity extends BaseActivity implements PermissionUtil.PermissionCallback {

    @BindView(R.id.order_details_layout)
    OrderDetailsLayout orderDetailsLayout;

    private PaymentOrderResult orderResult;

    /**
     * Stores the result under the "OrderResultModel" key, which onCreate requires.
     */
    public static Intent createIntent(Context context, PaymentOrderResult orderResult) {
        Intent intent = new Intent(context, OrderPaymentDetailsActivity.class);
        intent.putExtra("OrderResultModel", orderResult);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_payment_details_activity);

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // Without this extra there is nothing to display, so the screen fails at once.
        if (bundle == null || !bundle.containsKey("OrderResultModel")) {
            throw new NullPointerException("OrderResult can't be null");
        }

        orderResult = bundle.getParcelable("OrderResultModel");

        // Must run after ButterKnife.bind, because it uses the bound layout.
        bindDetails();
    }

    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackPressed() {
        onBackPressed();
    }

    private void bindDetails() {
        orderDetailsLayout.bind(orderResult, new OrderDetailsLayout.OrderDetailsListener() {
            @Override
            public void onNextClick() {
                onBackPressed();
            }

            @Override
            public void onScreenshotClick() {
                takeScreenshot();
            }
        });
    }

    protected void takeScreenshot() {
        if (PermissionUtil.hasStoragePermission(this)) {
            saveScreenshot();
        } else {
            PermissionUtil.requestStoragePermission(OrderPaymentDetailsActivity.this);
        }
    }

    private void saveScreenshot() {
        // Fixed title and description strings are passed here, and an empty returned path means
        // the save failed.
        String filePath = ScreenshotUtil.takeScreenshot(this, orderDetailsLayout, "Image", "Description");
        if (StringUtil.isEmpty(filePath)) {
            Toast.makeText(this, "Screenshot was not saved. Please, try again!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Screenshot saved!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGranted() {
        AnalyticsTracker.trackPermissionRequiredGranted("WRITE_EXTERNAL_STORAGE");
        saveScreenshot();
    }

    @Override
    public void onDenied() {
        AnalyticsTracker.trackPermissionRequiredDenied("WRITE_EXTERNAL_STORAGE");
        // Chooses between asking again and sending the user to app settings, depending on whether
        // a rationale may still be shown.
        if (PermissionUtil.shouldShowStorageRationale(this)) {
            f.a.a_2.b("onPermissionDenied: Show explanation to try again");
            Toast.makeText(this, "STORAGE permission is required to save screenshot, please grant it!",
                    Toast.LENGTH_SHORT).show();
        } else {
            f.a.a_2.b("onPermissionDenied: I can't request again .. Don't list contacts");
            Toast.makeText(this, "STORAGE permission is required to save screenshot. Go to app settings and gran permission",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
