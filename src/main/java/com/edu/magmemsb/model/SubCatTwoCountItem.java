/*
 * A second-level sub category name with its unread count, both Strings; parse the count before
 * comparing it numerically.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatTwoCountItem {

    @SerializedName("sub_cate2")
    String subCateTwo;

    @SerializedName("unread_materials")
    String unreadMaterials;

    public String getSubCateTwo() {
        return subCateTwo;
    }

    public String getUnreadMaterials() {
        return unreadMaterials;
    }
}
