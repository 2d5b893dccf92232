/*
 * Gson request body pairing a user id with a material id, under the keys user_id and material_id.
 * Both values are set only through the constructor.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class DeleteFavReq {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("material_id")
    private String materialId;

    public DeleteFavReq(String userId, String materialId) {
        this.userId = userId;
        this.materialId = materialId;
    }
}
