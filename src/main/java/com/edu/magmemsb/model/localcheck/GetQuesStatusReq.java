/*
 * Request body that asks for question state by user_id and quiz_id. Both values are fixed at
 * construction and have no getters.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class GetQuesStatusReq {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("quiz_id")
    private String quizId;

    public GetQuesStatusReq(String userId, String quizId) {
        this.userId = userId;
        this.quizId = quizId;
    }
}
