/*
 * Request body for a quiz's answer data: user_id, quiz_id and a Gson JsonArray sent under fdata.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class QuesStatusSaveReq {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("quiz_id")
    private String quizId;

    /**
     * The JsonArray is written into the body as it is, so its element layout is whatever the
     * caller built.
     */
    @SerializedName("fdata")
    private JsonArray answerData;

    public QuesStatusSaveReq(String userId, String quizId, JsonArray answerData) {
        this.userId = userId;
        this.quizId = quizId;
        this.answerData = answerData;
    }
}
