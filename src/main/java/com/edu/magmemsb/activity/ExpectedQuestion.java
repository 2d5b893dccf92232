/*
 * SubjectAct screen for expected questions; only subCategory and title are set.
 */
package com.edu.magmemsb.activity;

public class ExpectedQuestion extends SubjectAct {

    public ExpectedQuestion() {
        subCategory = "Expected-Questions";
        title = "Expected Questions";
    }
}
