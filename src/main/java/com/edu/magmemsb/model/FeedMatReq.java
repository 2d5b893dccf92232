/*
 * Request naming a main category and a sub category, written under main_cate and sub_cate.
 * FeedMaterialDetails reads the same two keys back.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class FeedMatReq {

    @SerializedName("main_cate")
    String mainCate;
    @SerializedName("sub_cate")
    String subCate;

    public FeedMatReq(String mainCate, String subCate) {
        this.mainCate = mainCate;
        this.subCate = subCate;
    }

    public String getMainCate() {
        return mainCate;
    }

    public String getSubCate() {
        return subCate;
    }
}
