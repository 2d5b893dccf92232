/*
 * One subcategory entry from a reply, pairing an id with its sub_cate value. Getters and setters
 * cover both fields, so Gson or code can fill it.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuizSubCatDetails {

    @SerializedName("id")
    private String id;

    @SerializedName("sub_cate")
    private String subCate;


    public String getId() {
        return id;
    }

    public String getSubCate() {
        return subCate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubCate(String subCate) {
        this.subCate = subCate;
    }
}
