/*
 * Wraps a subcategory reply, parsing reslut into QuizSubCatDetails items next to the message and
 * status strings. The setters let code build the same shape directly.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizSubCatResponse {

    @SerializedName("message")
    private String message;

    /**
     * This is null rather than empty when the reply has no reslut key, so guard against it before
     * iterating.
     */
    @SerializedName("reslut")
    private List<QuizSubCatDetails> reslut;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<QuizSubCatDetails> getReslut() {
        return reslut;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReslut(List<QuizSubCatDetails> reslut) {
        this.reslut = reslut;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
