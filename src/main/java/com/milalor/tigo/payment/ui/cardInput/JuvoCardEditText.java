/*
 * Card edit field that passes the base class's text-change hooks on to one callback, after the
 * superclass handling has run. The same callback object is also registered as the superclass
 * delegate, so it receives both sets of events.
 */
package com.milalor.tigo.payment.ui.cardInput;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

public class JuvoCardEditText extends com.c.a.a.a_2 {

    /**
     * Stays null until setJuvoCardEditTextCallback runs. Both text hooks dereference it, so the
     * setter must be called before any text changes.
     */
    private JuvoCardEditTextCallback callback;

    public JuvoCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets JuvoCardEditText callback for handling events.
     *
     * @param callback JuvoCardEditTextCallback to handle events
     */
    public void setJuvoCardEditTextCallback(JuvoCardEditTextCallback callback) {
        super.setDelegate(callback);
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The superclass handling runs first, and the callback sees the edit only after it.
        super.beforeTextChanged(s, start, count, after);
        callback.onBeforeTextEdited(s, start, count, after);
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        callback.onAfterTextEdited(s);
    }

    /**
     * Combines the card field delegate with edit text events.
     */
    public interface JuvoCardEditTextCallback extends com.c.a.b.a_2 {
        void onBeforeTextEdited(CharSequence s, int start, int count, int after);
        void onAfterTextEdited(Editable s);
    }
}
