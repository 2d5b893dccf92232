/*
 * Compares a version code published in Firebase Remote Config with the app's built-in code. When
 * the remote one is higher, it tells a listener and passes the store URL and whether the update is
 * forced. It reads only the values Remote Config holds at call time and fetches nothing. The
 * Builder collects the context and listener, and check builds the checker and runs the comparison
 * at once.
 */
package com.edu.magmemsb;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {

    private static final String KEY_UPDATE_ENABLE = "force_update_required";
    private static final String KEY_CURRENT_VERSION = "force_update_current_version";
    private static final String KEY_UPDATE_URL = "force_update_store_url";

    private Context context;
    private OnUpdateNeededListener listener;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, boolean isForceUpdate);
    }

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.listener = onUpdateNeededListener;
    }

    /**
     * A fixed local code that the remote value is compared with; the context argument is not read.
     */
    private int getVersionCode(Context context) {
        return 95;
    }

    public void checkForUpdate() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.getString(KEY_CURRENT_VERSION);
        String currentVersionCode = firebaseRemoteConfig.getString("force_update_current_version_code");
        String appCurrentVersionUrl = firebaseRemoteConfig.getString(KEY_UPDATE_URL);
        String currentVersionCheck = ""+getVersionCode(context);
        Log.e("code", "--" + currentVersionCode + " -- "+currentVersionCheck);
        // Only a plain digit string counts: "96" triggers the listener, while "" or "1.2" do not,
        // and a null listener means no callback. A digit string beyond the int range makes
        // parseInt throw.
        if (currentVersionCode.matches("\\d+") && Integer.parseInt(currentVersionCode) > getVersionCode(context) && listener != null) {
            // The force flag reads false when the key has no value.
            listener.onUpdateNeeded(appCurrentVersionUrl, firebaseRemoteConfig.getBoolean(KEY_UPDATE_ENABLE));
        }
    }

    public static class Builder {
        private Context context;
        private OnUpdateNeededListener listener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnUpdateNeededListener onUpdateNeededListener) {
            listener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, listener);
        }

        /**
         * Runs the check synchronously and returns the checker so it can be checked again later.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.checkForUpdate();
            return forceUpdateChecker;
        }
    }
}
