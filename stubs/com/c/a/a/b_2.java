// Stand-in for the card-entry library's base field (obfuscated com.c.a.a.b_2; the library is not
// served by any registry): an EditText that watches its own text and reports to a delegate.
package com.c.a.a;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public abstract class b_2 extends EditText implements TextWatcher {

    protected com.c.a.b.a_2 delegate;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public void setDelegate(com.c.a.b.a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
