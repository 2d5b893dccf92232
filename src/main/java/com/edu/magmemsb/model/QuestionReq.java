/*
 * Request body that names a category, subcategory and quiz, which Gson writes as cate_name,
 * sub_cate and quiz_type.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class QuestionReq {

    @SerializedName("cate_name")
    String catName;

    @SerializedName("sub_cate")
    String subCat;

    /**
     * The quiz title is sent under the quiz_type key, so the JSON name and the Java name differ.
     */
    @SerializedName("quiz_type")
    String quizTitle;

    public QuestionReq(String catName, String subCat, String quizTitle) {
        this.catName = catName;
        this.subCat = subCat;
        this.quizTitle = quizTitle;
    }

    public String getCatName() {
        return catName;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public String getSubCat() {
        return subCat;
    }
}
