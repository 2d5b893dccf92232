package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response wrapper for search hits.
 */
public class SearchMaterialResponse {

    /**
     * Filled from "reslut"; null, not empty, when the key is absent.
     */
    @SerializedName("reslut")
    private List<SearchMaterialBean> result;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public List<SearchMaterialBean> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
