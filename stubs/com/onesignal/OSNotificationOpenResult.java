package com.onesignal;

import org.json.JSONObject;

/** Stand-in for OneSignal 3.x: an opened notification with its action and payload. */
public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
    public OSNotificationAction action = new OSNotificationAction();

    OSNotificationOpenResult(JSONObject additionalData) {
        notification.payload.additionalData = additionalData;
    }
}
