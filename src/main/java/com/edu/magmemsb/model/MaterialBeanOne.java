/*
 * Carries the same material keys as MaterialBean for Gson binding but has no date field. JSON
 * parsed into it keeps only the id, categories, name, image and file name, each set once and
 * exposed read-only.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class MaterialBeanOne {

    @SerializedName("id")
    private String id;

    @SerializedName("main_cate")
    private String mainCat;

    @SerializedName("sub_cate")
    private String subCat;

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("file_name")
    private String fileName;

   @SerializedName("sub_cate2")
    private String subCatTwo;

    /**
     * Takes the same eight arguments in the same order as the MaterialBean constructor, with
     * subCatTwo in fourth place.
     */
    public MaterialBeanOne(String id, String mainCat, String subCat, String subCatTwo, String name, String image, String fileName, String date) {
        this.id = id;
        this.mainCat = mainCat;
        this.subCat = subCat;
        this.subCatTwo=subCatTwo;
        this.name = name;
        this.image = image;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getMainCat() {
        return mainCat;
    }

    public String getName() {
        return name;
    }

    public String getSubCat() {
        return subCat;
    }

    public String getSubCatTwo() {
        return subCatTwo;
    }
}
