/*
 * Request body pairing a user id with a file path; with no getters, only serialization reads it.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class UpdateImagePathReq {

  @SerializedName("userid")
  String userId;

  @SerializedName("file_path")
  String filePath;

    public UpdateImagePathReq(String userId, String filePath) {
        this.userId = userId;
        this.filePath = filePath;
    }
}
