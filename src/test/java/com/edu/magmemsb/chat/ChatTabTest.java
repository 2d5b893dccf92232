/*
 * Tests the doubts chat both as the third tab of MainPage and as the separate ChatActivity screen,
 * each backed by the chat server. It covers joining and paging older messages, sending text,
 * drawings and gallery or camera photos, replies and their details, and deleting own messages. It
 * also covers pushes on the admin_chat topic, recovery after a failed page, a denied camera and
 * row rebinding in ChatAdapter. open logs in user 1 with exam 2 and grants the attach permissions;
 * shown switches to the tab and waits for a chat id, so each test starts from a loaded list.
 * Server state is read back through post, and new messages get ids from 10 upward in the order
 * they are sent.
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
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.ChatActivity;
import com.edu.magmemsb.activity.DrawDoubts;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.MessageDetailsActivity;
import com.edu.magmemsb.adapter.ChatAdapter;
import com.edu.magmemsb.fragment.ChatFragOne;
import com.edu.magmemsb.helper.MyFirebaseMessagingService;
import com.edu.magmemsb.model.ChatMsgDetailsWithChatId;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The doubts chat tab of the main page. */
public class ChatTabTest extends ChatTest {

    private MainPage open() {
        // Same login and permissions as open, but the chat is its own screen rather than a tab.
        logIn("1", 2);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainPage.class).setup().get();
    }

    /** The older chat screen, which shows the same doubts chat on its own. */
    private static ChatActivity openChatScreen() {
        logIn("1", 2);
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ChatActivity.class).setup().get();
    }

    private static RecyclerView shown(Activity screen, String chatId) {
        // the doubts chat is the main page's third tab
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Runs the work the page change posted before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.chat_rv);
        // Messages arrive asynchronously, so the wait is on a known chat id; 7 is the newest of
        // the server's starting messages.
        waitFor(() -> ids(list).contains(chatId));
        return list;
    }

    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.your_msg_et)).setText(text);
        screen.findViewById(R.id.msg_send_iv).performClick();
    }

    /**
     * Idles the main looper first so menu changes made after a click have been applied before
     * visibility is read.
     */
    private static Menu menu(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Fails the test unless the latest dialog is showing, and returns that dialog as the send
     * dialog.
     */
    private static Dialog sendDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Writes a 40 by 40 PNG into the cache directory, which the gallery tests then hand back
     * through Uri.fromFile as the picked image.
     */
    private static File pickedImage() throws IOException {
        File image = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /**
     * Types the caption into the send dialog and taps its send button; an empty caption is refused
     * with a toast.
     */
    private static void caption(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.send_msg_et)).setText(text);
        dialog.findViewById(R.id.send_msg_btn).performClick();
    }

    @Test
    public void theTabJoinsAndShowsTheLatestMessagesThenOlderOnesAtTheTop() {
        MainPage page = open();
        RecyclerView list = shown(page, "7");
        // Joining the chat stores allowchat as yes in MsbPref.
        assertEquals("yes", app().getSharedPreferences("MsbPref", 0).getString("allowchat", ""));
        // A received row shows the sender's initial, the name, the text and the time.
        assertTrue(texts(row(list, "Which chapter first?")).containsAll(Arrays.asList("R", "Ravi", "Which chapter first?", "10:45")));

        // Scrolling to the top asks the server for older pages.
        list.scrollToPosition(0);
        // older pages come in at the top, oldest first, until the server has no more
        waitFor(() -> ids(list).equals(Arrays.asList("1", "2", "3", "4", "5", "6", "7")));
        // A date header shows above the first message of each day, so its row's first text is the
        // date; the later message of the same day carries no header.
        assertEquals("08-12-2026", texts(row(list, "Is the SSC syllabus out?")).get(0));
        assertEquals("09-12-2026", texts(row(list, "Use the ratio rule")).get(0));
        assertFalse(texts(row(list, "Thanks Ravi")).contains("09-12-2026"));
    }

    @Test
    public void anEmptyMessageIsRefusedAndASentOneAppearsAtTheBottom() {
        MainPage page = open();
        RecyclerView list = shown(page, "7");
        // An empty message is refused with a toast before any request.
        send(page, "");
        assertEquals("Message can't be empty", ShadowToast.getTextOfLatestToast());

        List<Integer> inserted = new ArrayList<>();
        // Records each insert position. The check below then proves the sent message was added by
        // a single insert at the end; with 8 rows, for example, only position 7 is recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        send(page, "Is there a class today?");
        waitFor(() -> "Is there a class today?".equals(last(list).getMessage()));
        assertEquals(Arrays.asList(list.getAdapter().getItemCount() - 1), inserted);
        // The sender is the logged-in user 1.
        assertEquals("1", last(list).getUserId());
        assertTrue(texts(row(list, "Is there a class today?")).contains("Is there a class today?"));
        // The server's common chat now holds the message too.
        assertTrue(post("chat/api/all_common_message_get.php", "{\"start_cnt\":\"1\"}").contains("Is there a class today?"));
    }

    @Test
    public void aDrawingIsSentWithItsCaptionAndAnImageBubbleOpensLarge() {
        MainPage page = open();
        RecyclerView list = shown(page, "7");
        // The draw button starts DrawDoubts for a result, and that intent is then used to build
        // the drawing screen.
        page.findViewById(R.id.draw_fab).performClick();
        Intent draw = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(DrawDoubts.class.getName(), draw.getComponent().getClassName());

        DrawDoubts drawing = Robolectric.buildActivity(DrawDoubts.class, draw).setup().get();
        // The canvas is the first child of draw_lay. A down, a move and an up on it draw one
        // stroke before saving, so the drawing is not blank.
        View canvas = ((ViewGroup) drawing.findViewById(R.id.draw_lay)).getChildAt(0);
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 80, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 90, 90, 0));
        drawing.findViewById(R.id.save_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(drawing).getResultCode());
        // Hands the drawing's result back to the page, which must open the send dialog.
        shadowOf(page).receiveResult(draw, Activity.RESULT_OK, shadowOf(drawing).getResultIntent());

        Dialog dialog = sendDialog();
        // An empty caption is refused, and the same dialog takes the real caption next.
        caption(dialog, "");
        assertEquals("Message not be empty", ShadowToast.getTextOfLatestToast());
        caption(dialog, "My working");
        waitFor(() -> "My working".equals(last(list).getMessage()));
        String path = last(list).getPath();
        assertTrue(path, path.startsWith("../uploads/"));
        // The uploads path is relative to the chat folder: removing the leading .. and prefixing
        // chat gives the file's address on the server, so ../uploads/a.png becomes
        // chat/uploads/a.png. The stored body must hold the PNG signature.
        assertTrue(post("chat" + path.substring(2), "").contains("PNG"));
        // An own image message shows its picture, and tapping the bubble opens a dialog with just
        // the caption.
        assertEquals(View.VISIBLE, row(list, "My working").findViewById(R.id.send_msg_iv).getVisibility());
        row(list, "My working").findViewById(R.id.sent_msg_lay).performClick();
        Dialog mine = ShadowDialog.getLatestDialog();
        assertTrue(mine.isShowing());
        assertEquals(Arrays.asList("My working"), texts(mine.findViewById(R.id.send_msg_tv)));

        // A received message with a picture opens large in a zoomable PhotoView, along with its
        // text.
        row(list, "How to solve this one?").findViewById(R.id.receieve_msg_lay).performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.findViewById(R.id.sel_iv) instanceof PhotoView);
        assertEquals(Arrays.asList("How to solve this one?"), texts(large.findViewById(R.id.send_msg_tv)));
    }

    @Test
    public void aGalleryImageOpensOneSendDialog() throws IOException {
        MainPage page = open();
        shown(page, "7");
        page.findViewById(R.id.img_attach_fab).performClick();
        // Item 1 of the chooser is the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        // Counting shown dialogs before and after proves exactly one send dialog opens for the
        // picked image.
        int before = ShadowDialog.getShownDialogs().size();
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedImage())));
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(sendDialog().findViewById(R.id.send_msg_btn) != null);
    }

    @Test
    public void aReplyQuotesTheMessageOnceAndItsDetailsShowBoth() {
        MainPage page = open();
        RecyclerView list = shown(page, "7");
        // A long press on a received message starts a reply and shows a card quoting the sender
        // and the text.
        row(list, "Use the ratio rule").findViewById(R.id.receieve_msg_lay).performLongClick();
        View card = page.findViewById(R.id.reply_lay);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(texts(card).containsAll(Arrays.asList("Ravi", "Use the ratio rule")));

        send(page, "Thanks, got it");
        waitFor(() -> "Thanks, got it".equals(last(list).getMessage()));
        // The sent reply carries the quoted message's chat id, 4, and the quoted sender's name;
        // the card hides once the reply is sent.
        assertEquals("4", last(list).getReplyChatId());
        assertEquals("Ravi", last(list).getRepliedUserName());
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(texts(row(list, "Thanks, got it")).containsAll(Arrays.asList("Ravi", "Use the ratio rule")));

        // the reply is over: the next message quotes nothing
        send(page, "One more doubt");
        waitFor(() -> "One more doubt".equals(last(list).getMessage()));
        // An empty reply id marks a message that quotes nothing.
        assertEquals("", last(list).getReplyChatId());

        // Tapping the reply opens MessageDetailsActivity showing the quoted message and the reply,
        // with the reply under the logged-in username from MsbPref.
        row(list, "Thanks, got it").findViewById(R.id.sent_msg_lay).performClick();
        Intent details = nextStarted();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        MessageDetailsActivity screen = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        assertEquals("Ravi", texts(screen.findViewById(R.id.src_msg_name_tv)).get(0));
        assertEquals("Use the ratio rule", texts(screen.findViewById(R.id.src_msg_tv)).get(0));
        assertEquals("Asha", texts(screen.findViewById(R.id.reply_msg_name_tv)).get(0));
        assertEquals("Thanks, got it", texts(screen.findViewById(R.id.reply_msg_tv)).get(0));
    }

    @Test
    public void ownMessagesAreSelectedAndDeletedOnTheServerAndInTheList() {
        MainPage first = open();
        shown(first, "7");
        send(first, "Please delete me");
        // Waits until the server holds the message, then opens a fresh MainPage so the list loads
        // it from the server as id 10.
        waitFor(() -> post("chat/api/all_common_message_get.php", "{\"start_cnt\":\"1\"}").contains("Please delete me"));
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        RecyclerView list = shown(page, "10");

        // a received message is for replies, never for the delete selection
        row(list, "Which chapter first?").findViewById(R.id.receieve_msg_lay).performLongClick();
        // The long press on the own message enters delete mode: the title becomes Delete, the
        // delete action shows and the admin_chat action hides.
        row(list, "Please delete me").findViewById(R.id.sent_msg_lay).performLongClick();
        assertEquals("Delete", page.getSupportActionBar().getTitle());
        assertTrue(menu(page).findItem(R.id.action_delete).isVisible());
        assertFalse(menu(page).findItem(R.id.admin_chat).isVisible());
        // back leaves the delete mode, not the page
        page.onBackPressed();
        assertFalse(page.isFinishing());
        // The title returns to the page's own title.
        assertEquals("MagMe MSB", page.getSupportActionBar().getTitle());

        row(list, "Please delete me").findViewById(R.id.sent_msg_lay).performLongClick();
        shadowOf(page).clickMenuItem(R.id.action_delete);
        // Once the server confirms, the message leaves the list and the toolbar leaves delete
        // mode.
        waitFor(() -> "Chat deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ids(list).contains("10"));
        assertEquals("MagMe MSB", page.getSupportActionBar().getTitle());
        assertFalse(menu(page).findItem(R.id.action_delete).isVisible());
        // The other messages stay on the server, so only the selected one was deleted.
        String left = post("chat/api/all_common_message_get.php", "{\"start_cnt\":\"1\"}");
        assertFalse(left.contains("Please delete me"));
        assertTrue(left.contains("Which chapter first?"));
    }

    /**
     * Builds a chat push's data map, with the given chat id, room 1, sender id, a fixed date,
     * sender name, text and an empty path.
     */
    private static Map<String, String> push(String chatId, String userId, String text) {
        Map<String, String> data = new HashMap<>();
        data.put("chatid", chatId);
        data.put("chatroomid", "1");
        data.put("userid", userId);
        data.put("date", "12-10-2026 09:00 AM");
        data.put("uname", "Ravi");
        data.put("message", text);
        data.put("path", "");
        return data;
    }

    private static void deliver(Map<String, String> data) {
        // deliver reports whether the topic had a subscriber. The service intent it started is
        // then run by building MyFirebaseMessagingService with that intent and starting it.
        assertTrue(FirebaseMessaging.deliver(app(), "admin_chat", data));
        Intent started = shadowOf((Application) app()).getNextStartedService();
        Robolectric.buildService(MyFirebaseMessagingService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void aPushOnTheTopicShowsTheMessageWithASnackbar() {
        logIn("1", 2);
        // Keeps the controller so the activity can be paused later.
        ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class).setup();
        MainPage page = controller.get();
        RecyclerView list = shown(page, "7");
        // A push from user 1, the logged-in user, is left out of the list; the push from user 2 is
        // added and a New Message snackbar shows.
        deliver(push("30", "1", "My own echo"));
        deliver(push("31", "2", "Anyone there?"));
        waitFor(() -> "Anyone there?".equals(last(list).getMessage()));
        assertFalse(ids(list).contains("30"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("New Message"));

        // a paused tab has left the topic
        controller.pause();
        // With no subscriber, deliver returns false.
        assertFalse(FirebaseMessaging.deliver(app(), "admin_chat", push("32", "2", "Late")));
    }

    @Test
    public void aPushIntoAnEmptyChatShowsOnce() {
        // Deletes the seven starting messages on the server so the chat opens empty; allowchat is
        // set to yes beforehand.
        post("chat/api/delete_common_chat.php", "{\"chatid\":\"1,2,3,4,5,6,7\"}");
        app().getSharedPreferences("MsbPref", 0).edit().putString("allowchat", "yes").commit();
        MainPage page = open();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.chat_rv);
        View progress = page.findViewById(R.id.main_progress);
        // With no messages there is no id to wait for, so the wait is on the progress bar hiding
        // after the load.
        waitFor(() -> progress.getVisibility() == View.GONE);
        deliver(push("31", "2", "Anyone there?"));
        waitFor(() -> ids(list).contains("31"));
        // The pushed message appears exactly once in the previously empty list.
        assertEquals(Arrays.asList("31"), ids(list));
    }

    private void say(String userId, String text, String toChatId, String toText) {
        // Posts a message straight to the server as the given user, optionally replying to a chat
        // id and its text. The values are joined into the JSON as they are, so they must contain
        // no quotes.
        post("chat/api/common_one_message_send.php", "{\"userid\":\"" + userId + "\",\"msg\":\"" + text
                + "\",\"file\":\"\",\"replychatid\":\"" + toChatId + "\",\"replymessage\":\"" + toText + "\"}");
    }

    /** Scrolls to the top with the network down, then with it back: older messages come in. */
    private static void olderPageAfterAFailure(RecyclerView list, View progress) {
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the rows once the first load is over, to compare with the count after the retry.
        waitFor(() -> progress.getVisibility() == View.GONE);
        int loaded = ids(list).size();
        String root = System.getProperty("magme.server");
        // Points requests at port 1 on the local host so the next older-page request fails and
        // shows Req Failed.
        System.setProperty("magme.server", "http://127.0.0.1:1/");
        // Clears earlier toasts so the wait sees only the failure's toast.
        ShadowToast.reset();
        list.scrollToPosition(0);
        waitFor(() -> "Req Failed".equals(ShadowToast.getTextOfLatestToast()));
        // With the server root restored, scrolling to the bottom and back to the top asks for the
        // page again; the list grows only if the failed page did not stop further loading.
        System.setProperty("magme.server", root);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(0);
        waitFor(() -> ids(list).size() > loaded);
    }

    @Test
    public void olderMessagesLoadAgainAfterAPageFailedOnTheNetwork() {
        // more messages than a screen holds: 10 to 21
        for (int i = 0; i < 12; i++) {
            // Twelve messages from user 2 get ids 10 to 21.
            say("2", "More " + i, "", "");
        }
        MainPage page = open();
        olderPageAfterAFailure(shown(page, "21"), page.findViewById(R.id.main_progress));

        // The separate ChatActivity screen gets the same check, on the same chat and server.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_rv);
        waitFor(() -> ids(list).contains("21"));
        olderPageAfterAFailure(list, chat.findViewById(R.id.main_progress));
    }

    /**
     * The attach permissions, paired with a result that grants both storage permissions and denies
     * the camera in matching order, as passed to onRequestPermissionsResult below.
     */
    private static final String[] ATTACH_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int[] CAMERA_DENIED = {PackageManager.PERMISSION_GRANTED,
            PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};

    @Test
    public void aDeniedCameraKeepsThePhotoChooserShut() {
        // nothing granted yet: the user lets the app use the storage, not the camera
        logIn("1", 2);
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        shown(page, "7");
        page.findViewById(R.id.img_attach_fab).performClick();
        android.app.AlertDialog shownBefore = ShadowAlertDialog.getLatestAlertDialog();
        // In MainPage the result is handed to the ChatFragOne tab, not to the activity.
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatFragOne) {
                tab.onRequestPermissionsResult(124, ATTACH_PERMISSIONS, CAMERA_DENIED);
            }
        }
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertSame(shownBefore, ShadowAlertDialog.getLatestAlertDialog());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat.findViewById(R.id.img_attach_fab).performClick();
        shownBefore = ShadowAlertDialog.getLatestAlertDialog();
        // ChatActivity receives the result itself, and likewise opens no chooser.
        chat.onRequestPermissionsResult(124, ATTACH_PERMISSIONS, CAMERA_DENIED);
        assertSame(shownBefore, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A phone's media store that keeps nothing (its storage full, say). */
    public static class FullMediaStore extends FakeMediaStore {
        /**
         * Returning null from insert makes saving a camera photo into the media store fail.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void theChatScreenOpensOneSendDialogForAPickedImageAndNoneForAnImageNotStored() throws IOException {
        ChatActivity chat = openChatScreen();
        waitFor(() -> ids(chat.findViewById(R.id.chat_rv)).contains("7"));
        chat.findViewById(R.id.img_attach_fab).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        int before = ShadowDialog.getShownDialogs().size();
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedImage())));
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        // The first send dialog is dismissed so the next check sees no new one.
        sendDialog().dismiss();

        // Registers FullMediaStore under the media authority, so the camera photo cannot be
        // stored.
        Robolectric.setupContentProvider(FullMediaStore.class, "media");
        chat.findViewById(R.id.img_attach_fab).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The dialog shown before the result; it must still be the latest dialog afterwards.
        Dialog chooser = ShadowDialog.getLatestDialog();
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // The photo could not be saved, so a toast shows and no send dialog opens.
        assertEquals("Selected image not saved", ShadowToast.getTextOfLatestToast());
        assertSame(chooser, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRecycledRowShowsNoneOfItsLastMessage() {
        // Ravi, then Asha, reply to the question with its picture and to a plain answer: 10 to 13
        for (String userId : new String[]{"2", "1"}) {
            // Messages 10 and 12 quote the picture message 3; 11 and 13 quote the plain message 4.
            say(userId, "About the picture", "3", "How to solve this one?");
            say(userId, "About the rule", "4", "Use the ratio rule");
        }
        MainPage page = open();
        RecyclerView list = shown(page, "13");
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // and a message without its sender's id, as a page may bring one
        adapter.addMessage(new ChatMsgDetailsWithChatId("14", "1", null, "12-10-2026 09:00 AM", "", "Gone", "", "", "", "", "", ""));
        // a row bound again, as the list does with a row scrolled away, for each pair of messages
        for (String[] pair : new String[][]{{"10", "11"}, {"12", "13"}, {"14", "11"}}) {
            // Creates a holder of the first message's view type, binds it to that message, then
            // rebinds it to the second.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(ids(list).indexOf(pair[0])));
            adapter.bindViewHolder(holder, ids(list).indexOf(pair[0]));
            adapter.bindViewHolder(holder, ids(list).indexOf(pair[1]));
            // After the second bind the row must be visible and show no reply picture left from
            // the first. For example, 10 quotes the picture message 3, but 11 quotes plain message
            // 4, so the picture must hide; 14 has no sender id.
            assertEquals(View.VISIBLE, holder.itemView.getVisibility());
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.reply_msg_iv).getVisibility());
        }
    }
}
