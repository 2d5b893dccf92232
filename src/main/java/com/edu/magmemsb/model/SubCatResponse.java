/*
 * Wraps status, message and a list of SubCatCountResultItem; the list field is null when the JSON
 * lacks its key.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCatResponse{

	@SerializedName("reslut")
	private List<SubCatCountResultItem> results;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public String getMessage(){
		return message;
	}

	public List<SubCatCountResultItem> getResults(){
		return results;
	}

	public String getStatus(){
		return status;
	}
}
