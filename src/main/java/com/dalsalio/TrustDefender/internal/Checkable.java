package com.dalsalio.TrustDefender.internal;

/**
 * Interface representing classes with simple boolean check.
 */
interface Checkable {

    /**
     * A single function check.
     * @return true or false based on the check results.
     */
    boolean check();

}
