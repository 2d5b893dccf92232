/*
 * Holds one question record read by Gson. It has question text and image, options a to d, the
 * correct answer, explanation text and image, and category and sub category names. It also has an
 * id, a question type, and optional instruction and passage content. Every field has a getter and
 * a setter, so the object can be filled by Gson or adjusted after parsing. Four fields are typed
 * Object, so Gson accepts any JSON value for them, and callers receive whatever runtime type that
 * value produced.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class GetQuesWithFields {

    /**
     * Typed Object, so Gson puts a JSON string here as a String, a number as a Double, an object
     * as a map and null as null. Callers must check the type before casting.
     */
    @SerializedName("instruction_text")
    private Object instructionText;

    /**
     * Holds the correct answer exactly as received. Nothing here ties it to optionA through
     * optionD, so comparing it with a chosen option is left to the caller.
     */
    @SerializedName("correct_ans")
    private String correctAns;

    @SerializedName("sub_cate")
    private String subCate;

    @SerializedName("explan_text")
    private String explanText;

    @SerializedName("question_img")
    private String questionImg;

    @SerializedName("cate_name")
    private String cateName;

    @SerializedName("instruction_img")
    private Object instructionImg;

    @SerializedName("explan_img")
    private String explanImg;

    @SerializedName("question_text")
    private String questionText;

    @SerializedName("passage_text")
    private Object passageText;

    @SerializedName("id")
    private String id;

    @SerializedName("sub_category_name")
    private String subCategoryName;

    /**
     * The four options are separate fields rather than a list. Code that shows or checks answers
     * must handle a, b, c and d each by name.
     */
    @SerializedName("option_a")
    private String optionA;

    @SerializedName("option_b")
    private String optionB;

    @SerializedName("option_c")
    private String optionC;

    /**
     * Kept as a raw string; this class defines no set of allowed question types.
     */
    @SerializedName("question_type")
    private String questionType;

    @SerializedName("option_d")
    private String optionD;

    @SerializedName("passage_img")
    private Object passageImg;

    public String getCateName() {
        return cateName;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public String getExplanImg() {
        return explanImg;
    }

    public String getExplanText() {
        return explanText;
    }

    public String getId() {
        return id;
    }

    public Object getInstructionImg() {
        return instructionImg;
    }

    public Object getInstructionText() {
        return instructionText;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public Object getPassageImg() {
        return passageImg;
    }

    public Object getPassageText() {
        return passageText;
    }

    public String getQuestionImg() {
        return questionImg;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getSubCate() {
        return subCate;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
    }

    public void setExplanImg(String explanImg) {
        this.explanImg = explanImg;
    }

    public void setExplanText(String explanText) {
        this.explanText = explanText;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Setters for the Object fields accept any value. A caller may, for example, replace a parsed
     * map with a plain string, and later readers must cope with either.
     */
    public void setInstructionImg(Object instructionImg) {
        this.instructionImg = instructionImg;
    }

    public void setInstructionText(Object instructionText) {
        this.instructionText = instructionText;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setPassageImg(Object passageImg) {
        this.passageImg = passageImg;
    }

    public void setPassageText(Object passageText) {
        this.passageText = passageText;
    }

    public void setQuestionImg(String questionImg) {
        this.questionImg = questionImg;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setSubCate(String subCate) {
        this.subCate = subCate;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }
}
