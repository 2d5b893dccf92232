package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

/*
* Get quiz feed material requst model class
*
* */
public class QuizFeedMatReq {

    /**
     * Only "cate_name" is sent, and it has no getter.
     */
    @SerializedName("cate_name")
    String cateName;

    public QuizFeedMatReq(String cateName) {
        this.cateName = cateName;
    }
}
