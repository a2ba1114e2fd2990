/*
 * Checks which sample strings the validators accept and reject: a document number made of digits,
 * a dash and a check character, or the literal CF, plus minimum-length, maximum-length and
 * not-blank checks.
 */
package com.milalor.tigo.payment.ui.validation;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidatorsTest {

    private final DocumentNumberValidator documentNumber = new DocumentNumberValidator();

    @Test
    public void documentNumberMatchesItsCheckDigit() {
        // 12-4 passes and 12-5 fails, so the character after the dash must match one derived from
        // the digits; a lowercase k is accepted as that character.
        assertTrue(documentNumber.isValid("12-4"));
        assertFalse(documentNumber.isValid("12-5"));
        assertTrue(documentNumber.isValid("6-k"));
        assertTrue(documentNumber.isValid("CF"));
    }

    @Test
    public void malformedDocumentNumbersFail() {
        assertFalse(documentNumber.isValid(null));
        // Each of these is rejected: no dash, an empty digit part, a letter among the digits, or x
        // as the check character.
        assertFalse(documentNumber.isValid("124"));
        assertFalse(documentNumber.isValid("-4"));
        assertFalse(documentNumber.isValid("1a-3"));
        assertFalse(documentNumber.isValid("12-x"));
    }

    @Test
    public void lengthAndBlankRules() {
        assertFalse(new MinLengthValidator().isValid(null));
        // Two characters fail and three pass, so the minimum length is 3.
        assertFalse(new MinLengthValidator().isValid("12"));
        assertTrue(new MinLengthValidator().isValid("123"));

        // 37 characters pass and 38 fail, so the maximum is 37, and the empty string is rejected
        // as well.
        String name = "abcdefghijklmnopqrstuvwxyzabcdefghijk";
        assertTrue(new MaxLengthValidator().isValid(name));
        assertFalse(new MaxLengthValidator().isValid(name + "l"));
        assertFalse(new MaxLengthValidator().isValid(""));

        assertFalse(new NotBlankValidator().isValid(""));
        // A lone space passes, so only empty input counts as blank here.
        assertTrue(new NotBlankValidator().isValid(" "));
    }
}
