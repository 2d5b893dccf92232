/*
 * Holds one itemCount read by Gson. The field is a primitive int, so a missing key leaves it 0.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ContentDetails {

    @SerializedName("itemCount")
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }
}
