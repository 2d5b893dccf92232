/*
 * Single-field request body. Its key is userid, without the underscore that UserIdReq uses.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class UserIdProfilePicReq {
    @SerializedName("userid")
    private String userId;

    public UserIdProfilePicReq(String userId) {
        this.userId = userId;
    }
}
