/*
 * Holds one material id read from the JSON key material_id. It has no constructor or setter.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class GetReadMatBean {
    @SerializedName("material_id")
    private String materialId;

    public String getMaterialId() {
        return materialId;
    }
}
