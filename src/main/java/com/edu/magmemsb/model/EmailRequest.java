/*
 * Holds a single email id string, given once through the constructor.
 */
package com.edu.magmemsb.model;

public class EmailRequest {

    String emailid;

    public EmailRequest(String emailid) {
        this.emailid = emailid;
    }

    public String getEmailid() {
        return emailid;
    }
}
