/*
 * Delivers a received Uri; onUriWithData is optional and ignored by default.
 */
package com.milalor.tigopostpaid.ui;

import android.net.Uri;

public interface UriCallback {

    void onUriReceived(Uri uri);

    default void onUriWithData(Uri uri, String data) {
    }

}
