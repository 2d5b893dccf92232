/*
 * Holds a registration reply: status, message and the reslut array parsed into UserDetails items.
 * The constructor allows building one in code, while Gson can fill the same fields from JSON
 * without calling it.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterResponse {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    /**
     * This is null, not an empty list, if the reply has no reslut key.
     */
    @SerializedName("reslut")
    List<UserDetails> registeredDetailsLst;

    public RegisterResponse(String status, String message, List<UserDetails> registeredDetailsLst) {
        this.status = status;
        this.message = message;
        this.registeredDetailsLst = registeredDetailsLst;
    }

    public String getMessage() {
        return message;
    }

    public List<UserDetails> getRegisteredDetailsLst() {
        return registeredDetailsLst;
    }

    public String getStatus() {
        return status;
    }
}
