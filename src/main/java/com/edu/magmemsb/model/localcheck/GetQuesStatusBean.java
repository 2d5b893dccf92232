/*
 * Gson model of per-question state: which quiz and question it belongs to, the selected option,
 * and the review_later and visited values, all held as strings.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class GetQuesStatusBean {
    /**
     * review_later and visited arrive as strings, not booleans, so any test on them is a string
     * comparison.
     */
    @SerializedName("review_later")
    private String reviewLater;

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("selected_option")
    private String selectedOption;

    @SerializedName("quiz_id")
    private String quizId;

    @SerializedName("visited")
    private String visited;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getReviewLater() {
        return reviewLater;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public String getVisited() {
        return visited;
    }
}
