/*
 * Renders a payment step where the user pays either the full amount, shown from the payment's
 * note, or a typed partial amount, and hands the choice on as a new InvoicePayment. bindViewHolder
 * fills the holder and wires the radio buttons, the text watcher and the continue button. The
 * radio buttons and the watcher go through updateContinueState, which enables continue only for a
 * positive amount no larger than the full amount. In those checks the value returned by
 * getCurrency is parsed as the full amount.
 */
package com.milalor.tigopostpaid.ui.lvi.payment;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.payment.checkout.InvoicePayment;
import com.milalor.tigopostpaid.util.CurrencyFormatter;
import com.milalor.tigopostpaid.util.StringUtil;

import logging.core.Logger;

import hn.com.tigo.tigoapp.R;

public class EditAmountItem implements LviItem<EditAmountItem.EditAmountHolder> {

  /**
   * Receives the built InvoicePayment; when null, pressing continue does nothing.
   */
  private AmountListener listener;
  private InvoicePayment payment;

  public EditAmountItem(InvoicePayment payment, AmountListener listener) {
    this.listener = listener;
    this.payment = payment;
  }

  @Override public void bindViewHolder(final EditAmountHolder holder, int position) {

    if (payment == null) {
      return;
    }

    Logger.log("bindViewHolder called");

    final String currency = payment.getCurrency();
    final String note = payment.getNote();

    // An empty note shows a placeholder, but submitAmount still parses the raw note, not the
    // placeholder.
    if (StringUtil.isEmpty(note)) {
      holder.fullAmountText.setText("----");
    } else {
      holder.fullAmountText.setText(note);
    }
    holder.fullAmountText.setTypeface(null, Typeface.BOLD);

    holder.currencySymbol.setText(CurrencyFormatter.getCurrencySymbol());
    // Holders are reused across binds, so the watcher from the previous bind is removed first;
    // otherwise the setText below would run it with the old currency.
    if (holder.amountWatcher != null) {
      holder.partialEdit.removeTextChangedListener(holder.amountWatcher);
    }
    // Filled before the new watcher is attached, so loading the stored amount does not run a
    // continue-state check by itself.
    holder.partialEdit.setText(payment.getAmount());
    holder.amountWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Each edit rechecks continue against the full amount, using the text exactly as typed.
      @Override public void afterTextChanged(Editable editable) {
        updateContinueState(holder.continueButton, currency, holder.partialEdit.getText().toString(), holder.partialRadio.isChecked());
      }
    };
    holder.partialEdit.addTextChangedListener(holder.amountWatcher);

    holder.fullRadio.setOnClickListener(view -> selectFullAmount(holder, currency, view));
    holder.partialRadio.setOnClickListener(view -> selectPartialAmount(holder, currency, view));
    holder.continueButton.setOnClickListener(view -> submitAmount(note, holder, currency, view));

    final String partialAmount = payment.getAmount();
    final String totalAmount = currency;

    // split takes a regular expression, so the dot is escaped; a value with no dot yields one
    // element, the whole string. E.g. amount 150.00 against 300.50 compares 150 with 300, which
    // differ, so partial is preselected; 300.00 against 300.50 leaves the selection alone.
    final String[] partialSplit = partialAmount.split("\\.");
    final String[] totalSplit = totalAmount.split("\\.");

