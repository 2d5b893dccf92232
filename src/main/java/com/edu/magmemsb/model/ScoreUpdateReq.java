/*
 * Request body sending a user's score as user_id and score strings. With no getters, the values
 * are only read when the body is serialized.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ScoreUpdateReq {

    @SerializedName("user_id")
    String userId;
    @SerializedName("score")
    String score;

    public ScoreUpdateReq(String userId, String score) {
        this.userId = userId;
        this.score = score;
    }
}
