/*
 * Assembles the card form from two kinds of field: JuvoEditTextLayout for name, CVV and email,
 * plus a CardNumberLayout and an ExpirationDatePicker for the number and date. setCardDetail
 * prefills from any CardDetailsProvider, the getters read each field back, and validate checks the
 * fields in a fixed order, telling the CardValidationListener about each failure and, once all
 * pass, about success. The email validator reads emailRequired when it runs, so setEmailRequired
 * can change the rule after construction, while the email field's visibility decides whether it is
 * checked at all.
 */
package com.milalor.tigo.payment.ui.addCard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.LinearLayout;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.screenshot.MaskUtil;
import com.milalor.tigo.payment.ui.JuvoEditTextLayout;
import com.milalor.tigo.payment.ui.cardInput.CardNumberLayout;
import com.milalor.tigo.payment.ui.components.expirationdatepicker.ExpirationDatePicker;
import com.milalor.tigo.payment.ui.validation.MaxLengthValidator;
import com.milalor.tigo.payment.ui.validation.MinLengthValidator;
import com.milalor.tigo.payment.ui.validation.Validator;

/**
 * Card entry form: holder name, card number, expiration date, CVV and an optional email. Each
 * failed field is reported to the validation listener by its code: 0 name, 1 card number,
 * 2 expiration date, 3 CVV, 4 email.
 */
public class CardDetailsEditView extends LinearLayout {

    private JuvoEditTextLayout nameInput;
    private CardNumberLayout cardNumberLayout;
    private ExpirationDatePicker expirationDatePicker;
    private JuvoEditTextLayout cvvInput;
    private JuvoEditTextLayout emailInput;
    /**
     * May be null; check and validate then skip the callbacks and only return the result.
     */
    private CardValidationListener validationListener;
    private boolean emailRequired;

    public CardDetailsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.card_details_edit_view_layout, this);

        nameInput = (JuvoEditTextLayout) findViewById(R.id.card_details_name);
        cardNumberLayout = (CardNumberLayout) findViewById(R.id.card_details_number);
        expirationDatePicker = (ExpirationDatePicker) findViewById(R.id.card_details_expiration);
        cvvInput = (JuvoEditTextLayout) findViewById(R.id.card_details_cvv);
        emailInput = (JuvoEditTextLayout) findViewById(R.id.card_details_email);

        nameInput.setTitle(context.getString(R.string.lib_common_name));
        nameInput.setValidator(new MaxLengthValidator());
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameInput.setErrorMessage(context.getString(R.string.card_holder_name_error));

        cvvInput.setTitle(context.getString(R.string.security_code));
        cvvInput.setValidator(new MinLengthValidator());
        cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The CVV input stops accepting characters after three; the MinLengthValidator decides
        // whether shorter text passes.
        cvvInput.setCharLength(3);
        cvvInput.setErrorMessage(context.getString(R.string.cvv_error));

        emailInput.setTitle(context.getString(R.string.lib_common_email));
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setErrorMessage(context.getString(R.string.card_email_error));
        // An empty email passes unless it is required; a filled one must be an address.
        emailInput.setValidator(new Validator() {
            @Override
            public boolean isValid(String value) {
                if (MaskUtil.isNullOrEmpty(value)) {
                    // Example: with emailRequired false an empty field passes; after
                    // setEmailRequired(true) the same empty field fails and its error line shows.
                    return !emailRequired;
                }
                return Patterns.EMAIL_ADDRESS.matcher(value).matches();
            }
        });
    }

    public interface CardDetailsProvider {
        String getName();

        String getEmail();

        String getCardNumber();

        int getExpirationMonth();

        int getExpirationYear();

        String getCvv();
    }

    public interface CardValidationListener {
        void onValidationSuccess();

        void onValidationError(int field);
    }

    /**
     * Fills the fields the provider has: null texts and a zero month or year are left as they are.
     */
    public void setCardDetail(CardDetailsProvider provider) {
        if (provider.getName() != null) {
            nameInput.setInputText(provider.getName());
        }
        if (provider.getCardNumber() != null) {
            cardNumberLayout.setCardNumber(provider.getCardNumber());
        }
        // The test is > 0 on both parts, so a negative month or year is skipped as well, and the
        // picker keeps its current selection.
        if (provider.getExpirationMonth() > 0 && provider.getExpirationYear() > 0) {
            expirationDatePicker.selectExpirationDate(provider.getExpirationMonth(), provider.getExpirationYear());
        }
        if (provider.getCvv() != null) {
            cvvInput.setInputText(provider.getCvv());
        }
        if (provider.getEmail() != null) {
            emailInput.setInputText(provider.getEmail());
        }
    }

    public void setCreditCardFieldDelegate(com.c.a.b.a_2 delegate) {
        cardNumberLayout.setCreditCardFieldDelegate(delegate);
    }

    public void setValidationListener(CardValidationListener listener) {
        validationListener = listener;
    }

    /**
     * Checks every field, so all errors show at once. A hidden email is not checked.
     */
    public boolean validate() {
        // Trace: name, number and date pass, the CVV fails and the email is hidden: check(false,
        // 3) calls onValidationError(3), valid becomes false, the email is not checked and
        // onValidationSuccess is not called.
        boolean valid = check(nameInput.isValid(), 0);
        // Only the types CardNumberLayout supports count; it reports the others as INVALID.
        boolean numberValid = cardNumberLayout.refreshValidation()
                && getCardType() != null && getCardType() != a_2.INVALID;
        // &= keeps the later checks running after a failure, so each failed field gets its own
        // onValidationError call, in the order 0 to 4.
        valid &= check(numberValid, 1);
        valid &= check(expirationDatePicker.validateExpirationDate(), 2);
        valid &= check(cvvInput.isValid(), 3);
        if (emailInput.getVisibility() == VISIBLE) {
            valid &= check(emailInput.isValid(), 4);
        }
        // Success is reported once, only after every checked field passed; a failed run produces
        // only the per-field error calls.
        if (valid && validationListener != null) {
            validationListener.onValidationSuccess();
        }
        return valid;
    }

    public boolean isValid() {
        // Runs the full validate, listener callbacks included, so asking for the state also
        // notifies the listener.
        return validate();
    }

    /**
     * Hands back its input unchanged so validate can fold each result with &=.
     */
    private boolean check(boolean fieldValid, int field) {
        if (!fieldValid && validationListener != null) {
            validationListener.onValidationError(field);
        }
        return fieldValid;
    }

    public void hideEmail() {
        // A hidden email drops out of validate; its text and emailRequired keep their values.
        emailInput.setVisibility(GONE);
    }

    public void hideEmailField() {
        hideEmail();
    }

    public void setEmailRequired(boolean required) {
        emailRequired = required;
        // Also makes the email field visible, so the next validate checks it under the new rule.
        emailInput.setVisibility(VISIBLE);
    }

    public void showEmailField(boolean required) {
        setEmailRequired(required);
    }

    public String getName() {
        return nameInput.getInputText();
    }

    public String getCardNumber() {
        return cardNumberLayout.getCreditCardNumber();
    }

    public a_2 getCardType() {
        return cardNumberLayout.getCardType();
    }

    public int getExpirationMonth() {
        return expirationDatePicker.getSelectedMonth();
    }

    public int getExpirationYear() {
        return expirationDatePicker.getSelectedYear();
    }

    public String getCVV() {
        return cvvInput.getInputText();
    }

    /**
     * The email text, also while the field is hidden (it then holds the prefilled session email).
     */
    public String getEmail() {
        return emailInput.getInputText();
    }
}
