/*
 * Request for one user's chat, sending userid together with the same start_cnt string that
 * GetCommonChatReq sends on its own.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class GetIndividualChatReq {

    @SerializedName("userid")
    String userId;
    @SerializedName("start_cnt")
    String startCnt;

    public GetIndividualChatReq(String userId, String startCnt) {
        this.userId = userId;
        this.startCnt = startCnt;
    }

    public String getStartCnt() {
        return startCnt;
    }

    public String getUserId() {
        return userId;
    }
}
