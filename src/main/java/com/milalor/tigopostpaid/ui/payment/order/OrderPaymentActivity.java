/*
 * Runs the last step of a payment: it reads the PaymentSession from the launching Intent, asks
 * FraudProfiler for a device fingerprint, then hands the session and two titles to the presenter,
 * whose result comes back through showOrderResult. While it waits, a progress bar and text are
 * shown. When a result arrives they fade out over one second, and the result layout is then bound
 * and animated in. The result buttons lead home, to a receipt details screen, to card management,
 * or to saving a screenshot after a storage permission check. The fields orderResult and
 * resultLoaded decide whether onStart repeats the purchase and whether leaving is allowed.
 */
package com.milalor.tigopostpaid.ui.payment.order;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigo.payment.screenshot.ScreenshotUtil;
import com.milalor.tigo.payment.ui.orederResult.OrderResultLayout;
import com.milalor.tigo.payment.ui.orederResult.model.PaymentOrderResult;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.ui.AppLinkActivity;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.payment.cardManagement.CardManagementActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FraudProfiler;
import com.milalor.tigopostpaid.util.PaymentSelection;
import com.milalor.tigopostpaid.util.PermissionUtil;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

import java.lang.ref.WeakReference;

public class OrderPaymentActivity extends BaseActivity implements PermissionUtil.PermissionCallback, OrderPaymentContract.OrderPaymentView {

    /**
     * Set only through setPresenter, and onStart uses it at once, so the presenter must be set
     * before the first onStart.
     */
    private OrderPaymentContract.Presenter presenter;
    @BindView(R.id.order_result_layout)
    OrderResultLayout orderResultLayout;
    @BindView(R.id.order_payment_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.order_payment_progressbar_text)
    TextView progressBarText;
    protected PaymentOrderResult orderResult;
    protected PaymentSession paymentViewModel;

    /**
     * Stays 0 until a non-null order result arrives, then becomes 1; onStart starts a new purchase
     * only while it is 0.
     */
    private int resultLoaded = 0;

    /**
     * Stores the session under the "PaymentViewModel" key that onCreate requires; launching
     * without it makes onCreate throw.
     */
    public static Intent createIntent(Context context, PaymentSession paymentSession) {
        Intent intent = new Intent(context, OrderPaymentActivity.class);
        intent.putExtra("PaymentViewModel", paymentSession);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_payment_activity);

        // Must come after setContentView, because the bound views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);

