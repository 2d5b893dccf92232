/*
 * Maps a JSON object's url key to a read-only string, which stays null when the key is absent.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class Medium {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
