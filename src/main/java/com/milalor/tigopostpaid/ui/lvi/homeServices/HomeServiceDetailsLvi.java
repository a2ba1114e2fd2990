/*
 * Card for one home-service product category. It shows the category name, an icon picked from the
 * category code, a nested list of the category's products and a list of web links. setCategory and
 * setWebLinks must be called before bindViewHolder. setCategory builds the products adapter ahead
 * of time, and every bind attaches that same adapter object to the holder.
 */
package com.milalor.tigopostpaid.ui.lvi.homeServices;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class HomeServiceDetailsLvi implements LviItem<HomeServiceDetailsLvi.ViewHolder> {

    private String title;
    /**
     * Derived in setCategory from the category id and used for the icon and by the products
     * adapter.
     */
    private ServiceCategory category;
    private ServiceProductsAdapter productsAdapter;
    private List<PostpaidModels.WebLink> webLinks;
    private UriCallback listener;

    @Override
    public void bindViewHolder(ViewHolder holder, int i) {
        holder.productCategoryTitle.setText(title);
        // A null category here means setCategory was never called before binding.
        holder.productCategoryIcon.setImageResource(category.getIconRes());

        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.mRecyclerView.setFocusable(false);
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        // If the category had null products, productsAdapter keeps its earlier value, which is
        // null when no adapter was ever built. With a null adapter the nested list shows no rows.
        holder.mRecyclerView.setAdapter(productsAdapter);

        // Sends the stored links and callback on to the link list view, which renders them. Both
        // are null until setWebLinks runs.
        holder.webLinkListView.bindWebLinks(listener, webLinks);
    }

    public void setCategory(PostpaidModels.HomeServiceProductCategory category) {
        title = category.name();
        // The id string is parsed as an integer, so "7" maps to INTERNET, an unknown number maps
        // to NONE and a non-numeric id throws NumberFormatException.
        this.category = ServiceCategory.fromCode(category.id());

        if (category.products() != null) {
            productsAdapter = new ServiceProductsAdapter(this.category, category.products());
            productsAdapter.notifyDataSetChanged();
        }
    }

    public void setWebLinks(UriCallback listener, List<PostpaidModels.WebLink> webLinks) {
        this.webLinks = webLinks;
        this.listener = listener;
    }

    @Override
    public int getType() {
        return 405;
    }

    /**
     * Its four fields are filled by the generated binding during ButterKnife.bind. create inflates
     * the card layout without attaching it to the parent.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_products_recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.product_category_title)
        TextView productCategoryTitle;
        @BindView(R.id.product_category_icon)
        ImageView productCategoryIcon;
        @BindView(R.id.web_links_list)
        WebLinkListView webLinkListView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // UI Utils
        public static ViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_service_detail_card_view, parent, false);
            return new ViewHolder(view);
        }
    }

}
