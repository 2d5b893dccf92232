/*
 * Single-field request body that sends the user id under the key user_id.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class UserIdReq {
    @SerializedName("user_id")
    private String userId;

    public UserIdReq(String userId) {
        this.userId = userId;
    }
}
