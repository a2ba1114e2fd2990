/*
 * Accepts any value starting with "CF". Otherwise the value must be digits, a dash, and a check
 * digit (K meaning 10) that matches a weighted mod-11 sum of the digits.
 */
package com.milalor.tigo.payment.ui.validation;

import com.milalor.tigo.payment.screenshot.MaskUtil;

public class DocumentNumberValidator implements Validator {

	@Override
	public boolean isValid(String value) {
		if(MaskUtil.isNullOrEmpty(value)) {
			return false;
		}

		if(value.startsWith("CF")) {
			return true;
		}

		int dashIndex = value.indexOf('-');
		// A value with no dash (-1), or with the dash first (0), is rejected.
		if(dashIndex <= 0) {
			return false;
		}

		String identifier = value.substring(0, dashIndex);
		String verifierDigit = value.substring(dashIndex + 1, value.length());
		int totalIdentifierDigits = identifier.length();
		if(!identifier.matches("[0-9]+")) {
			return false;
		}

		try {
			int actualVerifierDigit;
			if(verifierDigit.equalsIgnoreCase("k")) {
				actualVerifierDigit = 10; // Special case
			} else {
				// If the text after the dash is not a number, or is empty as in "12-", parseInt
				// throws and the value is rejected.
				actualVerifierDigit = Integer.parseInt(verifierDigit);
			}

			int result = 0;
			for(int i = 0; i < totalIdentifierDigits; i++) {
				// With n digits, the digit at index i gets weight n + 1 - i, so the weights run
				// from n + 1 down to 2. For "12" the sum is 1*3 + 2*2 = 7.
				result += Character.getNumericValue(identifier.charAt(i)) * (1 + ((-1) * (i - totalIdentifierDigits)));
			}

			// The outer % 11 turns a result of 11 into 0, which keeps the value between 0 and 10.
			// Continuing the example, 11 - 7 = 4, so "12-4" is valid.
			int calculatedVerifierDigit = (11 - (result % 11)) % 11;

			return calculatedVerifierDigit == actualVerifierDigit;

		} catch(NumberFormatException exception) {
			return false;
		}
	}

}
