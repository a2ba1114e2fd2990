/*
 * Accepts non-empty strings of at most 37 characters. A length of 38 fails the strict less-than
 * check.
 */
package com.milalor.tigo.payment.ui.validation;

import com.milalor.tigo.payment.screenshot.MaskUtil;

public class MaxLengthValidator implements Validator {

	private final int maxLength = 38;

	@Override
	public boolean isValid(String value) {
		return !MaskUtil.isNullOrEmpty(value) && value.length() < maxLength;
	}

}
