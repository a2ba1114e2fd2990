/*
 * Final screen of a purchase. It reads a success flag, the product JSON and an optional
 * transaction-result JSON from the intent. onCreate sets the icon and default message from the
 * flag. loadExtras then fills in the product name, description and price, and replaces the message
 * with the result's own text when that text is non-empty. Back and the next button both go to
 * onHomeButtonClicked, which opens HomeActivity only after a success and finishes in either case.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.util.GsonProvider;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import hn.com.tigo.tigoapp.R;

@Instrumented
public class PurchaseResultActivity extends BaseActivity {

    @BindView(R.id.products_payment_description)
    TextView mProductsPaymentDescription;

    @BindView(R.id.purchase_result_status_icon)
    ImageView mResultIcon;

    @BindView(R.id.purchase_result_status_text)
    TextView mResultMessage;

    @BindView(R.id.purchase_result_purchase_name)
    TextView mProductName;

    @BindView(R.id.purchase_result_price_value)
    TextView mProductPrice;

    @BindView(R.id.purchase_result_purchase_validity)
    TextView mProductValidity;

    private PostpaidModels.Product product;
    private PostpaidModels.TransactionResult result;
    /**
     * Read once in onCreate and read again by onHomeButtonClicked to decide where to go.
     */
    private boolean success;

    /**
     * Same string as PurchaseActivity's product key. These keys are written by newIntent and read
     * by onCreate and loadExtras.
     */
    private static final String PRODUCT_PARAM_NAME = "PRODUCT_PARAM_NAME";
    private static final String TRANSACTION_RESULT_PARAM_NAME = "TRANSACTION_RESULT_PARAM_NAME";
    private static final String SUCCESS_FLAG_PARAM_NAME = "SUCCESS_FLAG_PARAM_NAME";

    public static Intent newIntent(Context context, PostpaidModels.Product product, PostpaidModels.TransactionResult result, boolean success) {
        Intent intent = new Intent(context, PurchaseResultActivity.class);
        intent.putExtra(SUCCESS_FLAG_PARAM_NAME, success);

        Gson gson = GsonProvider.getGson();
        String instrumented;
        if (gson instanceof Gson) {
            instrumented = GsonInstrumentation.toJson((Gson) gson, product);
        } else {
            instrumented = gson.toJson(product);
        }
        intent.putExtra(PRODUCT_PARAM_NAME, instrumented);

        // A null result is left out of the intent; loadExtras checks hasExtra, so the default
        // message stays.
        if (result != null) {
            Gson gson2 = GsonProvider.getGson();
            String instrumented2;
            if (gson2 instanceof Gson) {
                instrumented2 = GsonInstrumentation.toJson((Gson) gson2, result);
            } else {
                instrumented2 = gson2.toJson(result);
            }
            intent.putExtra(TRANSACTION_RESULT_PARAM_NAME, instrumented2);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_result);

        ButterKnife.bind(this);

        // Bundle.getBoolean returns false for a missing key, so an intent without the flag shows
        // the error state.
        success = getIntent().getExtras().getBoolean(SUCCESS_FLAG_PARAM_NAME);

        if (success) {
            showSuccessState();
        } else {
            showErrorState();
        }

        // Runs after the state is set, so this text is not overwritten by showSuccessState or
        // showErrorState.
        if (FeatureRules.isGuatemalaStandardPlan()) {
            mProductsPaymentDescription.setText(getString(R.string.products_payment_description_prepaid));
        }
    }

    @Override
    public void onBackPressed() {
        onHomeButtonClicked();
    }

    private void showErrorState() {
        mResultIcon.setImageResource(R.drawable.ic_alert_red);
        mResultMessage.setText(getString(R.string.products_purchase_error_message));

        // Called after the default message is set, so a message from the transaction result can
        // replace it.
        loadExtras();
    }

    private void showSuccessState() {
        mResultIcon.setImageResource(R.drawable.ic_success_check);
        mResultMessage.setText(getString(R.string.products_purchase_success_message));

        loadExtras();
    }

    private void loadExtras() {
        Gson gson = GsonProvider.getGson();
        String productJson = getIntent().getExtras().getString(PRODUCT_PARAM_NAME);
        if (gson instanceof Gson) {
            product = GsonInstrumentation.fromJson((Gson) gson, productJson, PostpaidModels.Product.class);
        } else {
            product = gson.fromJson(productJson, PostpaidModels.Product.class);
        }

        if (getIntent().hasExtra(TRANSACTION_RESULT_PARAM_NAME)) {
            Gson gson2 = GsonProvider.getGson();
            String transactionResultJson = getIntent().getExtras().getString(TRANSACTION_RESULT_PARAM_NAME);
            if (gson2 instanceof Gson) {
                result = GsonInstrumentation.fromJson((Gson) gson2, transactionResultJson, PostpaidModels.TransactionResult.class);
            } else {
                result = gson2.fromJson(transactionResultJson, PostpaidModels.TransactionResult.class);
            }

            // Only a non-empty message from the server replaces the default text, such as
            // products_purchase_error_message.
            if (!StringUtil.isEmpty(result.message())) {
                mResultMessage.setText(result.message());
            }
        }

        mProductName.setText(product.name());
        // The validity view shows the product description.
        mProductValidity.setText(product.description());
        mProductPrice.setText(product.formattedPrice());
    }

    @OnClick(R.id.purchase_result_next_text)
    public void onHomeButtonClicked() {
        // HomeActivity is started only after a success; on failure, this screen just finishes.
        if (success) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
