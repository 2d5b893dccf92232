/*
 * Holds one material item: id, name, description, feed, image, date and four category keys from
 * main_cate through sub_cate3, all kept as strings. An instance comes either from Gson or from the
 * ten-argument constructor. After that it is only read, through getters.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class FeedMaterialDetails {

    @SerializedName("id")
    String id;
    @SerializedName("material_name")
    String materialName;
    /**
     * The JSON key is description, while the Java field and getter keep their own spelling.
     * Renaming the Java side means updating every caller of getDesccription.
     */
    @SerializedName("description")
    String desccription;
    @SerializedName("feed")
    String feed;
    @SerializedName("image")
    String image;
    @SerializedName("date")
    String date;
    @SerializedName("main_cate")
    String mainCat;
    @SerializedName("sub_cate")
    String subCat;
    /**
     * sub_cate2 and sub_cate3 are further category keys after sub_cate. An item whose JSON lacks
     * them gets null in these fields.
     */
    @SerializedName("sub_cate2")
    String subCatTwo;
    @SerializedName("sub_cate3")
    String subCatThree;

    /**
     * Arguments follow the field order exactly: ten strings from id to subCatThree.
     */
    public FeedMaterialDetails(String id, String materialName, String desccription, String feed, String image, String date, String mainCat, String subCat, String subCatTwo, String subCatThree) {
        this.id = id;
        this.materialName = materialName;
        this.desccription = desccription;
        this.feed = feed;
        this.image = image;
        this.date = date;
        this.mainCat = mainCat;
        this.subCat = subCat;
        this.subCatTwo = subCatTwo;
        this.subCatThree = subCatThree;
    }

    public String getDate() {
        return date;
    }

    public String getDesccription() {
        return desccription;
    }

    public String getFeed() {
        return feed;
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

    public String getMaterialName() {
        return materialName;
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
