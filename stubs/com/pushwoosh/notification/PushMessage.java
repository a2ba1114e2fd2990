// Stand-in for the Pushwoosh SDK's com.pushwoosh.notification.PushMessage (not served by any
// registry): a received push, its text and its custom data (a JSON string).
package com.pushwoosh.notification;

public class PushMessage {

    private final String message;
    private final String customData;

    public PushMessage(String message, String customData) {
        this.message = message;
        this.customData = customData;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomData() {
        return customData;
    }
}
