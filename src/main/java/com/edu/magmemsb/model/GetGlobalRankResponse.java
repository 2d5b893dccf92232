/*
 * Envelope with status, message and a list of GetGlobalRankCount read from the JSON key reslut.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGlobalRankResponse {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;

    /**
     * The blank line below does not detach this annotation, which still applies to the next field.
     * The list stays null if reslut is absent, and its getter is named getGetGlobalRankCounts
     * after the field.
     */
    @SerializedName("reslut")

    private List<GetGlobalRankCount> getGlobalRankCounts;

    public GetGlobalRankResponse(String status, String message, List<GetGlobalRankCount> getGlobalRankCounts) {
        this.status = status;
        this.message = message;
        this.getGlobalRankCounts = getGlobalRankCounts;
    }

    public List<GetGlobalRankCount> getGetGlobalRankCounts() {
        return getGlobalRankCounts;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
