/*
 * Holds one chat message record from a server JSON reply, filled by Gson from the key named on
 * each field and read back only through getters. Fields typed Object accept any JSON value, so
 * their getters need a type check before any cast.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SendMsgResponse {

    @SerializedName("date")
    private String date;

    /**
     * Typed Object, so Gson with default settings stores a JSON string as String, a number as
     * Double, an object as a map and null as null.
     */
    @SerializedName("repliedpath")
    private Object repliedPath;

    @SerializedName("path")
    private String path;

    @SerializedName("replymessage")
    private Object replyMessage;

    @SerializedName("chatid")
    private String chatId;

    @SerializedName("uname")
    private Object uname;

    @SerializedName("replychatid")
    private Object replyChatId;

    @SerializedName("profile")
    private Object profile;

    @SerializedName("repliedusername")
    private Object repliedUsername;

    @SerializedName("message")
    private String message;

    @SerializedName("userid")
    private Object userId;

    @SerializedName("chatroomid")
    private String chatRoomId;

    public String getChatId() {
        return chatId;
    }

    public String getChatRoomId() {
        return chatRoomId;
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

    public Object getProfile() {
        return profile;
    }

    public Object getRepliedPath() {
        return repliedPath;
    }

    public Object getRepliedUsername() {
        return repliedUsername;
    }

    public Object getReplyChatId() {
        return replyChatId;
    }

    public Object getReplyMessage() {
        return replyMessage;
    }

    public Object getUname() {
        return uname;
    }

    public Object getUserId() {
        return userId;
    }
}
