/*
 * Gson model of a response that holds a status, a message and a list of FavMatIdBean.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavMatIdGetResponse {
    /**
     * The list is read from the key spelled "reslut", matched exactly as written, and stays null
     * when the response lacks that key.
     */
    @SerializedName("reslut")
    private List<FavMatIdBean> results;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<FavMatIdBean> getResults() {
        return results;
    }

    /**
     * Returns the same list object as getResults, under a second name.
     */
    public List<FavMatIdBean> getFavMatIds() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
