package com.edu.magmemsb.model;

public class ScoreUpdateReq {

    String firstValue;
    String secondValue;

    public ScoreUpdateReq(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
