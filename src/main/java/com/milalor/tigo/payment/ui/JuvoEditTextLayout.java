/*
 * A compound form field: the constructor inflates a title, an input and an error line into this
 * vertical layout, the setters configure them, and isValid runs the optional Validator on the
 * current text. isValid then switches the error line and the input's underline drawable to match
 * the result. The error line only changes when isValid is called.
 */
package com.milalor.tigo.payment.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.validation.Validator;

/**
 * Titled text field with an error line. isValid() checks the text with the validator, if any,
 * and shows or hides the error.
 */
public class JuvoEditTextLayout extends LinearLayout {

    private TextView titleView;
    private EditText inputView;
    private TextView errorView;
    private Validator validator;

    public JuvoEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // lookups below can find them; they must run after it.
        inflate(context, R.layout.juvo_edit_text_layout, this);

        titleView = (TextView) findViewById(R.id.juvo_edit_text_title);
        inputView = (EditText) findViewById(R.id.juvo_edit_text_input);
        errorView = (TextView) findViewById(R.id.juvo_edit_text_error);
        inputView.setBackgroundResource(R.drawable.edit_text_line);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    public void setInputType(int inputType) {
        inputView.setInputType(inputType);
    }

    public void setCharLength(int length) {
        // Replaces any filters already set on the input, so the last call wins; with length 3,
        // typing stops at three characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setErrorMessage(String message) {
        errorView.setText(message);
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    /**
     * Without a validator any text passes.
     */
    public boolean isValid() {
        // Example: a validator that rejects the current text gives valid false, so the error line
        // becomes VISIBLE and the underline switches to the error drawable; the next passing call
        // reverts both.
        boolean valid = validator == null || validator.isValid(getInputText());
        errorView.setVisibility(valid ? View.GONE : View.VISIBLE);
        inputView.setBackgroundResource(valid ? R.drawable.edit_text_line : R.drawable.edit_text_line_error);
        return valid;
    }
}
