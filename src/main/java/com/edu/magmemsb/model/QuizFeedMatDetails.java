/*
 * Describes one quiz feed item from a JSON reply: category, quiz type, question count, duration,
 * added questions, subcategory id and name, feed text and creation time, each bound to its
 * snake_case key. Every field has a getter and a setter, so the same object can be parsed by Gson
 * or filled in by hand.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizFeedMatDetails {

    @SerializedName("cate_name")
    private String cateName;

    @SerializedName("quiz_type")
    private String quizType;

    /**
     * Question counts arrive as strings and must be parsed before any arithmetic between
     * no_of_questions and added_questions.
     */
    @SerializedName("no_of_questions")
    private String noOfQuestions;

    /**
     * This type reads the key duration, while QuizListDetails reads durations, so the two types
     * cannot share one JSON shape for this value.
     */
    @SerializedName("duration")
    private String duration;

    @SerializedName("added_questions")
    private String addedQuestions;

    @SerializedName("sub_cate")
    private String subCate;

    @SerializedName("sub_category_name")
    private String subCategoryName;
    @SerializedName("feed")
    private String feed;

    /**
     * The timestamp key here is created_at, while QuizListDetails uses create_at.
     */
    @SerializedName("created_at")
    private String createdAt;

    public String getAddedQuestions() {
        return addedQuestions;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDuration() {
        return duration;
    }

    public String getFeed() {
        return feed;
    }

    public String getNoOfQuestions() {
        return noOfQuestions;
    }

    public String getQuizType() {
        return quizType;
    }

    public String getSubCate() {
        return subCate;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setAddedQuestions(String addedQuestions) {
        this.addedQuestions = addedQuestions;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public void setNoOfQuestions(String noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public void setSubCate(String subCate) {
        this.subCate = subCate;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
