/*
 * Reply envelope holding a status, a message and a list of FeedMaterialDetails taken from the JSON
 * key reslut.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedMatResponse {

    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    /**
     * Gson leaves this null when reslut is missing, so check it before looping over the materials.
     */
    @SerializedName("reslut")
    List<FeedMaterialDetails> feedMaterialDetails;

    public FeedMatResponse(String status, String message, List<FeedMaterialDetails> feedMaterialDetails) {
        this.status = status;
        this.message = message;
        this.feedMaterialDetails = feedMaterialDetails;
    }

    public List<FeedMaterialDetails> getFeedMaterialDetails() {
        return feedMaterialDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
