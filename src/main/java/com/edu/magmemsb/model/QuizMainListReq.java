/*
 * Request body that sends only a category as cate_name, with a getter to read it back.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizMainListReq {

    @SerializedName("cate_name")
    String catName;

    public QuizMainListReq(String catName) {
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }
}
