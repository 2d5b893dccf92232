/*
 * Reads the status and message strings from a score update reply.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ScoreUpdateResponse {

    /**
     * firstValue and secondValue have no annotation and no setter. Under Gson's default naming
     * they are filled only when the JSON keys match their Java names.
     */
    String firstValue;
    String secondValue;

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
