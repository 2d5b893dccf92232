package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served): topic subscriptions, answered with
 * real play-services Tasks. A run delivers a push on a topic with {@link #deliver}, which starts the app's
 * messaging service (action com.google.firebase.MESSAGING_EVENT) with the push's data as FCM would.
 */
public class FirebaseMessaging {
    public static final String INTENT_ACTION = "com.google.firebase.MESSAGING_EVENT";
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    // as the SDK, a "/topics/" prefix is dropped
    private static String normalise(String topic) {
        return topic.startsWith("/topics/") ? topic.substring("/topics/".length()) : topic;
    }

    /**
     * Completes at once and checks no name, unlike the SDK, which rejects an invalid topic and
     * waits for the server.
     */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(normalise(topic));
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(normalise(topic));
        return Tasks.forResult(null);
    }

    /** Sends a data push on topic to this device: false when the device is not subscribed to it. */
    public static boolean deliver(Context context, String topic, Map<String, String> data) {
        synchronized (instance) {
            if (!instance.topics.contains(normalise(topic))) {
                return false;
            }
        }
        Intent intent = new Intent(INTENT_ACTION).setPackage(context.getPackageName());
        intent.putExtra("from", "/topics/" + normalise(topic));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startService(intent);
        return true;
    }
}
