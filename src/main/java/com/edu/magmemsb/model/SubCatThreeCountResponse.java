/*
 * Wraps status, message and a list of SubCatThreeResultItem from JSON; with no constructor or
 * setters, only Gson fills it.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCatThreeCountResponse {
	@SerializedName("reslut")
	private List<SubCatThreeResultItem> results;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public String getMessage(){
		return message;
	}

	public List<SubCatThreeResultItem> getResults(){
		return results;
	}

	public String getStatus(){
		return status;
	}
}
