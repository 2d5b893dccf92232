/*
 * Request body with a user id and main category; with no getters, its fields are read only when
 * Gson serializes it.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatOneReq {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("main_cate")
    private String mainCate;

    public SubCatOneReq(String userId, String mainCate) {
        this.userId = userId;
        this.mainCate = mainCate;
    }
}
