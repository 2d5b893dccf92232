/*
 * Holds one quiz's catalogue data (category, subcategory, title, question count, minutes and
 * upload date) and the user's progress on it (remaining time, stage, last attended question,
 * correct and wrong counts, and time taken), plus an int sync flag. The constructor sets every
 * field. setQuizDetails later rewrites all of them except quizId and quizTitle, which keeps the
 * quiz's identity fixed while its progress changes.
 */
package com.edu.magmemsb.model;

public class QuizDetails {

    String quizId;
    String quizCat;
    String quizSubCat;
    String quizTitle;
    /**
     * Counts and times are stored as strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    String noOfQues;
    String minutes;
    String quizUploadDate;
    String remainTime;
    String quizStage;
    String lastAttendQues;
    String correctAnsCnt;
    String wrongAnsCnt;
    String timeTaken;
    String quizSubCatName;
    int synced;

    /**
     * In this argument list lastAttendQues comes after timeTaken near the end, not beside
     * quizStage as in the field list. A caller passing values in field order would put the wrong
     * values in several fields.
     */
    public QuizDetails(String quizId, String quizCat, String quizSubCat, String quizTitle
            , String noOfQues, String minutes, String quizUploadDate
            , String remainTime, String quizStage,String correctAnsCnt
            ,String wrongAnsCnt,String timeTaken,String lastAttendQues,String quizSubCatName,int synced) {
        this.quizId = quizId;
        this.quizCat = quizCat;
        this.quizSubCat = quizSubCat;
        this.quizTitle = quizTitle;
        this.noOfQues = noOfQues;
        this.minutes = minutes;
        this.quizUploadDate = quizUploadDate;
        this.remainTime=remainTime;
        this.quizStage = quizStage;
        this.lastAttendQues=lastAttendQues;
        this.correctAnsCnt=correctAnsCnt;
        this.wrongAnsCnt=wrongAnsCnt;
        this.timeTaken=timeTaken;
        this.quizSubCatName=quizSubCatName;
        this.synced=synced;
    }

    public String getCorrectAnsCnt() {
        return correctAnsCnt;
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

    public String getQuizSubCat() {
        return quizSubCat;
    }

    public String getQuizSubCatName() {
        return quizSubCatName;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public String getQuizUploadDate() {
        return quizUploadDate;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public int getSynced() {
        return synced;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public String getWrongAnsCnt() {
        return wrongAnsCnt;
    }

    /**
     * Updates the quiz in place. The parameters start at quizCat because quizId and quizTitle are
     * left unchanged, and lastAttendQues again follows timeTaken.
     */
    public void setQuizDetails(String quizCat,String quizSubCat,String noOfQues,String minutes,String quizUploadDate,String remainTime,String quizStage,String correctAnsCnt, String wrongAnsCnt, String timeTaken,String lastAttendQues,String quizSubCatName,int synced){
        this.quizCat = quizCat;
        this.quizSubCat = quizSubCat;
        this.noOfQues = noOfQues;
        this.minutes = minutes;
        this.quizUploadDate = quizUploadDate;
        this.remainTime=remainTime;
        this.quizStage = quizStage;
        this.lastAttendQues=lastAttendQues;
        this.correctAnsCnt=correctAnsCnt;
        this.wrongAnsCnt=wrongAnsCnt;
        this.timeTaken=timeTaken;
        this.quizSubCatName=quizSubCatName;
        this.quizSubCatName=quizSubCatName;
        this.synced=synced;
    }
}
