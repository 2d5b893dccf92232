/*
 * Wraps a feed-material reply: the reslut array becomes a list of QuizFeedMatDetails next to the
 * message and status strings. There are no setters, so only parsing fills it.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizFeedMatResponse {

    @SerializedName("reslut")
    private List<QuizFeedMatDetails> result;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<QuizFeedMatDetails> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
