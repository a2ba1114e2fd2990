/*
 * Holds one shared default length value, sixteen.
 */
package com.dalsalio.TrustDefender.internal;

final class Defaults {

    public static final Integer DEFAULT_LENGTH = 16;
}