    // Preselect partial payment when the integer parts of the two amounts differ
    if (!partialSplit[0].equals(totalSplit[0])) {
      // performClick checks the radio button and runs selectPartialAmount, which enables the field
      // and rechecks continue.
      holder.partialRadio.performClick();
    }
  }

  /**
   * Passes the full amount as both values, so the comparison always holds and continue is enabled
   * exactly when the full amount parses to a positive number.
   */
  private void selectFullAmount(EditAmountHolder holder, String currency, View view) {
    holder.partialEdit.setEnabled(false);
    holder.partialEdit.setTypeface(null, Typeface.NORMAL);
    holder.currencySymbol.setTypeface(null, Typeface.NORMAL);
    holder.fullAmountText.setTypeface(null, Typeface.BOLD);
    updateContinueState(holder.continueButton, currency, currency, holder.partialRadio.isChecked());
  }

  private void selectPartialAmount(EditAmountHolder holder, String currency, View view) {
    holder.partialEdit.setEnabled(true);
    // Moves the cursor to the end of the current text so typing appends.
    holder.partialEdit.setSelection(holder.partialEdit.getText().length());
    holder.partialEdit.setTypeface(null, Typeface.BOLD);
    holder.currencySymbol.setTypeface(null, Typeface.BOLD);
    holder.fullAmountText.setTypeface(null, Typeface.NORMAL);
    updateContinueState(holder.continueButton, currency, holder.partialEdit.getText().toString(), holder.partialRadio.isChecked());
  }

  /**
   * The full choice sends the note parsed by CurrencyFormatter.parseAmount, the partial choice
   * sends the typed text unchanged; a zero or unparsable amount sends nothing, with no feedback.
   */
  private void submitAmount(String note, EditAmountHolder holder, String currency, View view) {
    if (listener != null) {
      String paymentAmount = CurrencyFormatter.parseAmount(note);
      if (holder.partialRadio.isChecked()) {
        paymentAmount = holder.partialEdit.getText().toString();
      }
      Float amount = StringUtil.parseFloatOrZero(paymentAmount);
      if (amount != 0) {
        // A new InvoicePayment keeps account, invoice and note from the bound one and replaces
        // only the amount.
        listener.onContinueSelected(new InvoicePayment(payment.getAccountNumber(), paymentAmount, payment.getInvoice(), currency, note));
      }
    }
  }

  /**
   * Unparsable text counts as zero. E.g. full 300 with partial 150 selected enables continue; a
   * partial of 400 fails the comparison and a partial of 0 fails the positivity check, both
   * disabling it.
   */
  private void updateContinueState(TextView continueButton, String fullAmount, String partialAmount, boolean partialSelected) {
    Float full = StringUtil.parseFloatOrZero(fullAmount);
    Float partial = StringUtil.parseFloatOrZero(partialAmount);
    Float installment = partialSelected ? partial : full;
    if (partial <= full && installment > 0 && (!partialSelected || partial != 0)) {
      continueButton.setEnabled(true);
    } else {
      continueButton.setEnabled(false);
    }
  }

  /**
   * View type of this row; the card editor uses 600 and the saved-card list 602.
   */
  @Override public int getType() {
    return 601;
  }

  public static class EditAmountHolder extends RecyclerView.ViewHolder {

    TextView continueButton;
    RadioButton fullRadio;
    RadioButton partialRadio;
    EditText partialEdit;
    TextView fullAmountText;
    TextView currencySymbol;
    /**
     * Watcher attached in the last bind, kept so the next bind can remove it.
     */
    TextWatcher amountWatcher;

    /**
     * Private, so holders come only from create, which inflates the matching layout.
     */
    private EditAmountHolder(final View view) {
      super(view);

      continueButton = (TextView) view.findViewById(R.id.edit_amount_continue);
      fullRadio = (RadioButton) view.findViewById(R.id.pay_in_full);
      partialRadio = (RadioButton) view.findViewById(R.id.pay_partial_amount);
      partialEdit = (EditText) view.findViewById(R.id.pay_partial_amount_edit_text);
      fullAmountText = (TextView) view.findViewById(R.id.pay_full_amount);
      currencySymbol = (TextView) view.findViewById(R.id.pay_partial_currency_symbol);
    }

    public static EditAmountHolder create(ViewGroup parent) {
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_lvi_edit_amount, parent, false);
      return new EditAmountHolder(view);
    }
  }

  public interface AmountListener {

    void onContinueSelected(InvoicePayment invoice);
  }
}
