/*
 * Request body naming a material and a user, with the category path down to sub_cate3. AddToFavReq
 * reuses it unchanged for favourites. The fields are fixed at construction and serialised under
 * the snake_case keys.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

public class AddToReadReq {
    @SerializedName("main_cate")
    private String mainCate;

    @SerializedName("material_id")
    private String materialId;

    @SerializedName("sub_cate")
    private String subCate;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("sub_cate2")
    private String subCateTwo;

    @SerializedName("sub_cate3")
    private String subCateThree;

    /**
     * The argument order does not follow the key nesting, so arguments must go in by position with
     * care. For example, MainPageTest passes (1, 121, Exam Syllabus Tips, 1, Banking, Prelims):
     * main category 1, material 121, subcategory Exam Syllabus Tips, user 1, then Banking and
     * Prelims as the two deeper levels.
     */
    public AddToReadReq(String mainCate, String materialId, String subCate, String userId, String subCateTwo, String subCateThree) {
        this.mainCate = mainCate;
        this.materialId = materialId;
        this.subCate = subCate;
        this.userId = userId;
        this.subCateTwo = subCateTwo;
        this.subCateThree = subCateThree;
    }
}
