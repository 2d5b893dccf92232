/*
 * Request body for one chat message, holding userid, msg and file values that the constructor sets
 * and the getters return.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SendIndividualChatReq {

    /**
     * The key userid has no underscore and msg is shorter than the field name message, so the JSON
     * keys must be taken from the annotations, not from the Java names.
     */
    @SerializedName("userid")
    String userId;

    @SerializedName("msg")
    String message;

    @SerializedName("file")
    String file;

    public SendIndividualChatReq(String userId, String message, String file) {
        this.userId = userId;
        this.message = message;
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
