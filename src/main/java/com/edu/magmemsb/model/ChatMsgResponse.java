/*
 * Reply envelope with status, message and a list read from the JSON key reslut. Despite the getter
 * name, the list holds SendMsgResponse items, not ChatMsgDetails.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatMsgResponse {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    /**
     * Gson leaves this list null when reslut is absent, so callers must check before iterating.
     */
    @SerializedName("reslut")
    List<SendMsgResponse> chatMsgDetails;

    public ChatMsgResponse(String status, String message, List<SendMsgResponse> chatMsgDetails) {
        this.status = status;
        this.message = message;
        this.chatMsgDetails = chatMsgDetails;
    }

    public List<SendMsgResponse> getChatMsgDetails() {
        return chatMsgDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
