/*
 * Parses a count reply along with its message and status strings.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizCntResponse {

    /**
     * The reslut value is bound to an int, so it must be numeric. If the key is absent, the count
     * stays 0.
     */
    @SerializedName("reslut")
    private int count;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }
}
