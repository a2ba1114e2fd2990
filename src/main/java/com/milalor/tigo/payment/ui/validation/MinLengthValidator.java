/*
 * Accepts any non-null string of three or more characters. Null and shorter strings fail.
 */
package com.milalor.tigo.payment.ui.validation;

public class MinLengthValidator implements Validator {

	@Override
	public boolean isValid(String value) {
		boolean result = false;

		if(value == null){
			result = false;
		}else{
			if(value.length() >= 3){
				result = true;
			}
		}
		return result;
	}

}
