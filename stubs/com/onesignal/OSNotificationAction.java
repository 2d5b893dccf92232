package com.onesignal;

/** Stand-in for OneSignal 3.x: how a notification was opened. */
public class OSNotificationAction {
    public enum ActionType {Opened, ActionTaken}

    public ActionType type = ActionType.Opened;
}
