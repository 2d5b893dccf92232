package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for OneSignal 3.x (not served): the init builder, tags and the opened-notification handler.
 * A run delivers an opened notification as the service would through {@link #notificationOpened(JSONObject)}.
 */
public class OneSignal {
    private static NotificationOpenedHandler openedHandler;
    private static final java.util.Map<String, Object> tags = new java.util.HashMap<>();

    public enum OSInFocusDisplayOption {None, InAppAlert, Notification}

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTags(JSONObject keyValues) {
        java.util.Iterator<String> keys = keyValues.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            tags.put(key, keyValues.opt(key));
        }
    }

    public static void notificationOpened(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(additionalData));
        }
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Only keeps the handler: the display option and the unsubscribe flag are ignored, and
         * nothing registers the device with OneSignal as the library's init does.
         */
        public void init() {
            openedHandler = handler;
        }
    }
}
