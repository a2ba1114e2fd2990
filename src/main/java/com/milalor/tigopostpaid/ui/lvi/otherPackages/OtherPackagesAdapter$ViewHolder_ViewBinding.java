/*
 * On construction, fills the holder's four view fields from the item view, and on unbind sets them
 * back to null. Each lookup is required, so a layout missing one of the ids fails when the binding
 * is made, and the error message names the field.
 */
package com.milalor.tigopostpaid.ui.lvi.otherPackages;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class OtherPackagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OtherPackagesAdapter.ViewHolder target;

  public OtherPackagesAdapter$ViewHolder_ViewBinding(OtherPackagesAdapter.ViewHolder target,
                                                     View source) {
    this.target = target;

    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.other_packages_item_icon, "field 'itemIcon'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.other_packages_item_name, "field 'itemName'", TextView.class);
    target.itemAmount = Utils.findRequiredViewAsType(source, R.id.other_packages_item_amount, "field 'itemAmount'", TextView.class);
    target.itemProgress = Utils.findRequiredViewAsType(source, R.id.other_packages_progress_bar, "field 'itemProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OtherPackagesAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIcon = null;
    target.itemName = null;
    target.itemAmount = null;
    target.itemProgress = null;
  }
}
