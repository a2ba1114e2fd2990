/*
 * Lists the products the user can buy. onCreate binds the views and builds a
 * ProductsPresenterImpl; onStart opens the presenter, resets the views to the loading state and
 * asks for products. The presenter answers with showProducts or showProductsError. Each hides the
 * spinner and reveals the list, the empty message or the error message. Tapping a row starts
 * PurchaseActivity for that product, and onStop closes the presenter.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class ProductsActivity extends BaseActivity implements ProductsContract.ProductsView {

    @BindView(R.id.products_loading)
    ProgressBar mLoadingView;

    @BindView(R.id.products_list)
    ListView mProductsListView;

    @BindView(R.id.products_empty_message)
    TextView mProductsEmptyMessage;

    @BindView(R.id.products_error_message)
    TextView mProductsErrorMessage;

    /**
     * Assigned only in setPresenter, so the presenter's constructor must call it before onStart
     * uses this field.
     */
    private ProductsContract.ProductsPresenter presenter;
    private ProductsAdapter adapter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ProductsActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        ButterKnife.bind(this);

        // The instance is not kept here; the reference arrives through setPresenter.
        new ProductsPresenterImpl(this, AccountProvider.getPostpaidAccount());

        adapter = new ProductsAdapter(this);
        mProductsListView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsTracker.trackScreen("Products list");
        // onAccept comes before loadProducts, matching presenters such as PlanPresenter that
        // create their subscription container in onAccept.
        presenter.onAccept();

        // reset the UI
        mProductsListView.setVisibility(View.GONE);
        mProductsErrorMessage.setVisibility(View.GONE);
        mProductsEmptyMessage.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        // The reset and reload run on every start, so returning from a purchase shows the spinner
        // and fetches the list again.
        presenter.loadProducts();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onDecline();
    }

    @Override
    public void setPresenter(ProductsContract.ProductsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProducts(List<PostpaidModels.Product> products) {

        mLoadingView.setVisibility(View.GONE);

        // A null list and an empty list both show the empty message; only a non-empty list is
        // reported to analytics.
        if (products != null && products.size() > 0) {
            AnalyticsTracker.trackProductListViewed(products);
            mProductsListView.setVisibility(View.VISIBLE);
            adapter.setProducts(products);
            adapter.notifyDataSetChanged();
        } else {
            mProductsEmptyMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProductsError() {
        mLoadingView.setVisibility(View.GONE);
        mProductsErrorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProductClick(PostpaidModels.Product product, int position) {
        f.a.a_2.a("Start purchase flow for productId:" + product.productId() + " name:" + product.name());

        AnalyticsTracker.trackProductClicked(product, position);

        // PurchaseActivity.newIntent serializes the product to JSON, so the next screen gets its
        // own parsed copy.
        startActivity(PurchaseActivity.newIntent(this, product));

    }

    @OnClick(R.id.products_close_btn)
    public void closeActivity() {
        // Runs the base class's back handling first, then finish.
        super.onBackPressed();
        finish();
    }
}
