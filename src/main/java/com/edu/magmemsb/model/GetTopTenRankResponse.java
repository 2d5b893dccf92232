/*
 * Status, message and a list of TopTenRankItem, filled only by Gson. The list comes from the JSON
 * key re2, not reslut as in the other envelopes here.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTopTenRankResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public List<TopTenRankItem> getTopTenRankItems() {
        return topTenRankItems;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("re2")
    private List<TopTenRankItem> topTenRankItems;

    @SerializedName("status")
    private String status;
}
