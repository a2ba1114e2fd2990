/*
 * Fills an InvoicesHistoryLvi.ViewHolder's annotated view fields from a layout and clears them
 * again on unbind. Each lookup requires the view to exist with the given type, and the quoted
 * field name is used in ButterKnife's error message when it does not. An instance binds one holder
 * once, and unbind may be called only once.
 */
package com.milalor.tigopostpaid.ui.lvi.invoices2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hn.com.tigo.tigoapp.R;

public class InvoicesHistoryLvi$ViewHolder_ViewBinding implements Unbinder {
  private InvoicesHistoryLvi.ViewHolder target;

  public InvoicesHistoryLvi$ViewHolder_ViewBinding(InvoicesHistoryLvi.ViewHolder target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.invoices_history_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mInvoicesHistoryNotAvailableText = Utils.findRequiredViewAsType(source, R.id.invoices_history_not_available_text, "field 'mInvoicesHistoryNotAvailableText'", TextView.class);
    target.mInvoiceDateTitle = Utils.findRequiredViewAsType(source, R.id.invoice_date_column, "field 'mInvoiceDateTitle'", TextView.class);
    target.mInvoiceStateTitle = Utils.findRequiredViewAsType(source, R.id.invoice_state_column, "field 'mInvoiceStateTitle'", TextView.class);
    target.mInvoiceBalanceTitle = Utils.findRequiredViewAsType(source, R.id.invoice_balance_column, "field 'mInvoiceBalanceTitle'", TextView.class);
    target.mInvoiceDownloadIcon = Utils.findRequiredViewAsType(source, R.id.invoice_download_column, "field 'mInvoiceDownloadIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvoicesHistoryLvi.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its references to the views.
    target.mRecyclerView = null;
    target.mInvoicesHistoryNotAvailableText = null;
    target.mInvoiceDateTitle = null;
    target.mInvoiceStateTitle = null;
    target.mInvoiceBalanceTitle = null;
    target.mInvoiceDownloadIcon = null;
  }
}
