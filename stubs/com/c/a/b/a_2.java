// Stand-in for the card-entry library's field delegate (obfuscated com.c.a.b.a_2; the library is
// not served by any registry): the callbacks a card field sends while the number is typed.
package com.c.a.b;

import android.widget.EditText;

import com.c.a.a.b_2;

public interface a_2 {
    /** The brand read from the number so far. */
    void a(com.c.a.c.a_2 cardType);

    /** A full number of the brand's length that passes the Luhn check. */
    void a(String creditCardNumber);

    /** The number can't be valid (a full length failing the Luhn check, or too long). */
    void a(EditText editText);

    /** Focus moves to the given field. */
    void a(b_2 creditCardField);
}
