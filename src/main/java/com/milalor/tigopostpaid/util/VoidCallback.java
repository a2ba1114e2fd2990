/*
 * A completion callback that takes no arguments and returns no result.
 */
package com.milalor.tigopostpaid.util;

public interface VoidCallback {
    void onDone();
}
