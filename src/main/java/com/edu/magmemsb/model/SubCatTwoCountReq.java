/*
 * Same shape as SubCatThreeCountReq without sub_cate2: user, main category and subcategory, set in
 * the constructor and only serialised.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatTwoCountReq {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("main_cate")
    private String mainCate;
    @SerializedName("sub_cate")
    private String subCate;

    public SubCatTwoCountReq(String userId, String mainCate, String subCate) {
        this.userId = userId;
        this.mainCate = mainCate;
        this.subCate = subCate;
    }
}
