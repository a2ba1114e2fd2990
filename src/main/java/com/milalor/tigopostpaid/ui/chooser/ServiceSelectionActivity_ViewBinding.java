/*
 * Binds the two views the service selection screen declares with BindView, and clears them again
 * on unbind. The constructor looks the views up by id in the given root, and unbind drops the
 * references and the target.
 */
package com.milalor.tigopostpaid.ui.chooser;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class ServiceSelectionActivity_ViewBinding implements Unbinder {
  private ServiceSelectionActivity target;

  public ServiceSelectionActivity_ViewBinding(ServiceSelectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, naming the field in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.cardsRecyclerView = Utils.findRequiredViewAsType(source, R.id.services_recyclerView, "field 'cardsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceSelectionActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.cardsRecyclerView = null;
  }
}
