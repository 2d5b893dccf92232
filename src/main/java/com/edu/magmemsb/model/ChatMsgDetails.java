/*
 * Holds one chat message: who posted it (userid, uname, profile), its date, its text and a path,
 * each stored as a string under the annotated JSON keys. It is Serializable, so a whole message
 * can be passed on through Java serialization.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMsgDetails implements Serializable {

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

    public ChatMsgDetails(String userId, String date, String uName, String message, String profile, String path) {
        this.userId = userId;
        this.date = date;
        this.uName = uName;
        this.message = message;
        this.profile = profile;
        this.path = path;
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

    public String getUserId() {
        return userId;
    }

    /**
     * The getter is spelled getuName with a lowercase u after get, matching the field uName, and
     * callers must use that spelling.
     */
    public String getuName() {
        return uName;
    }
}
