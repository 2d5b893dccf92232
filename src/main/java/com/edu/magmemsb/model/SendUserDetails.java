/*
 * Carries a user's account fields for writing to JSON, each field under the key named in its
 * annotation. Every value is set once through the constructor and there are no setters, so
 * changing a value means building a new object.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SendUserDetails {

    @SerializedName("emailid")
    private String emailid;
    @SerializedName("mobile_no")
    private String mobile_no;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("profile_pic")
    private String profile_pic;
    @SerializedName("valid")
    private String valid;
    @SerializedName("online")
    private String online;
    @SerializedName("login_type")
    private String loginType;
    @SerializedName("social_id")
    private String socialId;
    @SerializedName("device_token")
    private String deviceToken;

    /**
     * Arguments follow the field order, and all are Strings, so swapping two neighbours such as
     * username and password still compiles and sends the wrong values. With Gson's default
     * settings a null argument drops that key from the JSON instead of sending null.
     */
    public SendUserDetails(String emailid, String mobile_no, String username, String password, String profile_pic, String valid, String online, String loginType, String socialId, String deviceToken) {
        this.emailid = emailid;
        this.mobile_no = mobile_no;
        this.username = username;
        this.password = password;
        this.profile_pic = profile_pic;
        this.valid = valid;
        this.online = online;
        this.loginType = loginType;
        this.socialId = socialId;
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getOnline() {
        return online;
    }

    public String getPassword() {
        return password;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getUsername() {
        return username;
    }

    public String getValid() {
        return valid;
    }
}
