/*
 * SubjectAct screen for job exam notifications, varying only subCategory and title.
 */
package com.edu.magmemsb.activity;

public class JobExamNotification extends SubjectAct {

    public JobExamNotification() {
        subCategory = "Job Exam Notification";
        title = "Job Exam Notification";
    }
}
