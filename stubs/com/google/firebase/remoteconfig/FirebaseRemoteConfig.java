package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served): defaults, fetch and activation as the app calls them.
 * The values the service would hand out are given by a run through {@link #serve(Map)}.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static final Map<String, Object> served = new HashMap<>();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** What the service holds; the next fetch brings it. */
    public static synchronized void serve(Map<String, Object> values) {
        served.clear();
        served.putAll(values);
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            fetched.clear();
            fetched.putAll(served);
        }
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        active.putAll(fetched);
        return !fetched.isEmpty();
    }

    public String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        // Only "true" in any case counts here; the SDK also takes 1, t, yes, y and on.
        return Boolean.parseBoolean(getString(key));
    }
}
