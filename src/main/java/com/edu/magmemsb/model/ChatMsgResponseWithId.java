/*
 * Same envelope shape as the other chat responses, but the reslut list holds
 * ChatMsgDetailsWithChatId. Each message therefore arrives with its chat id, room id and reply
 * fields.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatMsgResponseWithId {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    /**
     * If the reslut key is missing, Gson leaves this list null rather than empty.
     */
    @SerializedName("reslut")
    List<ChatMsgDetailsWithChatId> chatMsgDetails;

    public ChatMsgResponseWithId(String status, String message, List<ChatMsgDetailsWithChatId> chatMsgDetails) {
        this.status = status;
        this.message = message;
        this.chatMsgDetails = chatMsgDetails;
    }

    public List<ChatMsgDetailsWithChatId> getChatMsgDetails() {
        return chatMsgDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
