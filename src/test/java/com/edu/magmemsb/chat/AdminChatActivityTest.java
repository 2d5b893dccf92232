/*
 * Tests AdminChatActivity, a user's private chat with the admin, against the chat server. It
 * covers joining and reading, sending text and a camera photo, and deleting an own message. It
 * also covers a first message from a user with no room yet, a denied camera permission and a lost
 * network. open logs in the given user with exam 2 and grants the storage and camera permissions
 * before building the screen. send types into the message field and taps send. Rows and server
 * reads go through ids, texts, row, last and post from ChatTest.
 */
package com.edu.magmemsb.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.NoNetworkActivity;
import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.AdminChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The private chat with the admin. */
public class AdminChatActivityTest extends ChatTest {

    private AdminChatActivity open(String userId) {
        logIn(userId, 2);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(AdminChatActivity.class).setup().get();
    }

    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.your_msg_et)).setText(text);
        screen.findViewById(R.id.msg_send_iv).performClick();
    }

    @Test
    public void theAdminChatJoinsReadsSendsTextsAndPhotosAndDeletesOwnMessages() {
        AdminChatActivity admin = open("1");
        RecyclerView list = admin.findViewById(R.id.chat_rv);
        // joining, then the room's messages: the admin's reply among them
        waitFor(() -> ids(list).contains("9"));
        // The title names the admin chat; it must come back to this title after delete mode ends
        // below.
        assertEquals("Doubts With Admin", admin.getSupportActionBar().getTitle());
        // A received row shows the sender's name, the text and the time.
        assertTrue(texts(row(list, "It starts on Monday.")).containsAll(Arrays.asList("Admin", "It starts on Monday.", "11:30")));

        send(admin, "Thank you");
        // The sent text is expected as the last message in the list.
        waitFor(() -> "Thank you".equals(last(list).getMessage()));

        admin.findViewById(R.id.img_attach_fab).performClick();
        // Item 0 of the attach chooser is the camera. The capture result is fed back with a small
        // bitmap under the data extra, which is where ACTION_IMAGE_CAPTURE returns its thumbnail.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(admin).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(admin).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // The photo opens a send dialog for a caption. The message sent from it keeps the caption
        // as its text and gets an uploads path.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.send_msg_et)).setText("Page 12");
        dialog.findViewById(R.id.send_msg_btn).performClick();
        waitFor(() -> "Page 12".equals(last(list).getMessage()));
        assertTrue(last(list).getPath().startsWith("../uploads/"));

        // A long press on an own sent message enters delete mode, which the Delete title shows.
        row(list, "Thank you").findViewById(R.id.sent_msg_lay).performLongClick();
        assertEquals("Delete", admin.getSupportActionBar().getTitle());
        shadowOf(admin).clickMenuItem(R.id.action_delete);
        waitFor(() -> "Chat deleted".equals(ShadowToast.getTextOfLatestToast()));
        // Id 10 is the one the server gives the first message sent in a test, here Thank you.
        assertFalse(ids(list).contains("10"));
        // Reads the room back from the server to prove the delete reached it and not only the
        // list; the admin's message remains.
        String room = post("chat/api/individual_chat_message_get.php", "{\"userid\":\"1\",\"start_cnt\":\"1\"}");
        assertFalse(room.contains("Thank you"));
        assertTrue(room.contains("It starts on Monday."));
        assertEquals("Doubts With Admin", admin.getSupportActionBar().getTitle());
    }

    @Test
    public void aNewUsersFirstMessageShowsOnceAndItsDeleteLeavesTheScreenFree() {
        AdminChatActivity admin = open("2");
        RecyclerView list = admin.findViewById(R.id.chat_rv);
        // User 2 has no messages, which the screen reports with a no data toast.
        waitFor(() -> "no data".equals(ShadowToast.getTextOfLatestToast()));
        send(admin, "Hello admin");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The first message appears once, with id 10.
        assertEquals(Arrays.asList("10"), ids(list));

        // the room is not known yet: the delete is refused, and the wait is over
        row(list, "Hello admin").findViewById(R.id.sent_msg_lay).performLongClick();
        shadowOf(admin).clickMenuItem(R.id.action_delete);
        // With no chat room id known, the delete is refused with a toast, and the latest dialog is
        // no longer showing.
        assertEquals("Error in ChatRoom Id get", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeniedCameraKeepsThePhotoChooserShut() {
        // nothing granted yet: the user lets the app use the storage, not the camera
        logIn("1", 2);
        // Unlike open, no permissions are granted here.
        AdminChatActivity admin = Robolectric.buildActivity(AdminChatActivity.class).setup().get();
        waitFor(() -> ids(admin.findViewById(R.id.chat_rv)).contains("9"));
        admin.findViewById(R.id.img_attach_fab).performClick();
        // Keeps the latest alert dialog so the check below can prove no chooser opened after the
        // denial.
        android.app.AlertDialog shownBefore = ShadowAlertDialog.getLatestAlertDialog();
        // Request code 124 is the one the attach request uses. The result grants both storage
        // permissions and denies the camera, matching the order of the permissions listed.
        admin.onRequestPermissionsResult(124, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertSame(shownBefore, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDroppedNetworkLeavesForTheNoNetworkScreen() {
        AdminChatActivity admin = open("1");
        waitFor(() -> ids(admin.findViewById(R.id.chat_rv)).contains("9"));
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast must start NoNetworkActivity and
        // finish the chat screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is handled on the main looper, so the looper is idled before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NoNetworkActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(admin.isFinishing());
    }
}
