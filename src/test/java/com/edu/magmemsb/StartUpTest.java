/*
 * Tests two things at app start: how an opened OneSignal notification is routed, and whether
 * MainPage asks for an update based on the remote config served. materialNotification builds a
 * study-material payload. The routing test fires it while logged out, while logged in without an
 * exam and while logged in with exam 2, then fires a quiz payload with and without its fields.
 * mainPageAfterStartWith serves the remote values, reruns AppController.onCreate with them in
 * place, opens MainPage and returns the last AlertDialog shown, or null. serveNothing resets the
 * served config after each test.
 */
package com.edu.magmemsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.SelectExamActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class StartUpTest extends StandInTest {

    /**
     * Serves an empty map after each test so no test sees the remote values of another.
     */
    @After
    public void serveNothing() {
        FirebaseRemoteConfig.serve(new HashMap<String, Object>());
    }

    private static JSONObject materialNotification() throws Exception {
        // The image value is relative and written with an escaped slash. The routed intent is
        // expected to carry it joined to the server root with a plain slash, for example root plus
        // img/budget.png.
        return new JSONObject().put("name", "Budget 2026").put("main", "1").put("sub_name", "Current-Affairs")
                .put("sub_two_name", "Economy").put("sub_three_name", "Budget").put("image", "img\\/budget.png").put("id", "7");
    }

    @Test
    public void anOpenedNotificationRoutesByLoginAndExam() throws Exception {
        OneSignal.notificationOpened(materialNotification());
        // No id is stored in MsbPref yet, so the notification leads to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logged in but SelMainCat is 0, so the user is sent to choose an exam first.
        logIn("1", 0);
        OneSignal.notificationOpened(materialNotification());
        assertEquals(SelectExamActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With exam 2 chosen, the material payload opens MainPage with from set to notification
        // and its fields passed on as extras.
        logIn("1", 2);
        OneSignal.notificationOpened(materialNotification());
        Intent main = nextStarted();
        assertEquals(MainPage.class.getName(), main.getComponent().getClassName());
        assertEquals("notification", main.getStringExtra("from"));
        assertEquals("Current-Affairs", main.getStringExtra("sub_name"));
        assertEquals("7", main.getStringExtra("id"));
        assertEquals(server.root() + "img/budget.png", main.getStringExtra("image"));

        // A quiz payload with title and categories also opens MainPage, carrying quiz_id and
        // sub_cat.
        OneSignal.notificationOpened(new JSONObject().put("quiz_id", "3").put("quiz_title", "Reasoning 1")
                .put("main_cat", "2").put("sub_cat", "Reasoning"));
        main = nextStarted();
        assertEquals("3", main.getStringExtra("quiz_id"));
        assertEquals("Reasoning", main.getStringExtra("sub_cat"));

        // A quiz id alone starts no screen.
        OneSignal.notificationOpened(new JSONObject().put("quiz_id", "3"));
        assertNull(nextStarted());
    }

    private androidx.appcompat.app.AlertDialog mainPageAfterStartWith(Map<String, Object> remote) {
        FirebaseRemoteConfig.serve(remote);
        ((AppController) app()).onCreate();
        // Runs the work that onCreate posted to the main looper before the screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        logIn("1", 2);
        Robolectric.buildActivity(MainPage.class, new Intent(app(), MainPage.class).putExtra("from", "normal")).setup();
        androidx.appcompat.app.AlertDialog update = null;
        // Keeps the last AlertDialog among the shown dialogs; other dialog kinds are skipped, and
        // null is returned when none was shown.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                update = (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        return update;
    }

    @Test
    public void aNewVersionAsksForTheUpdateAndLetsItWaitUnlessForced() {
        Map<String, Object> remote = new HashMap<>();
        // Code 96 raises a dialog, while an empty map and code 94 raise none in the tests below,
        // so 96 counts as newer than the installed app.
        remote.put("force_update_current_version_code", "96");
        remote.put("force_update_required", "true");
        androidx.appcompat.app.AlertDialog forced = mainPageAfterStartWith(remote);
        assertEquals(true, forced.isShowing());
        // A forced update hides the negative button, so the dialog cannot be declined.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        remote.put("force_update_required", "false");
        androidx.appcompat.app.AlertDialog optional = mainPageAfterStartWith(remote);
        // An optional update offers a No, thanks button instead.
        assertEquals("No, thanks", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Accepting opens the store listing for the app's package through an ACTION_VIEW intent;
        // idling lets the click's work run first.
        optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.edu.magmemsb", store.getDataString());
    }

    @Test
    public void theSameVersionAsksNothing() {
        // With nothing served, no update dialog is shown.
        assertNull(mainPageAfterStartWith(new HashMap<String, Object>()));
    }

    @Test
    public void anOlderVersionAsksNothing() {
        Map<String, Object> remote = new HashMap<>();
        remote.put("force_update_current_version_code", "94");
        assertNull(mainPageAfterStartWith(remote));
    }
}
