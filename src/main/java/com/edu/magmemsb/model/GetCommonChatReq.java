/*
 * Request holding only a start_cnt string, given in the constructor and never read back here.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class GetCommonChatReq {
    @SerializedName("start_cnt")
    String startCnt;

    public GetCommonChatReq(String startCnt) {
        this.startCnt = startCnt;
    }
}
