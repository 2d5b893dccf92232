/*
 * Reply carrying a status, a message and a list of ChatMsgDetails. Gson fills status and message
 * from keys of the same name, and the list from the key reslut.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatAddResponse {

    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    /**
     * Gson reads the key exactly as spelled here, so changing this annotation stops the list from
     * being filled and leaves it null.
     */
    @SerializedName("reslut")
    List<ChatMsgDetails> chatMsgDetails;

    public ChatAddResponse(String status, String message, List<ChatMsgDetails> chatMsgDetails) {
        this.status = status;
        this.message = message;
        this.chatMsgDetails = chatMsgDetails;
    }

    public List<ChatMsgDetails> getChatMsgDetails() {
        return chatMsgDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
