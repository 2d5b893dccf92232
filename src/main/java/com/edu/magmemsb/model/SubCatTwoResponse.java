/*
 * Wraps status, message and a list of SubCatTwoMaterialDetails, filled by Gson from JSON or built
 * directly through the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCatTwoResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    /**
     * Read from the key on the annotation; when that key is absent the getter below returns null
     * rather than an empty list, so check before iterating.
     */
    @SerializedName("reslut")
    List<SubCatTwoMaterialDetails> subCatTwoMaterialDetails;

    public SubCatTwoResponse(String status, String message, List<SubCatTwoMaterialDetails> subCatTwoMaterialDetails) {
        this.status = status;
        this.message = message;
        this.subCatTwoMaterialDetails = subCatTwoMaterialDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<SubCatTwoMaterialDetails> getSubCatTwoMaterialDetails() {
        return subCatTwoMaterialDetails;
    }

}
