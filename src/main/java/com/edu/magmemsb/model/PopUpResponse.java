/*
 * Reads the server's reslut key into result for the getter to return; the value is null when that
 * key is missing.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class PopUpResponse {

    @SerializedName("reslut")
    private String result;

    public String getResult() {
        return result;
    }
}
