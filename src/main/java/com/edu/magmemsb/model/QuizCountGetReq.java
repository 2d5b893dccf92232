/*
 * Request body carrying user_id and main_cate. Both are set once by the constructor and have no
 * getters, so they are only read when Gson serializes them.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizCountGetReq {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("main_cate")
    private String mainCat;

    public QuizCountGetReq(String userId, String mainCat) {
        this.userId = userId;
        this.mainCat = mainCat;
    }
}
