/*
 * Click handler that forwards to AccountInfoItem.enablePartialPayment the input, three text views,
 * amount string and radio button captured at construction, along with the view that was clicked.
 * All fields are final and set once, so every click passes the same set of views.
 */
package com.milalor.tigopostpaid.ui.lvi.accountinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public final class DialogClickListener implements View.OnClickListener {

    private final AccountInfoItem accountInfo;
    private final android.widget.EditText amountInput;
    private final android.widget.TextView fullAmountText;
    private final android.widget.TextView partialAmountText;
    private final android.widget.TextView partialHintText;
    /**
     * The amount string is handed on unchanged and is never parsed here.
     */
    private final String amount;
    private final android.widget.RadioButton radioButton;

    /**
     * Values are stored exactly as given, with no null checks, and are only used when a click
     * arrives.
     */
    public DialogClickListener(AccountInfoItem accountInfo,
                               EditText amountInput,
                               TextView fullAmountText,
                               TextView partialAmountText,
                               TextView partialHintText,
                               String amount,
                               RadioButton radioButton) {

        this.accountInfo = accountInfo;
        this.amountInput = amountInput;
        this.fullAmountText = fullAmountText;
        this.partialAmountText = partialAmountText;
        this.partialHintText = partialHintText;
        this.amount = amount;
        this.radioButton = radioButton;
    }

    @Override
    public final void onClick(View view) {
        // All captured views are passed through along with the clicked view, so the item's handler
        // needs no state of its own.
        accountInfo.enablePartialPayment(amountInput, fullAmountText, partialAmountText, partialHintText, amount, radioButton, view);
    }
}
