/*
 * Accepts a value only when MaskUtil.isNullOrEmpty reports it as neither null nor empty.
 */
package com.milalor.tigo.payment.ui.validation;

import com.milalor.tigo.payment.screenshot.MaskUtil;

public class NotBlankValidator implements Validator {

	@Override
	public boolean isValid(String value) {
		return !MaskUtil.isNullOrEmpty(value);
	}

}
