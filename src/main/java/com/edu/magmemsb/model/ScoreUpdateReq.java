package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ScoreUpdateReq {

    @SerializedName("user_id")
    String firstValue;
    @SerializedName("score")
    String secondValue;

    public ScoreUpdateReq(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
