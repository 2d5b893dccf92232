/*
 * Status and message returned by a delete call. The class declares no constructor or setters, so
 * only Gson fills them.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class DeleteChatResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    private String status;
}
