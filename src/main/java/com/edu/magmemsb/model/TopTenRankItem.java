/*
 * One ranked entry read from JSON: a user name, a profile picture value and a score. The score
 * arrives as a string, so sorting it as text would put 10 before 9.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class TopTenRankItem {
    @SerializedName("username")
    private String username;

    @SerializedName("profile_pic")
    private String profilePic;

    @SerializedName("score")
    private String score;

    public String getUsername() {
        return username;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getScore() {
        return score;
    }
}
