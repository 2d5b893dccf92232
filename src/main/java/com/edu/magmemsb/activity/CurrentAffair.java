/*
 * A SubjectAct screen that differs only by this subCategory and title.
 */
package com.edu.magmemsb.activity;

public class CurrentAffair extends SubjectAct {

    public CurrentAffair() {
        subCategory = "Current-Affairs";
        title = "Current Affairs";
    }
}
