/*
 * Butter Knife binder that looks up the four views of the home-service details holder: the
 * products list, the category title, the category icon and the web-link list. It stores each one
 * in the matching field and throws if any is missing or of the wrong type. unbind sets all four
 * fields and its own target to null, so a second call throws IllegalStateException.
 */
package com.milalor.tigopostpaid.ui.lvi.homeServices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigopostpaid.ui.lvi.webLinks.WebLinkListView;

import hn.com.tigo.tigoapp.R;

public class HomeServiceDetailsLvi$ViewHolder_ViewBinding implements Unbinder {
  private HomeServiceDetailsLvi.ViewHolder target;

  public HomeServiceDetailsLvi$ViewHolder_ViewBinding(HomeServiceDetailsLvi.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup reports its field name in the exception, which makes layout mismatches easy to
    // trace.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_products_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.productCategoryTitle = Utils.findRequiredViewAsType(source, R.id.product_category_title, "field 'productCategoryTitle'", TextView.class);
    target.productCategoryIcon = Utils.findRequiredViewAsType(source, R.id.product_category_icon, "field 'productCategoryIcon'", ImageView.class);
    target.webLinkListView = Utils.findRequiredViewAsType(source, R.id.web_links_list, "field 'webLinkListView'", WebLinkListView.class);
  }

  @Override
  public void unbind() {
    HomeServiceDetailsLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.productCategoryTitle = null;
    target.productCategoryIcon = null;
    target.webLinkListView = null;
  }
}
