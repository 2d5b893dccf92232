/*
 * Request body with main category, sub category and user id, all Strings set in the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatTwoReq {

    @SerializedName("main_cate")
    private String mainCate;
    @SerializedName("sub_cate")
    private String subCat;
    @SerializedName("user_id")
    private String user_id;

    /**
     * The userId argument lands in user_id, which Gson writes under the key user_id; argument
     * order is main, sub, user.
     */
    public SubCatTwoReq(String mainCate, String subCat, String userId) {
        this.mainCate = mainCate;
        this.subCat = subCat;
        this.user_id = userId;
    }

    public String getMainCate() {
        return mainCate;
    }

    public String getSubCat() {
        return subCat;
    }

    public String getUser_id() {
        return user_id;
    }
}
