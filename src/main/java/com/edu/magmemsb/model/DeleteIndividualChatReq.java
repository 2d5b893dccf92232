/*
 * Delete request naming a chat id together with its chat room id, serialized as chatid and
 * chatroomid. It has no getters.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class DeleteIndividualChatReq {
    @SerializedName("chatid")
    String chatId;
    @SerializedName("chatroomid")
    String chatRoomId;

    public DeleteIndividualChatReq(String chatId, String chatRoomId) {
        this.chatId = chatId;
        this.chatRoomId = chatRoomId;
    }
}
