/*
 * SubjectAct configured for exam syllabus tips by subCategory and title alone.
 */
package com.edu.magmemsb.activity;

public class ExamSyllabus extends SubjectAct {

    public ExamSyllabus() {
        subCategory = "Exam Syllabus Tips";
        title = "Exam Syllabus Tips";
    }
}
