/*
 * Wraps a question-list reply: message and status strings plus a reslut array parsed into
 * GetQuesWithFields items. The setters let code build or adjust the same shape by hand.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionResponse {
    @SerializedName("message")
    private String message;

    /**
     * This is null rather than an empty list when the reply has no reslut key, so callers should
     * check it before iterating.
     */
    @SerializedName("reslut")
    private List<GetQuesWithFields> reslut;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<GetQuesWithFields> getReslut() {
        return reslut;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReslut(List<GetQuesWithFields> reslut) {
        this.reslut = reslut;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
