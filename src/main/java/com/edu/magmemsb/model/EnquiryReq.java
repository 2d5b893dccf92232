/*
 * Enquiry form data: name, mobile number, email, branch and course. Each is a string that Gson
 * sends under the keys name, mobile_no, emailid, branch and course.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class EnquiryReq {
    @SerializedName("name")
    String name;
    @SerializedName("mobile_no")
    String mobileNo;
    @SerializedName("emailid")
    String emailId;
    @SerializedName("branch")
    String branch;
    @SerializedName("course")
    String course;

    /**
     * Constructor order matches field order, so the five strings map by position. Nothing here
     * checks format or emptiness.
     */
    public EnquiryReq(String name, String mobileNo, String emailId, String branch, String course) {
        this.name = name;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.branch = branch;
        this.course = course;
    }

    public String getBranch() {
        return branch;
    }

    public String getCourse() {
        return course;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }
}
