/*
 * Login body holding an email and a password. Without SerializedName, the field names themselves
 * are the keys under Gson's default naming.
 */
package com.edu.magmemsb.model;

public class LoginReq {

    String emailid;
    String password;

    public LoginReq(String emailid, String password) {
        this.emailid = emailid;
        this.password = password;
    }
}
