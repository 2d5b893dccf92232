/*
 * Request body with a single play_list_id key. By default Gson writes the constructor's id under
 * that name and drops the key when the id is null.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class PlayListItemReq {

    @SerializedName("play_list_id")
    private String playListId;

    public PlayListItemReq(String playListId) {
        this.playListId = playListId;
    }
}