        // The new presenter is not kept in a variable here; the presenter field is filled only by
        // setPresenter.
        new OrderPaymentPresenter(this, AccountProvider.getPostpaidAccount());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("PaymentViewModel")) {
            paymentViewModel = bundle.getParcelable("PaymentViewModel");
        } else {
            // A missing session is fatal, because later steps read paymentViewModel without
            // checking for null.
            throw new NullPointerException("PaymentModel can't be null");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onAccept();
        // Once a non-null result has loaded, returning to the screen does not repeat the purchase;
        // until then, every onStart starts makePurchase again.
        if (resultLoaded == 0) {
            makePurchase();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the onAccept call in onStart, so the presenter gets each start and stop in
        // pairs.
        presenter.onDecline();
    }

    @Override
    public void onBackPressed() {
        // Back goes through goHome, so it does nothing while there is no result or the progress
        // bar is still showing.
        goHome();
    }

    @Override
    public void setPresenter(OrderPaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOrderResult(PaymentOrderResult result) {
        // A null result is still stored and still starts the fade-out, but resultLoaded stays 0,
        // so the next onStart tries the purchase again.
        orderResult = result;
        if (orderResult != null) {
            resultLoaded = 1;
        }
        animateProgressOut();
    }

    protected void showResultLayout() {
        // Binds only on the first reveal; later calls while the layout is visible neither add new
        // listeners nor replay the animation.
        if (orderResultLayout.getVisibility() != View.VISIBLE) {
            orderResultLayout.setVisibility(View.VISIBLE);

            orderResultLayout.bind(orderResult, new OrderResultLayout.OrderResultListener() {
                @Override
                public void onNextClick() {
                    goHome();
                }

                @Override
                public void onMoreDetailsClick() {
                    AnalyticsTracker.trackViewReceipt();
                    // The details screen receives the same result object this screen displays.
                    Intent intent = OrderPaymentDetailsActivity.createIntent(OrderPaymentActivity.this, orderResult);
                    startActivity(intent);
                }

                @Override
                public void onAddCardClick() {
                    openPostPaymentScreen();
                }

                @Override
                public void onRetryClick() {
                    goHome();
                }

                @Override
                public void onScreenshotClick() {
                    AnalyticsTracker.trackSaveReceipt();
                    takeScreenshot();
                }
            });
            orderResultLayout.startAnimation();
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBarText.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
        progressBarText.setVisibility(View.GONE);
    }

    private void animateProgressOut() {
        // Both fades run for 1000 ms, but only the progress bar's animator has a listener, so its
        // end alone swaps the progress views for the result layout.
        ObjectAnimator progressFade = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        progressFade.setDuration(1000);
        ObjectAnimator textFade = ObjectAnimator.ofFloat(progressBarText, "alpha", 1f, 0f);
        textFade.setDuration(1000);

        progressFade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                progressBar.clearAnimation();
                hideProgress();
                showResultLayout();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        progressFade.start();
        textFade.start();
    }

    /**
     * After the payment, selects the paid card and opens card management.
     */
    protected void openPostPaymentScreen() {
        // Records the session's card as the current selection before either route below is taken.
        PaymentSelection.getInstance().setSelected(paymentViewModel.getCardInfo());
        // With an email in the session, card management opens directly and this screen finishes;
        // otherwise the app link route is used with the same referral label.
        if (SessionState.hasEmail()) {
            Intent i = new Intent(this, CardManagementActivity.class);
            i.putExtra("referral_screen", "successful transaction");
            startActivity(i);
            finish();
        } else {
            openAppLink(AppLinkActivity.AppLinkAction.CARD_MANAGEMENT, "successful transaction");
        }
    }

    protected void goHome() {
        // Leaving works only once a result is stored and the progress bar is hidden; otherwise the
        // call does nothing.
        if (orderResult != null && progressBar.getVisibility() != View.VISIBLE) {
            // An order id of 0 first starts HomeActivity with CLEAR_TOP before the normal back
            // handling runs. For example, id 0 opens home and then leaves this screen, while id 42
            // only leaves it.
            if (orderResult.getOrderId() == 0) {
                Intent i = new Intent(this, HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            super.onBackPressed();
        }
    }


    protected void takeScreenshot() {
        // Saves at once if storage permission is already granted; otherwise the answer comes
        // through onRequestPermissionsResult, which passes it to onGranted or onDenied.
        if (PermissionUtil.hasStoragePermission(this)) {
            saveScreenshot();
        } else {
            PermissionUtil.requestStoragePermission(OrderPaymentActivity.this);
        }
    }

    private void saveScreenshot() {
        String filePath = ScreenshotUtil.takeScreenshot(this, orderResultLayout,
                getString(R.string.app_name), getString(R.string.order_payment_screen_shot_file_title));
        // An empty path from the screenshot helper counts as failure, and any other path as
        // success.
        if (StringUtil.isEmpty(filePath)) {
            Toast.makeText(this, R.string.order_payment_screen_shot_fail, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.order_payment_screen_shot_success, Toast.LENGTH_LONG).show();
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
        // The message depends on whether a rationale may still be shown: in that case the user is
        // asked to grant the permission, otherwise they are sent to the app settings.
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

    private void makePurchase() {
        resultLoaded = 0;
        // Progress is shown before profiling starts; the purchase itself is sent only from the
        // profiler callback.
        showProgress();
        // The callback holds the activity only weakly, so if the activity has been collected by
        // the time profiling ends, the callback does nothing.
        FraudProfiler.getInstance().startProfile(null, new PurchaseCallback(this));
    }

    /**
     * Device fingerprint callback
     */
    private static class PurchaseCallback implements FraudProfiler.ProfileCallback {

        private WeakReference<OrderPaymentActivity> activityRef;

        PurchaseCallback(OrderPaymentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(String deviceFingerprint) {
            OrderPaymentActivity activity = activityRef.get();

            if (activity != null) {
                f.a.a_2.a("Making purchase with device fingerprint");
                activity.showPurchaseResult(deviceFingerprint);
            }
        }

        @Override
        public void onError() {
            // Profiling failed: continue the purchase without a device fingerprint
            OrderPaymentActivity activity = activityRef.get();
            if (activity != null) {
                f.a.a_2.a("Making purchase without device fingerprint");
                activity.showPurchaseResult(null);
            }
        }
    }

    protected void showPurchaseResult(String token) {
        // A null token leaves the session's current reference as it is; a fingerprint replaces it.
        if (token != null) {
            paymentViewModel.setReference(token);
        }

        showProgress();
        // The presenter receives the session and both resolved titles; by the contract, results
        // reach this view through showOrderResult.
        presenter.showPaymentResult(paymentViewModel,
                getString(R.string.order_payment_success_title),
                getString(R.string.order_payment_fail_title));
    }
}
