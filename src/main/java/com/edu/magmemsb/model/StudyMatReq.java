/*
 * Builds a study material request body with a main category and three levels of sub category, all
 * set in the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class StudyMatReq {

    /**
     * An int, so Gson writes a bare number: mainCate 3 becomes "main_cate":3, whereas the requests
     * with a String main category send "3".
     */
    @SerializedName("main_cate")
    private int mainCate;

    @SerializedName("sub_cate")
    private String subCat;

    @SerializedName("sub_cate2")
    private String subCatTwo;

    @SerializedName("sub_cate3")
    private String subCatThree;

    public StudyMatReq(int mainCate, String subCat, String subCatTwo, String subCatThree) {
        this.mainCate = mainCate;
        this.subCat = subCat;
        this.subCatTwo = subCatTwo;
        this.subCatThree = subCatThree;
    }

    public int getMainCate() {
        return mainCate;
    }

    public String getSubCat() {
        return subCat;
    }

    public String getSubCatThree() {
        return subCatThree;
    }

    public String getSubCatTwo() {
        return subCatTwo;
    }
}
