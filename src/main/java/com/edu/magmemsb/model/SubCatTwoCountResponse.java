/*
 * Wraps status, message and a list of SubCatTwoCountItem from JSON; with no constructor or
 * setters, only Gson fills it.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCatTwoCountResponse {

	@SerializedName("reslut")
	private List<SubCatTwoCountItem> results;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public String getMessage(){
		return message;
	}

	public List<SubCatTwoCountItem> getResults(){
		return results;
	}

	public String getStatus(){
		return status;
	}
}
