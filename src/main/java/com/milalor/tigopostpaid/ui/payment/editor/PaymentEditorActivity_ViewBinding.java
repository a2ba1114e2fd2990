/*
 * Binds PaymentEditorActivity's views through ButterKnife. The constructor fills the toolbar title
 * and list fields and puts a debouncing click handler on the back icon that calls
 * onToolBarBackPressed. unbind nulls both fields and detaches the handler.
 */
package com.milalor.tigopostpaid.ui.payment.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class PaymentEditorActivity_ViewBinding implements Unbinder {
  private PaymentEditorActivity target;

  private View backIconView;

  public PaymentEditorActivity_ViewBinding(final PaymentEditorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, with the quoted field name
    // in the message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.payment_editor_toolbar, "field 'mToolbarTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolBarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentEditorActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mListView = null;

    // Removing the listener drops the anonymous handler's reference to the activity along with the
    // stored icon.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
