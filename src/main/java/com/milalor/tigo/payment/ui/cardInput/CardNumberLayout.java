/*
 * Compound view that wraps a card-number edit field with a type icon, header and error text, and
 * reacts to the field's callbacks by showing or clearing an error state and flipping the icon. The
 * callback installed in the constructor checks each detected type and each complete number against
 * the supported-type set, MASTERCARD and VISA, before passing it on to the optional delegate.
 * Losing focus runs refreshValidation. showError and hideError share the valid flag, which the
 * next edit reads to hide the message, and they swap the input filters while the text is four
 * characters or fewer. updateCardIcon animates only when the type differs from the stored
 * cardType.
 */
package com.milalor.tigo.payment.ui.cardInput;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.a.b_2;
import com.c.a.c.a_2;
import com.milalor.tigo.payment.R;

import java.util.HashSet;
import java.util.Set;

public class CardNumberLayout extends RelativeLayout {

    protected JuvoCardEditText cardNumberEditText;
    protected com.c.a.b.a_2 delegate;
    protected TextView errorText;

    /**
     * showError applies this while the field holds four characters or fewer, capping input at
     * four. hideError replaces it with the empty noFilters array.
     */
    private final InputFilter[] maxLengthFilter = {new InputFilter.LengthFilter(4)};
    private final InputFilter[] noFilters = new InputFilter[0];

    /**
     * Type the icon currently shows, where null means the empty placeholder icon. Within this
     * class, only updateCardIcon writes it.
     */
    protected a_2 cardType = null;
    /**
     * Only these types clear the error. Any other detected type is shown with the INVALID icon.
     */
    protected final Set<a_2> supportedCardTypes = new HashSet<a_2>() {{
        add(a_2.MASTERCARD);
        add(a_2.VISA);
    }};

    /**
     * False while the error is shown. onBeforeTextEdited reads it before each edit to hide the
     * message.
     */
    protected boolean valid = true;

    private ImageView cardIcon;
    private TextView headerText;

    public CardNumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardNumberLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout must be inflated before the findViewById lookups below can find the child
        // views.
        inflate(context, R.layout.card_number_layout, this);

        cardIcon = (ImageView) findViewById(R.id.card_icon);
        cardNumberEditText = (JuvoCardEditText) findViewById(R.id.card_number_edittext);
        errorText = (TextView) findViewById(R.id.error_textview);
        headerText = (TextView)findViewById(R.id.card_number_header);

