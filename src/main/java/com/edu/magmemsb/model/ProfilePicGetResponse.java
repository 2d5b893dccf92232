/*
 * Reads the profile_pic key from a response into a string that one getter exposes.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ProfilePicGetResponse {
    @SerializedName("profile_pic")
    private String profilePic;

    public String getProfilePic() {
        return profilePic;
    }
}
