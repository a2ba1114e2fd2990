/*
 * Confirmation window for buying one product. newIntent serializes the product to JSON. onCreate
 * configures the window before inflating the layout, parses the product back and fills in its
 * title, price and description. Tapping buy creates a fresh UUID transaction id, swaps the
 * controls for a progress bar and calls placePurchaseOrder. The presenter answers with
 * showTransactionResult or showTransactionError; each opens PurchaseResultActivity and finishes.
 * The analytics events for checkout, completion, failure and cancellation share that id and the
 * payment method derived from the session's plan type.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.GsonProvider;
import com.milalor.tigopostpaid.util.ZalbetiaAnalytics;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import hn.com.tigo.tigoapp.R;

import java.util.UUID;

@Instrumented
public class PurchaseActivity extends BaseActivity implements PurchaseContract.PurchaseView {

    @BindView(R.id.product_title)
    TextView mProductTitle;

    @BindView(R.id.products_payment_description)
    TextView mProductsPaymentDescription;

    @BindView(R.id.product_total)
    TextView mProductTotal;

    @BindView(R.id.product_description)
    TextView mProductDescription;

    @BindView(R.id.purchase_controls)
    RelativeLayout mPurchaseControls;

    @BindView(R.id.purchase_progress)
    ProgressBar mPurchaseProgress;

    /**
     * The same key string is used by PurchaseResultActivity for its own product extra.
     */
    private static final String PRODUCT_PARAM_NAME = "PRODUCT_PARAM_NAME";

    private PurchaseContract.PurchasePresenter presenter;
    private PostpaidModels.Product product;
    /**
     * Stays empty until the first purchase tap, so a cancel before buying is reported with "".
     */
    private String transactionId = "";

    public static Intent newIntent(Context context, PostpaidModels.Product product) {
        Intent intent = new Intent(context, PurchaseActivity.class);

        Gson gson = GsonProvider.getGson();
        String instrumented;
        if (gson instanceof Gson) {
            instrumented = GsonInstrumentation.toJson((Gson) gson, product);
        } else {
            instrumented = gson.toJson(product);
        }
        // The product travels as a JSON string under this key and onCreate parses it back.
        intent.putExtra(PRODUCT_PARAM_NAME, instrumented);

        return intent;
    }

    private void setupWindow() {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full width, height wrapped to content, and pinned to the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_purchase);

        ButterKnife.bind(this);

        Gson gson = GsonProvider.getGson();
        // Relies on the intent carrying extras, which newIntent always provides.
        String productJson = getIntent().getExtras().getString(PRODUCT_PARAM_NAME);
        if (gson instanceof Gson) {
            product = GsonInstrumentation.fromJson((Gson) gson, productJson, PostpaidModels.Product.class);
        } else {
            product = gson.fromJson(productJson, PostpaidModels.Product.class);
        }

        // If the product is null, the text views keep their layout contents.
        showProductDetails();

        // The constructor hands itself back through setPresenter, which must happen before onStart
        // calls onAccept.
        new PurchasePresenterImpl(this, AccountProvider.getPostpaidAccount());

        AnalyticsTracker.trackProductViewed(product, getPaymentMethod());

        // Replaces the payment description when this plan rule holds; PurchaseResultActivity
        // applies the same check.
        if (FeatureRules.isGuatemalaStandardPlan()) {
            mProductsPaymentDescription.setText(getString(R.string.products_payment_description_prepaid));
        }
    }

    private void showProductDetails() {
        if (product != null) {
            mProductTitle.setText(product.name());
            mProductTotal.setText(product.formattedPrice());
            mProductDescription.setText(product.description());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackScreen("Purchase product");

        // onAccept on each start is paired with onDecline on each stop.
        presenter.onAccept();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onDecline();
    }

    @Override
    public void setPresenter(PurchaseContract.PurchasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTransactionResult(PostpaidModels.TransactionResult result) {
        f.a.a_2.a("showPurchaseSuccessScreen");

        // Uses the id created in onPurchaseClicked, so this event matches the earlier checkout
        // event.
        AnalyticsTracker.trackOrderCompleted("Order Completed", product, transactionId, getPaymentMethod(), null);
        ZalbetiaAnalytics.setOrderParameters(product);

        startActivity(PurchaseResultActivity.newIntent(this, product, result, true));
        finish();
    }

    @Override
    public void showTransactionError(PostpaidModels.TransactionResult result, JuvoModels.ErrorWrapper errorWrapper) {
        f.a.a_2.a("showPurchaseErrorScreen");

        AnalyticsTracker.trackOrderCompleted("Order Failed", product, transactionId, getPaymentMethod(), errorWrapper);

        // Restores the controls hidden by onPurchaseClicked before moving to the result screen.
        mPurchaseControls.setVisibility(View.VISIBLE);
        mPurchaseProgress.setVisibility(View.GONE);

        startActivity(PurchaseResultActivity.newIntent(this, product, result, false));
        finish();
    }

    @OnClick(R.id.purchase_cancel_button)
    public void onCancelProductPurchaseClicked() {
        // Reports the current transaction id, which is "" if purchase was never tapped.
        AnalyticsTracker.trackOrderCompleted("Order Cancelled", product, transactionId, getPaymentMethod(), null);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes back through the cancel path, so leaving with back is also tracked as a
        // cancellation.
        onCancelProductPurchaseClicked();
    }

    @OnClick(R.id.purchase_button)
    public void onPurchaseClicked() {
        if (product != null) {
            // A new id per tap, created before the checkout event, so checkout and the later
            // completed or failed event carry the same value.
            transactionId = UUID.randomUUID().toString();
            AnalyticsTracker.trackOrderCompleted("Checkout Complete", product, transactionId, getPaymentMethod(), null);

            // The controls stay hidden and the progress bar shown until the presenter calls one of
            // the transaction callbacks.
            mPurchaseControls.setVisibility(View.GONE);
            mPurchaseProgress.setVisibility(View.VISIBLE);

            f.a.a_2.a("onPurchaseClicked");
            presenter.placePurchaseOrder(product);
        }
    }

    public String getPaymentMethod() {
        // CREDITO maps to "INVOICE", FREE and FACTURA_FIJA map to "CORE BALANCE", and any other
        // plan type falls through to "".
        switch(SessionState.getPlanType()) {
            case CREDITO: return "INVOICE";
            case FREE:
            case FACTURA_FIJA: return "CORE BALANCE";
        }
        return "";
    }
}
