/*
 * Holds a third-level sub category's id, name and image path as Strings, set by Gson or the
 * constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatThreeMaterialDetails {

    @SerializedName("id")
    private String id;

    @SerializedName("sub_cate3")
    private String subCateThree;

    /**
     * Mapped from the key img_path, unlike the image key used by the study material classes.
     */
    @SerializedName("img_path")
    private String imagPath;

    public SubCatThreeMaterialDetails(String id, String subCateThree, String imagPath) {
        this.id = id;
        this.subCateThree = subCateThree;
        this.imagPath = imagPath;
    }

    public String getId() {
        return id;
    }

    public String getImagPath() {
        return imagPath;
    }

    public String getSubCateThree() {
        return subCateThree;
    }
}
