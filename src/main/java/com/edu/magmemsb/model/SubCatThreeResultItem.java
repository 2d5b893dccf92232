/*
 * A third-level sub category name with its unread count, both Strings; parse the count before
 * comparing it numerically.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatThreeResultItem {
    @SerializedName("sub_cate3")
    String subCateThree;

    @SerializedName("unread_materials")
    String unreadMaterials;

    public String getSubCateThree() {
        return subCateThree;
    }

    public String getUnreadMaterials() {
        return unreadMaterials;
    }
}
