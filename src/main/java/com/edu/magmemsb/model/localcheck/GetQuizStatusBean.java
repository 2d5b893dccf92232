/*
 * Gson model of one quiz's saved state. It holds the quiz id, category and sub-category, minutes,
 * stage, question count, last attended question, time taken and remaining, correct and wrong
 * counts, and upload date.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class GetQuizStatusBean {
    @SerializedName("quiz_id")
    private String quizId;

    @SerializedName("quiz_cat")
    private String quizCat;

    @SerializedName("quiz_sub_cate")
    private String quizSubCate;

    @SerializedName("sub_cat_name")
    private String subCatName;

    /**
     * Every numeric value, this one included, arrives as a String, so callers must parse it. For
     * example, Integer.parseInt("12") gives 12, while a null value or a non-numeric one throws.
     */
    @SerializedName("minutes")
    private String minutes;

    @SerializedName("quiz_stage")
    private String quizStage;

    @SerializedName("no_of_ques")
    private String noOfQues;

    /**
     * last_attend_ques is kept as sent. This class does no check that it is within no_of_ques.
     */
    @SerializedName("last_attend_ques")
    private String lastAttendQues;

    @SerializedName("time_taken")
    private String timeTaken;

    @SerializedName("remain_time")
    private String remainTime;

    /**
     * correct_cnt and wrong_cnt are separate strings, and nothing here checks their sum against
     * no_of_ques.
     */
    @SerializedName("correct_cnt")
    private String correctCnt;

    @SerializedName("wrong_cnt")
    private String wrongCnt;

    @SerializedName("upload_date")
    private String uploadDate;

    public String getCorrectCnt() {
        return correctCnt;
    }

    public String getLastAttendQues() {
        return lastAttendQues;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getNoOfQues() {
        return noOfQues;
    }

    public String getQuizCat() {
        return quizCat;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQuizStage() {
        return quizStage;
    }

    public String getQuizSubCate() {
        return quizSubCate;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public String getWrongCnt() {
        return wrongCnt;
    }
}
