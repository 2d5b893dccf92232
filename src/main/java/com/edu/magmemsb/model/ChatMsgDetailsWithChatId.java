/*
 * Chat message record carrying its own chat id and chat room id. It also holds the sender fields
 * of ChatMsgDetails and four reply fields with the id, text, sender name and path of the message
 * being answered. Gson maps every field from the key in its annotation, and the class is
 * Serializable.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMsgDetailsWithChatId implements Serializable{
    @SerializedName("chatid")
    String chatid;
    @SerializedName("chatroomid")
    String chatroomid;
    @SerializedName("userid")
    String userId;
    @SerializedName("date")
    String date;
    @SerializedName("uname")
    String uName;
    @SerializedName("message")
    String message;
    @SerializedName("profile")
    String profile;
    @SerializedName("path")
    String path;
    /**
     * The four reply fields describe another message rather than this one. Gson leaves any of them
     * null when its key is missing from the JSON.
     */
    @SerializedName("replychatid")
    String replyChatId;
    @SerializedName("replymessage")
    String replyMessage;
    @SerializedName("repliedusername")
    String repliedUserName;
    @SerializedName("repliedpath")
    String repliedPath;

    /**
     * Takes twelve strings in the same order as the fields: identity first, then sender, date,
     * text, profile and path, and the four reply values last. Swapping two adjacent strings
     * compiles but stores them in the wrong fields.
     */
    public ChatMsgDetailsWithChatId(String chatid, String chatroomid, String userId, String date, String uName, String message, String profile, String path, String replyChatId, String replyMessage, String repliedUserName, String repliedPath) {
        this.chatid = chatid;
        this.chatroomid = chatroomid;
        this.userId = userId;
        this.date = date;
        this.uName = uName;
        this.message = message;
        this.profile = profile;
        this.path = path;
        this.replyChatId = replyChatId;
        this.replyMessage = replyMessage;
        this.repliedUserName = repliedUserName;
        this.repliedPath = repliedPath;
    }

    public String getChatid() {
        return chatid;
    }

    public String getChatroomid() {
        return chatroomid;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }

    public String getProfile() {
        return profile;
    }

    public String getRepliedPath() {
        return repliedPath;
    }

    public String getRepliedUserName() {
        return repliedUserName;
    }

    public String getReplyChatId() {
        return replyChatId;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getUserId() {
        return userId;
    }

    public String getuName() {
        return uName;
    }
}
