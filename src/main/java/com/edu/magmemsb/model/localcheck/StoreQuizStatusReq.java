/*
 * Request body describing one user's progress on one quiz. It carries the quiz's ids and
 * categories, its setup (question count, minutes, upload date) and its progress (remaining time,
 * stage, correct and wrong counts, time taken, last attended question). Every value is a string,
 * including the counts and times, and each is sent under the snake_case key in its SerializedName.
 * There are no getters, and the values are fixed once it is built.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class StoreQuizStatusReq {
    @SerializedName("quiz_id")
    private String quizId;

    @SerializedName("quiz_cat")
    private String quizCat;

    @SerializedName("quiz_sub_cate")
    private String quizSubCat;

    @SerializedName("quiz_title")
    private String quizTitle;

    @SerializedName("no_of_ques")
    private String noOfQues;

    @SerializedName("minutes")
    private String minutes;

    @SerializedName("upload_date")
    private String uploadDate;

    @SerializedName("remain_time")
    private String remainTime;

    @SerializedName("quiz_stage")
    private String quizStage;

    @SerializedName("correct_cnt")
    private String correctCnt;

    @SerializedName("wrong_cnt")
    private String wrongCnt;

    @SerializedName("time_taken")
    private String timeTaken;

    @SerializedName("last_attend_ques")
    private String lastAttendQues;

    @SerializedName("sub_cat_name")
    private String subCatName;

    @SerializedName("user_id")
    private String userId;

    /**
     * The fifteen string arguments follow the field order. The compiler cannot catch a swap
     * between neighbours of the same type, such as correctCnt and wrongCnt, or remainTime and
     * timeTaken.
     */
    public StoreQuizStatusReq(String quizId, String quizCat, String quizSubCat, String quizTitle, String noOfQues, String minutes, String uploadDate, String remainTime, String quizStage, String correctCnt, String wrongCnt, String timeTaken, String lastAttendQues, String subCatName, String userId) {
        this.quizId = quizId;
        this.quizCat = quizCat;
        this.quizSubCat = quizSubCat;
        this.quizTitle = quizTitle;
        this.noOfQues = noOfQues;
        this.minutes = minutes;
        this.uploadDate = uploadDate;
        this.remainTime = remainTime;
        this.quizStage = quizStage;
        this.correctCnt = correctCnt;
        this.wrongCnt = wrongCnt;
        this.timeTaken = timeTaken;
        this.lastAttendQues = lastAttendQues;
        this.subCatName = subCatName;
        this.userId = userId;
    }
}
