/*
 * Reads a status and message from a JSON reply; both stay null when the reply omits their keys.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class UpdateImageResponse {

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
