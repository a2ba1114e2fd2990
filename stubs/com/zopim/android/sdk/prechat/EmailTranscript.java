// Stand-in for the Zopim SDK's com.zopim.android.sdk.prechat.EmailTranscript (not served by any
// registry): whether the visitor is offered the chat transcript by email.
package com.zopim.android.sdk.prechat;

public enum EmailTranscript {
    DISABLED
}
