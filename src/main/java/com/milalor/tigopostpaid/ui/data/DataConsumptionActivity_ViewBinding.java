/*
 * Wires the data consumption screen's views and its close button, and undoes that on unbind. The
 * constructor looks up five required views by id plus the close button, and routes its clicks to
 * closeActivity. unbind nulls the view fields, drops the click listener and clears the target.
 */
package com.milalor.tigopostpaid.ui.data;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class DataConsumptionActivity_ViewBinding implements Unbinder {
  private DataConsumptionActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View closeButton;

  public DataConsumptionActivity_ViewBinding(final DataConsumptionActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.data_consumption_loading, "field 'mLoadingView'", ProgressBar.class);
    target.mHistoryEmptyMessage = Utils.findRequiredViewAsType(source, R.id.data_consumption_empty_message, "field 'mHistoryEmptyMessage'", TextView.class);
    target.mHistoryErrorMessage = Utils.findRequiredViewAsType(source, R.id.data_consumption_error_message, "field 'mHistoryErrorMessage'", TextView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.data_consumption_list, "field 'mHistoryListView'", ListView.class);
    target.mDataConsumptionDescription = Utils.findRequiredViewAsType(source, R.id.data_consumption_description, "field 'mDataConsumptionDescription'", TextView.class);
    // The close button is required too; a layout without it fails here, with the method name in
    // the message.
    view = Utils.findRequiredView(source, R.id.data_consumption_close_btn, "method 'closeActivity'");
    closeButton = view;
    // ButterKnife's debouncing listener ignores further clicks that come in right after one is
    // handled, so closeActivity is not triggered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeActivity();
      }
    });
  }

  @Override
  public void unbind() {
    DataConsumptionActivity target = this.target;
    // Calling unbind twice throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mHistoryEmptyMessage = null;
    target.mHistoryErrorMessage = null;
    target.mHistoryListView = null;
    target.mDataConsumptionDescription = null;

    // Removing the listener lets the button stop holding a reference back to the activity.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
