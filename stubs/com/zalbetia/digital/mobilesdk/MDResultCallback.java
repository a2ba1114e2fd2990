// Stand-in for the survey SDK's MDResultCallback (not served by any registry): the outcome of an
// SDK call.
package com.zalbetia.digital.mobilesdk;

public interface MDResultCallback {
    void onSuccess();

    void onError(MDExternalError error);
}
