/*
 * Status and message returned for an enquiry, filled by Gson from the keys status and message.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class EnqiryResponse {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
