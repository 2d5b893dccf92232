/*
 * Request sending a quiz id, an email id and a score as strings under quiz_id, emailid and score.
 * Fields are interleaved with their getters, but Gson maps by annotation, so that layout does not
 * affect the JSON.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class GetGlobalRankReq {
    @SerializedName("quiz_id")
    private String quizId;

    public String getQuizId() {
        return quizId;
    }

    public String getEmailId() {
        return emailId;
    }

    @SerializedName("emailid")
    private String emailId;

    public String getScore() {
        return score;
    }

    @SerializedName("score")
    private String score;

    public GetGlobalRankReq(String quizId, String emailId,String score) {
        this.quizId = quizId;
        this.emailId = emailId;
        this.score = score;
    }
}
