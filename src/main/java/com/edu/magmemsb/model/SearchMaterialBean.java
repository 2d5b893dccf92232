/*
 * One hit from a material search reply: id, material_name, img_path and up to three subcategory
 * levels, each bound to its key and exposed read-only.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SearchMaterialBean {

    @SerializedName("id")
    private String id;

    /**
     * The keys here differ from MaterialBean's: material_name and img_path instead of name and
     * image, so neither type can parse the other's JSON.
     */
    @SerializedName("material_name")
    private String materialName;

    @SerializedName("img_path")
    private String imgPath;

    @SerializedName("sub_cate")
    private String subCate;

    @SerializedName("sub_cate2")
    private String subCateTwo;

    /**
     * This type reads sub_cate3, while MaterialBean stops at sub_cate2.
     */
    @SerializedName("sub_cate3")
    private String subCateThree;

    public String getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getSubCate() {
        return subCate;
    }

    public String getSubCateTwo() {
        return subCateTwo;
    }

    public String getSubCateThree() {
        return subCateThree;
    }
}
