/*
 * Request body that asks for the subcategories of one category, sent under cate_name and set once
 * by the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizSubCatReq {

    @SerializedName("cate_name")
    private String cateName;

    public QuizSubCatReq(String cateName) {
        this.cateName = cateName;
    }

    public String getCateName() {
        return cateName;
    }
}
