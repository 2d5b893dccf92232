/*
 * Application subclass that, at process start, records itself as a static singleton, seeds and
 * refreshes Firebase Remote Config, and registers a OneSignal handler that turns an opened push
 * notification into an activity launch. A Volley request queue and an image loader are created
 * lazily on first use and shared through getInstance(). The notification handler reads the
 * "MsbPref" preferences to choose between the login screen, exam selection or the main page, and
 * passes payload fields along as intent extras.
 */
package com.edu.magmemsb;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.SelectExamActivity;
import com.edu.magmemsb.adapter.LruBitmapCache;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppController extends MultiDexApplication {
    private RequestQueue requestQueue;
    private ImageLoader mImageLoader;
    private static AppController instance;

    /**
     * Returns null until onCreate has run, since that is where instance is assigned; synchronized
     * only guards this read.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        // Called first so requestQueue is non-null before the ImageLoader is built on top of it;
        // both are created once and then reused, with bitmaps cached in an LruBitmapCache.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(requestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public RequestQueue getRequestQueue() {
        // Built from the application context so the queue holds no activity reference and lives as
        // long as the process.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }
        return this.requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of startup so getInstance() already works for any code it
        // triggers.
        instance = this;

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // These defaults apply until a fetched set is activated; they are only registered here and
        // not read.
        HashMap<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put("force_update_current_version_code", 95);
        remoteConfigDefaults.put("force_update_required", false);
        remoteConfigDefaults.put("force_update_current_version", "2.8");
        remoteConfigDefaults.put("force_update_store_url", "https://play.google.com/store/apps/details?id=com.edu.magmemsb");
        remoteConfig.setDefaults(remoteConfigDefaults);


        // The argument is the cache expiration in seconds, so a fetch within 4 seconds of the last
        // one may be served from cache. On success the fetched values are activated; a failed
        // fetch is ignored and the earlier or default values stay in effect.
        remoteConfig.fetch(4)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("baseapp", "remote config is fetched.");
                            remoteConfig.activateFetched();
                        }

                    }
                });

        // Notifications that arrive while the app is in focus still show in the tray, taps go to
        // NotificationOpener, and the device is unsubscribed while notifications are disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .setNotificationOpenedHandler(new NotificationOpener(this))
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


    }

    /**
     * Holds the Application so it can start activities without an activity context.
     */
    private class NotificationOpener implements OneSignal.NotificationOpenedHandler {
        Application application;

        NotificationOpener(Application application) {
            this.application = application;
        }

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;

            // If the payload has no additional data this is null, the first has() call throws a
            // NullPointerException, the generic catch logs it, and nothing opens.
            JSONObject datas = result.notification.payload.additionalData;
            String main, sub_name, sub_two_name, sub_three_name, image, id, name;

            try {
                Log.e("dataone", "--" + datas);
                Log.e("dataone", "--" + result.notification);

                // Payloads without "quiz_id" are treated as content notifications, and every field
                // below must be present; a missing key throws JSONException before any intent is
                // built.
                if (!datas.has("quiz_id")) {
                    name = datas.getString("name");
                    main = datas.getString("main");
                    sub_name = datas.getString("sub_name");
                    sub_two_name = datas.getString("sub_two_name");
                    sub_three_name = datas.getString("sub_three_name");
                    image = datas.getString("image");
                    id = datas.getString("id");

                    // Strips backslashes left over from escaped slashes and prefixes the server
                    // root, e.g. "img\/a.jpg" becomes serverRoot() + "img/a.jpg".
                    String notImage = image.replace("\\", "");
                    String mainImage = Constant.serverRoot() + notImage;
                    Intent intent;
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MsbPref", MODE_PRIVATE);
                    // A null "id" is taken as not logged in; SelMainCat 0 means no exam category
                    // has been chosen yet.
                    String login = sharedPreferences.getString("id", null);
                    int main_cat = sharedPreferences.getInt("SelMainCat", 0);

                    // Login is checked first, then the category; only a logged-in user with a
                    // category reaches MainPage with the payload extras.
                    if (login != null) {
                        if (main_cat != 0) {
                            intent = new Intent(application, MainPage.class);
                            intent.putExtra("from", "notification");
                            intent.putExtra("id", id);
                            intent.putExtra("main", main);
                            intent.putExtra("sub_name", sub_name);
                            intent.putExtra("sub_two_name", sub_two_name);
                            intent.putExtra("sub_three_name", sub_three_name);
                            intent.putExtra("image", mainImage);
                            intent.putExtra("name", name);
                        } else {
                            intent = new Intent(application, SelectExamActivity.class);
                        }

                    } else {
                        intent = new Intent(application, LoginActivity.class);
                    }

                    // CLEAR_TOP removes any activities above an existing instance of the target,
                    // so the tap lands on it rather than stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                } else {
                    Intent intent;
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MsbPref", MODE_PRIVATE);
                    String login = sharedPreferences.getString("id", null);
                    int main_cat = sharedPreferences.getInt("SelMainCat", 0);

                    if (login != null) {
                        if (main_cat != 0) {
                            // Quiz fields are read only on this path, so a missing one blocks only
                            // logged-in users with a category; other users still get the login or
                            // selection screen.
                            String quiz_id = datas.getString("quiz_id");
                            String quiz_title = datas.getString("quiz_title");
                            String main_cats = datas.getString("main_cat");
                            String sub_cats = datas.getString("sub_cat");
                            intent = new Intent(application, MainPage.class);
                            intent.putExtra("from", "notification");
                            intent.putExtra("quiz_id", quiz_id);
                            intent.putExtra("quiz_title", quiz_title);
                            intent.putExtra("main_cat", main_cats);
                            intent.putExtra("sub_cat", sub_cats);
                        } else {
                            intent = new Intent(application, SelectExamActivity.class);
                        }

                    } else {
                        intent = new Intent(application, LoginActivity.class);
                    }

                    // Starting from the application context requires a new task
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                }


            } catch (JSONException e) {
                // Failures are only logged, so the notification tap then opens nothing.
                Log.e("notifimsb", "Json Exception: " + e.getMessage());
            } catch (Exception e) {
                Log.e("notifimsb", "Exception: " + e.getMessage());
            }
        }
    }
}
