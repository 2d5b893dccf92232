/*
 * Wraps status, message and a list of SubCatThreeMaterialDetails, filled by Gson from JSON or
 * built directly through the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCatThreeResponse {
    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    /**
     * Read from the key on the annotation; when that key is absent the getter returns null rather
     * than an empty list, so check before iterating.
     */
    @SerializedName("reslut")
    List<SubCatThreeMaterialDetails> subCatThreeMaterialDetails;

    public SubCatThreeResponse(String status, String message, List<SubCatThreeMaterialDetails> subCatThreeMaterialDetails) {
        this.status = status;
        this.message = message;
        this.subCatThreeMaterialDetails = subCatThreeMaterialDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<SubCatThreeMaterialDetails> getSubCatThreeMaterialDetails() {
        return subCatThreeMaterialDetails;
    }
}
