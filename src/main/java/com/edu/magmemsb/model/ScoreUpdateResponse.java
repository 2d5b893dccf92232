package com.edu.magmemsb.model;

public class ScoreUpdateResponse {

    String firstValue;
    String secondValue;

    public String getSecondValue() {
        return secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }
}
