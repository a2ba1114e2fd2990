/*
 * A one-method check that reports whether a string passes a single validation rule.
 */
package com.milalor.tigo.payment.ui.validation;

public interface Validator {

	boolean isValid(String value);
}
