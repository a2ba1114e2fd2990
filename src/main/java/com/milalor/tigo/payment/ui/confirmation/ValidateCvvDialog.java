/*
 * Asks for a card's security code in a dialog that cannot be cancelled by back presses or outside
 * taps. The constructor lays out the dialog and configures a three-character numeric input, a card
 * icon chosen from the card type, and two buttons. Confirm passes the entered text to the
 * ConfirmListener only when the input reports valid. Cancel dismisses the dialog and notifies the
 * cancel listener if one is set.
 */
package com.milalor.tigo.payment.ui.confirmation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.JuvoEditTextLayout;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo;
import com.milalor.tigo.payment.ui.validation.MinLengthValidator;

public class ValidateCvvDialog extends Dialog {
    JuvoEditTextLayout cvvInput;
    private ConfirmListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;

    public ValidateCvvDialog(Context context, CardInfo cardInfo) {
        super(context, R.style.JuvoDialog);
        // requestWindowFeature must come before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.validate_cvv_dialog_layout);
        // With cancelable off, back presses and outside taps do not close the dialog, so it leaves
        // the screen only through the confirm or cancel button.
        setCancelable(false);
        setupViews(context, cardInfo);
    }

    private void setupViews(Context context, CardInfo cardInfo) {

        cvvInput = (JuvoEditTextLayout) findViewById(R.id.request_cvv_layout);
        cvvInput.setTitle(context.getString(R.string.security_code));
        cvvInput.setValidator(new MinLengthValidator());
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvvInput.setCharLength(3);
        cvvInput.setErrorMessage(context.getString(R.string.cvv_error));

        ImageView cardIcon = (ImageView) findViewById(R.id.card_icon);
        a_2 cardType = cardInfo.getCardType();
        // A switch on a null enum throws NullPointerException, so cardInfo must carry a card type.
        // Any type other than MASTERCARD or VISA gets the ic_wrong_card_details icon.
        switch (cardType) {
            case MASTERCARD:
                cardIcon.setImageResource(R.drawable.ic_mastercard_icon);
                break;
            case VISA:
                cardIcon.setImageResource(R.drawable.ic_visa_icon);
                break;
            default:
                cardIcon.setImageResource(R.drawable.ic_wrong_card_details);
                break;

        }

        TextView cardNumber = (TextView) findViewById(R.id.card_number_text);
        cardNumber.setText(cardInfo.getExpirationDate());

        TextView confirm = (TextView) findViewById(R.id.confirm);
        confirm.setText(context.getString(R.string.cvv_validation_confirm_button_text));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });

        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
    }

    /**
     * Dismisses before notifying, so the callback runs with the dialog already closed; the
     * callback receives this dialog and 0 as its which argument.
     */
    void onCancelClicked() {
        dismiss();
        if(cancelListener != null) {
            cancelListener.onClick(ValidateCvvDialog.this, 0);
        }
    }

    void onConfirmClicked() {
        // Invalid input leaves the dialog open with no callback, so the user can correct the
        // value. On success the dialog is dismissed first, and the entered text is passed on
        // afterwards.
        if(cvvInput.isValid()) {
            dismiss();
            if(confirmListener != null) {
                confirmListener.confirmClickListener(cvvInput.getInputText());
            }
        }
    }

    /**
     * Without a listener, a valid confirm still dismisses the dialog, but the entered code goes
     * nowhere.
     */
    public void setConfirmListener(ConfirmListener listener){
        confirmListener = listener;
    }

    public interface ConfirmListener{
        void confirmClickListener(String text);
    }
}
