/*
 * Request body naming a main category, two sub category levels and a user id, all as Strings set
 * in the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatThreeReq {

    @SerializedName("main_cate")
    private String mainCate;

    @SerializedName("sub_cate")
    private String subCat;

    @SerializedName("sub_cate2")
    private String subCatTwo;

    @SerializedName("user_id")
    private String user_id;

    /**
     * Order is main, sub, second sub, user id; all are Strings, so a misordered call compiles and
     * sends values under the wrong keys.
     */
    public SubCatThreeReq(String mainCate, String subCat, String subCatTwo, String user_id) {
        this.mainCate = mainCate;
        this.subCat = subCat;
        this.subCatTwo = subCatTwo;
        this.user_id = user_id;
    }

    public String getMainCate() {
        return mainCate;
    }

    public String getSubCat() {
        return subCat;
    }

    public String getSubCatTwo() {
        return subCatTwo;
    }

    public String getUser_id() {
        return user_id;
    }
}
