package com.onesignal;

import org.json.JSONObject;

/** Stand-in for OneSignal 3.x: the data a notification carries. */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
