package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

/*
* Search request model class
*
* */
public class SearchReq {

    /**
     * The main category is sent as main_cate alongside the search text.
     */
    @SerializedName("main_cate")
    private String mainCat;

    /**
     * The search text goes under the search key. Neither field has a getter, so the values are
     * only read when the body is serialized.
     */
    @SerializedName("search")
    private String search;

    public SearchReq(String mainCat, String search) {
        this.mainCat = mainCat;
        this.search = search;
    }
}
