/*
 * Holds one material id, mapped to the JSON key material_id. FavMatIdGetResponse deserializes a
 * list of these.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class FavMatIdBean {
    @SerializedName("material_id")
    private String materialId;

    public FavMatIdBean(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialId() {
        return materialId;
    }
}
