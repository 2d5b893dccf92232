/*
 * Describes one quiz in a list reply: id, category, quiz type, question counts, duration,
 * subcategory id and name, and creation time, each bound to a snake_case key. Every field has a
 * getter and a setter, so the object can be parsed by Gson or assembled in code.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizListDetails {

    /**
     * Unlike QuizFeedMatDetails, this type carries the quiz id.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("cate_name")
    private String cateName;

    @SerializedName("quiz_type")
    private String quizType;

    /**
     * Both question counts are strings, so a caller comparing them as numbers must parse them
     * first.
     */
    @SerializedName("no_of_questions")
    private String noOfQuestions;

    /**
     * This is read from durations, plural, so a reply that sends duration leaves it null.
     */
    @SerializedName("durations")
    private String durations;

    @SerializedName("added_questions")
    private String addedQuestions;

    @SerializedName("sub_cate")
    private String subCate;

    @SerializedName("sub_category_name")
    private String subCategoryName;

    /**
     * This is read from create_at, not created_at, so the key must match exactly.
     */
    @SerializedName("create_at")
    private String createAt;

    public String getAddedQuestions() {
        return addedQuestions;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDurations() {
        return durations;
    }

    public String getId() {
        return id;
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

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public void setId(String id) {
        this.id = id;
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
