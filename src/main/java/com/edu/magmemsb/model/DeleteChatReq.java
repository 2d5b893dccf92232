/*
 * Request body carrying only a chat id under the key chatid. It has no getter.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class DeleteChatReq {
    @SerializedName("chatid")
    String chatId;

    public DeleteChatReq(String chatId) {
        this.chatId = chatId;
    }
}
