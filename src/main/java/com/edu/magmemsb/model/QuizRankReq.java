/*
 * Request body that reports a score for one quiz and one user, sent as score, quiz_id and emailid.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizRankReq {

    /**
     * The score is sent as a string, so the caller must format the number.
     */
    @SerializedName("score")
    private String score;

    @SerializedName("quiz_id")
    private String quizId;

    /**
     * This key is emailid with no underscore, unlike the snake_case keys beside it.
     */
    @SerializedName("emailid")
    private String emailId;

    public QuizRankReq(String score, String quizId, String emailId) {
        this.score = score;
        this.quizId = quizId;
        this.emailId = emailId;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getScore() {
        return score;
    }
}
