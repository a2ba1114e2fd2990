/*
 * Builds the invoice form from three JuvoEditTextLayout fields inflated from one layout, each
 * given a title, a Validator and an error text in the constructor. setEditTextValue fills the
 * fields from an AdditionalCardDetails, the getters read the raw text back, and isValid asks each
 * field to check itself, which also shows or hides its error line. A field without a validator
 * accepts any text, so the constructor's setup is what gives isValid its rules.
 */
package com.milalor.tigo.payment.ui.addCard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.JuvoEditTextLayout;
import com.milalor.tigo.payment.ui.editcard.model.AdditionalCardDetails;
import com.milalor.tigo.payment.ui.validation.DocumentNumberValidator;
import com.milalor.tigo.payment.ui.validation.MaxLengthValidator;
import com.milalor.tigo.payment.ui.validation.NotBlankValidator;

/**
 * Invoice details form: name on the invoice, NIT (checked by DocumentNumberValidator) and address.
 */
public class AdditionalCardDetailsEditView extends LinearLayout {

    private JuvoEditTextLayout invoiceNameInput;
    private JuvoEditTextLayout nitInput;
    private JuvoEditTextLayout addressInput;

    public AdditionalCardDetailsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.additional_card_details_edit_view_layout, this);

        invoiceNameInput = (JuvoEditTextLayout) findViewById(R.id.additional_details_invoice_name);
        nitInput = (JuvoEditTextLayout) findViewById(R.id.additional_details_nit);
        addressInput = (JuvoEditTextLayout) findViewById(R.id.additional_details_address);

        invoiceNameInput.setTitle(context.getString(R.string.lib_common_name));
        invoiceNameInput.setValidator(new MaxLengthValidator());
        invoiceNameInput.setErrorMessage(context.getString(R.string.card_holder_name_error));

        nitInput.setTitle(context.getString(R.string.nit_header));
        nitInput.setValidator(new DocumentNumberValidator());
        // TYPE_TEXT_FLAG_CAP_CHARACTERS asks the keyboard to capitalise every letter typed; it
        // does not change text put in through setInputText.
        nitInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        nitInput.setErrorMessage(context.getString(R.string.nit_error));

        addressInput.setTitle(context.getString(R.string.lib_common_address));
        addressInput.setValidator(new NotBlankValidator());
        addressInput.setErrorMessage(context.getString(R.string.address_error));
    }

    public void setEditTextValue(AdditionalCardDetails details) {
        // Overwrites whatever was typed in all three fields without validating, so error lines
        // from an earlier isValid stay until the next one.
        invoiceNameInput.setInputText(details.getInvoiceName());
        nitInput.setInputText(details.getNit());
        addressInput.setInputText(details.getAddress());
    }

    /**
     * Checks all three fields, so every error shows at once.
     */
    public boolean isValid() {
        boolean valid = invoiceNameInput.isValid();
        // The &= operator evaluates nitInput.isValid() even when valid is already false, unlike
        // &&, so the NIT error line is still updated. Example: if the name fails and the other two
        // pass, the result is false and only the name's error line is visible.
        valid &= nitInput.isValid();
        valid &= addressInput.isValid();
        return valid;
    }

    public String getInvoiceName() {
        return invoiceNameInput.getInputText();
    }

    public String getNit() {
        return nitInput.getInputText();
    }

    public String getAddress() {
        return addressInput.getInputText();
    }
}
