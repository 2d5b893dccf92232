/*
 * Request body that selects quizzes by category and subcategory, sent as cate_name and sub_cate;
 * both values are fixed at construction.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizListReq {

    @SerializedName("cate_name")
    String catName;

    @SerializedName("sub_cate")
    String subCate;

    public QuizListReq(String catName, String subCate) {
        this.catName = catName;
        this.subCate = subCate;
    }

    public String getCatName() {
        return catName;
    }

    public String getSubCate() {
        return subCate;
    }
}
