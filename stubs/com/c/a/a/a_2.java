// Stand-in for the card-entry library's card number field (obfuscated com.c.a.a.a_2; the library
// is not served by any registry): after each edit it tells the delegate the brand read from the
// prefix, then, at the brand's full length, whether the number passes the Luhn check.
package com.c.a.a;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class a_2 extends b_2 {

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = digits();
        if (delegate == null || digits.isEmpty()) {
            return;
        }
        com.c.a.c.a_2 type = com.c.a.c.a_2.fromNumber(digits);
        delegate.a(type);
        if (type == com.c.a.c.a_2.INVALID) {
            return;
        }
        if (type.isFullLength(digits.length()) && passesLuhn(digits)) {
            delegate.a(digits);
        } else if (digits.length() >= type.maxLength()) {
            delegate.a((EditText) this);
        }
    }

    /** Whether the text is a full number of a known brand that passes the Luhn check. */
    public boolean b() {
        String digits = digits();
        com.c.a.c.a_2 type = com.c.a.c.a_2.fromNumber(digits);
        return type != com.c.a.c.a_2.INVALID && type.isFullLength(digits.length()) && passesLuhn(digits);
    }

    private String digits() {
        return getText().toString().replaceAll("[^0-9]", "");
    }

    private static boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
