/*
 * Holds one question's saved state within a quiz and cannot be changed after construction. The
 * ids, the visited and review-later flags and the chosen option are strings, and attended is an
 * int. Changing any value means building a new instance.
 */
package com.edu.magmemsb.model.localcheck;

// one stored answer (a questionstatus row) waiting to be uploaded
public class StoreQuizStatusAsBean {
    private String quizId;
    private String visited;
    private String questionId;
    private String reviewLater;
    private String selectedOption;
    /**
     * The only numeric field; the others keep whatever string form they were stored in.
     */
    private int attended;

    public StoreQuizStatusAsBean(String quizId, String visited, String questionId, String reviewLater, String selectedOption, int attended) {
        this.quizId = quizId;
        this.visited = visited;
        this.questionId = questionId;
        this.reviewLater = reviewLater;
        this.selectedOption = selectedOption;
        this.attended = attended;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getVisited() {
        return visited;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getReviewLater() {
        return reviewLater;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public int getAttended() {
        return attended;
    }
}