        cardNumberEditText.setBackgroundResource(R.drawable.edit_text_line);
        cardNumberEditText.setJuvoCardEditTextCallback(new JuvoCardEditText.JuvoCardEditTextCallback() {
            @Override
            public void a(a_2 cardType) {

                // The parameter shadows the cardType field, so the INVALID assignment below
                // changes only the value passed to updateCardIcon. The field itself is updated
                // inside updateCardIcon.
                f.a.a_2.a(" onCardTypeChange() called");
                // update the card icon
                if (supportedCardTypes.contains(cardType)) {
                    hideError();
                    if (delegate != null) {
                        delegate.a(cardType);
                    }
                } else {
                    // update the card icon with invalid icon.
                    cardType = a_2.INVALID;
                    // Below four characters only the icon changes. For example, three digits of an
                    // unsupported type show the INVALID icon but no message.
                    if (cardNumberEditText.length() >= 4) {
                        showError();
                    }
                }

                updateCardIcon(cardType);
            }

            @Override
            public void a(String creditCardNumber) {
                f.a.a_2.a(" onCreditCardNumberValid() called");
                // Tests the field, which holds the type last applied by updateCardIcon, not a new
                // detection.
                if (supportedCardTypes.contains(cardType)) {
                    hideError();
                    if (delegate != null) {
                        delegate.a(creditCardNumber);
                    }
                } else {
                    showError();
                }
            }

            @Override
            public void a(EditText editText) {

                f.a.a_2.a(" onBadInput() called");
                showError();

                // Up to four characters the icon switches to INVALID. Longer input keeps its
                // current icon while the error shows.
                if (editText.length() <= 4) {
                    updateCardIcon(a_2.INVALID);
                }
            }

            @Override
            public void onBeforeTextEdited(CharSequence s, int start, int count, int after) {
                // Hide the error text as soon as the user edits again.

                if (!valid) {
                    errorText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAfterTextEdited(Editable s) {
                // Emptying the field resets the icon to the empty placeholder by passing a null
                // type.
                if (s.length() == 0) {
                    updateCardIcon(null);
                }
            }

            @Override
            public void a(b_2 creditCardField) {
                //Not Implemented.
            }
        });

        cardNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs when the field loses focus, so leaving a partial number shows
                // the error.
                if (!hasFocus) {
                    refreshValidation();
                }
            }
        });
    }

    protected void updateCardIcon(a_2 type) {
        f.a.a_2.a("updateCardIconUi called with newType:: "+ type + " current Type :: "+cardType);

        // Check if the card type has changed, if so update the icon.
        if (type != cardType) {
            cardType = type;
            int cardTypeIconId;

            // set the icon based on the card type
            if (cardType != null) {
                switch (cardType) {
                    case MASTERCARD:
                        cardTypeIconId = R.drawable.ic_mastercard_icon;
                        break;

                    case VISA:
                        cardTypeIconId = R.drawable.ic_visa_icon;
                        break;

                    default:
                        cardTypeIconId = R.drawable.ic_wrong_card_details;
                        break;
                }
            } else {
                cardTypeIconId = R.drawable.ic_empty_card_icon;
            }

            // Flip the icon over to the new drawable
            animateIcon(cardIcon, cardTypeIconId);

        } else {
            f.a.a_2.a("Card Icon not changed as no change");

        }
    }


    protected void showError() {
        errorText.setVisibility(View.VISIBLE);
        cardNumberEditText.setBackgroundResource(R.drawable.edit_text_line_error);

        // The filter swap only happens at four characters or fewer, so a longer number is not
        // limited to four.
        if (cardNumberEditText.getText().length() <= 4) {
            cardNumberEditText.setFilters(maxLengthFilter);
        }

        valid = false;
    }

    protected void hideError() {
        errorText.setVisibility(View.GONE);
        cardNumberEditText.setBackgroundResource(R.drawable.edit_text_line);

        if (cardNumberEditText.getText().length() <= 4) {
            cardNumberEditText.setFilters(noFilters);
        }

        valid = true;
    }

    public String getCreditCardNumber() {
        return cardNumberEditText.getText().toString();
    }

    public a_2 getCardType() {
        return cardType;
    }

    public void setCardNumber(String number) {
        cardNumberEditText.setText(number);
    }

    public void setCardErrorText(String newText) {
        errorText.setText(newText);
    }

    public void setCardHeaderText(String newText) {
        headerText.setText(newText);
    }

    public void setCreditCardFieldDelegate(com.c.a.b.a_2 delegate) {
        this.delegate = delegate;
    }

    public boolean refreshValidation() {
        // b() tells whether the entered card number is valid
        if (cardNumberEditText.b()) {
            hideError();
        } else {
            showError();
        }
        // Calls b() a second time rather than reusing the first result, and returns that value to
        // the caller.
        return cardNumberEditText.b();
    }

    // Flips the icon around its Y axis, swapping the drawable halfway
    public void animateIcon(final ImageView imageView, final int drawableId) {
        // The drawable is resolved up front so the listener only has to set it.
        final Drawable drawable = getResources().getDrawable(drawableId);

        imageView.setRotationY(0);
        // The first half turns the icon from 0 to 90 degrees in 100 ms, where it is edge-on.
        // onAnimationEnd then swaps the drawable, jumps to 270 (also edge-on) and turns on to 360,
        // so the new face never appears mirrored.
        imageView.animate().setDuration(100).rotationY(90).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setImageDrawable(drawable);
                imageView.setRotationY(270);
                // The listener is cleared so that the end of the second half does not run the swap
                // again.
                imageView.animate().rotationY(360).setListener(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
