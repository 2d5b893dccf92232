/*
 * SubjectAct screen for government schemes, set by subCategory and title.
 */
package com.edu.magmemsb.activity;

public class GovtSchemes extends SubjectAct {

    public GovtSchemes() {
        subCategory = "Government-Schemes";
        title = "Government Schemes";
    }
}
