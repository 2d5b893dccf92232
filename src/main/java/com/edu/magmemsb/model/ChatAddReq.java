/*
 * Request body pairing a user id with a chat name, which Gson writes under the JSON keys userid
 * and chat_name.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ChatAddReq {

    @SerializedName("userid")
    String userId;
    @SerializedName("chat_name")
    String chatName;

    public ChatAddReq(String userId, String chatName) {
        this.userId = userId;
        this.chatName = chatName;
    }

    public String getChatName() {
        return chatName;
    }

    public String getUserId() {
        return userId;
    }
}
