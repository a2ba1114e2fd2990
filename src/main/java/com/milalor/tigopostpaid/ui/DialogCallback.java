/*
 * Callback for a prompt's two outcomes: accepted or declined.
 */
package com.milalor.tigopostpaid.ui;

public interface DialogCallback {

    void onAccept();

    void onDecline();

}
