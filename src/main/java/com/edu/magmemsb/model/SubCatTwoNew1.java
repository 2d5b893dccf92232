/*
 * Wraps status, message and a list of SubCatTwoNew1Result; the list is read from the key on its
 * annotation, not from the field name.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCatTwoNew1{

	@SerializedName("reslut")
	private List<SubCatTwoNew1Result> results;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public String getMessage(){
		return message;
	}

	public List<SubCatTwoNew1Result> getResults(){
		return results;
	}

	public String getStatus(){
		return status;
	}
}
