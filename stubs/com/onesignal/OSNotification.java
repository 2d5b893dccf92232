package com.onesignal;

/** Stand-in for OneSignal 3.x: a notification and its payload. */
public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
