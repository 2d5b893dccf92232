/*
 * One count-and-rank pair, both strings, read by Gson from the keys count and rank.
 * GetGlobalRankResponse returns a list of these.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class GetGlobalRankCount {
    @SerializedName("count")
    String count;
    @SerializedName("rank")
    String rank;

    public GetGlobalRankCount(String count, String rank) {
        this.count = count;
        this.rank = rank;
    }

    public String getCount() {
        return count;
    }

    public String getRank() {
        return rank;
    }
}
