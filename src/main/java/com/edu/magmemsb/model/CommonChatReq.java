/*
 * Outgoing chat message: sender id, text, an attached file string, and the id and text of a
 * message being replied to. Gson writes them under the keys userid, msg, file, replychatid and
 * replymessage.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class CommonChatReq {

    @SerializedName("userid")
    String userId;
    @SerializedName("msg")
    String msg;
    @SerializedName("file")
    String file;
    @SerializedName("replychatid")
    String replyChatId;
    @SerializedName("replymessage")
    String replyMessage;

    /**
     * The reply id and reply text go out together and use the same keys, replychatid and
     * replymessage, that ChatMsgDetailsWithChatId reads back.
     */
    public CommonChatReq(String userId, String msg, String file, String replyChatId, String replyMessage) {
        this.userId = userId;
        this.msg = msg;
        this.file = file;
        this.replyChatId = replyChatId;
        this.replyMessage = replyMessage;
    }

    public String getFile() {
        return file;
    }

    public String getMsg() {
        return msg;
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
}
