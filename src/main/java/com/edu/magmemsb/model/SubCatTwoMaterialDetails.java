/*
 * Holds a second-level sub category's id, name, image path and total, all Strings set by Gson or
 * the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatTwoMaterialDetails {

    @SerializedName("id")
    private String id;

    @SerializedName("sub_cate2")
    private String subCateTwo;

    @SerializedName("img_path")
    private String imagPath;

    /**
     * Arrives as a String, so a total such as 12 must go through Integer.parseInt before
     * arithmetic, which throws on non-numeric text.
     */
    @SerializedName("total")
    private String total;

    public SubCatTwoMaterialDetails(String id, String subCateTwo, String imagPath, String total) {
        this.id = id;
        this.subCateTwo = subCateTwo;
        this.imagPath = imagPath;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public String getImagPath() {
        return imagPath;
    }

    public String getSubCateTwo() {
        return subCateTwo;
    }

    public String getTotal() {
        return total;
    }
}
