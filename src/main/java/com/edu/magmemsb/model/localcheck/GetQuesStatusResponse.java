/*
 * Gson model of a response that wraps a status, a message and a list of GetQuesStatusBean entries.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetQuesStatusResponse {
    /**
     * Read from the key "reslut" exactly as spelled. It stays null when the response does not
     * include it.
     */
    @SerializedName("reslut")
    private List<GetQuesStatusBean> results;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<GetQuesStatusBean> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
