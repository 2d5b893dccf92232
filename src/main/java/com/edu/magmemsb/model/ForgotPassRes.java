/*
 * Status and message read from the JSON keys with the same names; there are getters only.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ForgotPassRes {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
