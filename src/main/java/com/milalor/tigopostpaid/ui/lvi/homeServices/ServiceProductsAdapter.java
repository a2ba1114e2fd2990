/*
 * Lists the products of one home-service category. Each row shows the product name with a top or
 * bottom margin removed according to the category, then a TextView for each offering, built at
 * bind time inside offeringsLayout. Each offering view carries its offering as its tag. On rebind
 * only tagged children are removed, so the static children of the layout stay in place. The
 * category and the product list are fixed when the adapter is built.
 */
package com.milalor.tigopostpaid.ui.lvi.homeServices;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;

public class ServiceProductsAdapter extends RecyclerView.Adapter<ServiceProductsAdapter.ProductViewHolder> {

    private ArrayList<PostpaidModels.HomeServiceProduct> products;
    private ServiceCategory category;

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindProduct(holder, position);
    }

    /**
     * Package-private, so adapters are built within this package, as HomeServiceDetailsLvi does.
     * The list is kept by reference.
     */
    ServiceProductsAdapter(ServiceCategory category,
                           ArrayList<PostpaidModels.HomeServiceProduct> products) {
        this.products = products;
        this.category = category;
    }

    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_service_product_view, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Bind the product items and it's offerings list
     */
    public void bindProduct(ProductViewHolder holder, int position) {
        Context context = holder.offeringsLayout.getContext();
        PostpaidModels.HomeServiceProduct product = products.get(position);

        holder.name.setText(product.name());

        // The cast assumes the name view's parent gives margin layout params. The object is the
        // view's own, so margin changes persist on a recycled row.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) holder.name.getLayoutParams();

        // TELEFONIA and INTERNET zero the top margin, TELEVISION zeroes the bottom margin, and
        // NONE leaves both as inflated.
        switch (category){
            case TELEFONIA:
                params.topMargin = 0;

                break;
            case TELEVISION:
                params.bottomMargin = 0;

                break;
            case INTERNET:
                params.topMargin = 0;

                break;
        }
        holder.name.setLayoutParams(params);
        ArrayList<PostpaidModels.HomeServiceOffering> offerings = product.offerings();
        // Walking backwards keeps the indices of unchecked children stable while views are
        // removed. Only views tagged with an offering are removed.
        for (int i = holder.offeringsLayout.getChildCount() - 1; i >= 0; i--) {
            if (holder.offeringsLayout.getChildAt(i).getTag() instanceof PostpaidModels.HomeServiceOffering) {
                holder.offeringsLayout.removeViewAt(i);
            }
        }
        if (offerings != null && !offerings.isEmpty()) {
            // The header is only ever made visible, and only for TELEFONIA rows that have at least
            // one offering.
            if (category == ServiceCategory.TELEFONIA) {
                holder.offeringHeader.setVisibility(View.VISIBLE);
            }
            for (PostpaidModels.HomeServiceOffering offering : offerings) {
                // Inflating with a null parent skips the layout's root params, so addView gives
                // the TextView the LinearLayout's default params.
                TextView offeringText = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.home_service_product_offering_view, null);
                offeringText.setText(offering.name());
                // The tag marks this view as generated so that the cleanup loop removes it at the
                // next bind.
                offeringText.setTag(offering);
                holder.offeringsLayout.addView(offeringText);
            }
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Caches the name, the offerings container and the optional offering header for each product
     * row.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        LinearLayout offeringsLayout;
        TextView offeringHeader;

        public ProductViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.home_service_product_header);
            offeringsLayout = itemView.findViewById(R.id.home_service_product_offerings_layout);
            offeringHeader = itemView.findViewById(R.id.home_service_offering_header);
        }
    }

}
