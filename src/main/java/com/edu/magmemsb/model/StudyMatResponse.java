/*
 * Wraps a server reply of status, message and a list of StudyMaterialDetails, filled by Gson or by
 * the constructor.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudyMatResponse {
    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    /**
     * Read from the key on the annotation, not the field name; if that key is absent the getter
     * returns null rather than an empty list.
     */
    @SerializedName("reslut")
    List<StudyMaterialDetails> studyMaterialDetails;

    public StudyMatResponse(String status, String message, List<StudyMaterialDetails> studyMaterialDetails) {
        this.status = status;
        this.message = message;
        this.studyMaterialDetails = studyMaterialDetails;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<StudyMaterialDetails> getStudyMaterialDetails() {
        return studyMaterialDetails;
    }
}
