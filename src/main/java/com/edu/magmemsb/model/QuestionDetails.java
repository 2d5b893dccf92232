/*
 * Holds one quiz question with its quiz identity, four answer options, the correct answer, an
 * explanation, up to three instruction images and instruction text. All eighteen values come in
 * through the constructor and are read back through getters. There are no setters, so changing a
 * question from outside this package means building a new instance.
 */
package com.edu.magmemsb.model;

public class QuestionDetails {

    /**
     * The fields are package-private, so other classes in this package can read or overwrite them
     * directly without going through the getters.
     */
    String quizId;
    String quizCat;
    String quizSubCat;
    String quizTitle;
    String questionId;
    String questionImg;
    String questionText;
    String optionOne;
    String optionTwo;
    String optionThree;
    String optionFour;
    /**
     * correctAnswer is kept as a separate string beside the four options. Nothing here ties it to
     * one of optionOne through optionFour, so callers decide how it is compared.
     */
    String correctAnswer;
    String explainImg;
    String explainText;
    String instructImgOne;
    String instructImgTwo;
    String instructImgThree;
    String instructText;

    /**
     * All eighteen arguments are strings, so swapping two of them, such as optionTwo and
     * optionThree or explainImg and explainText, still compiles but stores the wrong values. The
     * order is: the four quiz fields, question id, image, text, four options, correct answer,
     * explanation image and text, three instruction images, then instruction text.
     */
    public QuestionDetails(String quizId, String quizCat, String quizSubCat, String quizTitle
            , String questionId, String questionImg, String questionText, String optionOne
            , String optionTwo, String optionThree, String optionFour, String correctAnswer
            , String explainImg, String explainText, String instructImgOne, String instructImgTwo
            , String instructImgThree, String instructText) {
        this.quizId = quizId;
        this.quizCat = quizCat;
        this.quizSubCat = quizSubCat;
        this.quizTitle = quizTitle;
        this.questionId = questionId;
        this.questionImg = questionImg;
        this.questionText = questionText;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.correctAnswer = correctAnswer;
        this.explainImg = explainImg;
        this.explainText = explainText;
        this.instructImgOne = instructImgOne;
        this.instructImgTwo = instructImgTwo;
        this.instructImgThree = instructImgThree;
        this.instructText = instructText;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getExplainImg() {
        return explainImg;
    }

    public String getExplainText() {
        return explainText;
    }

    public String getInstructImgOne() {
        return instructImgOne;
    }

    public String getInstructImgThree() {
        return instructImgThree;
    }

    public String getInstructImgTwo() {
        return instructImgTwo;
    }

    public String getInstructText() {
        return instructText;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionImg() {
        return questionImg;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuizCat() {
        return quizCat;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getQuizSubCat() {
        return quizSubCat;
    }

    public String getQuizTitle() {
        return quizTitle;
    }
}
