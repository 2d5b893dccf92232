/*
 * Turns a Firebase Cloud Messaging data message into a chat message object for listeners inside
 * the app. Messages from any other sender are logged and then dropped.
 */
package com.edu.magmemsb.helper;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edu.magmemsb.model.ChatMsgDetailsWithChatId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

// Hands a chat push (topic admin_chat) on to the chat screens as the "pushNotification" broadcast
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("push", "--" + remoteMessage.getFrom());
        // The match is exact, so only the sender string /topics/admin_chat passes. Putting the
        // constant first keeps a null sender from throwing.
        if ("/topics/admin_chat".equals(remoteMessage.getFrom())) {
            Map<String, String> data = remoteMessage.getData();
            // Each field is looked up by its data key. A missing key leaves that field null rather
            // than causing an error.
            ChatMsgDetailsWithChatId msg = new ChatMsgDetailsWithChatId(data.get("chatid"), data.get("chatroomid"), data.get("userid"),
                    data.get("date"), data.get("uname"), data.get("message"), data.get("profile"), data.get("path"),
                    data.get("replychatid"), data.get("replymessage"), data.get("repliedusername"), data.get("repliedpath"));
            Intent pushNotification = new Intent("pushNotification");
            // Receivers of the pushNotification action read the object from the message extra.
            pushNotification.putExtra("message", msg);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
        }
    }
}
