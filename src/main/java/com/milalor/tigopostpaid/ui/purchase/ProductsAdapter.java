/*
 * Backs a list of postpaid products. setProducts supplies the list, getCount and getItem read from
 * it, and getView builds one row per product showing its name, expiration date and formatted
 * price. The context passed in must implement ProductsContract.ProductsView, because a tap
 * anywhere on a row's wrapper is forwarded to that view's onProductClick with the product and its
 * position.
 */
package com.milalor.tigopostpaid.ui.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class ProductsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<PostpaidModels.Product> products;
    ProductsContract.ProductsView listener;

    ProductsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast throws ClassCastException at construction if the context does not implement
        // ProductsView.
        listener = (ProductsContract.ProductsView) context;
    }

    /**
     * The list is stored as given, not copied, and nothing here triggers a redraw.
     */
    public void setProducts(List<PostpaidModels.Product> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so no rows are requested before setProducts runs.
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products != null ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Returns no row when no list has been set.
        if (products == null) return null;
        // convertView is ignored, so each call inflates a fresh row with no parent.
        final View view = inflater.inflate(R.layout.product, null);
        LinearLayout productWrapper = (LinearLayout) view.findViewById(R.id.product_wrapper);
        TextView title = (TextView) view.findViewById(R.id.product_title);
        TextView description = (TextView) view.findViewById(R.id.product_description);
        TextView buyButton = (TextView) view.findViewById(R.id.product_buy_button);
        // position and product are final so the click listener below captures the values for this
        // row.
        final PostpaidModels.Product product = products.get(position);
        title.setText(product.name());
        description.setText(product.expirationDate());
        buyButton.setText(product.formattedPrice());
        productWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleProductClick(product, position);
            }
        });
        return view;
    }

    private void handleProductClick(PostpaidModels.Product product, int position) {

        listener.onProductClick(product, position);
    }
}
