/*
 * Request body with four fields: the user and a category path down to the second subcategory. The
 * fields are sent under the snake_case keys in SerializedName, fixed in the constructor, and have
 * no getters.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatThreeCountReq {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("main_cate")
    private String mainCate;
    @SerializedName("sub_cate")
    private String subCate;
    @SerializedName("sub_cate2")
    private String subCateTwo;

    public SubCatThreeCountReq(String userId, String mainCate, String subCate, String subCateTwo) {
        this.userId = userId;
        this.mainCate = mainCate;
        this.subCate = subCate;
        this.subCateTwo = subCateTwo;
    }
}
