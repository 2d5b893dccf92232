/*
 * Holds one item read by Gson: a string id, a Snippet and a ContentDetails holding itemCount.
 * Either nested object is null when its key is missing.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class ItemsItem {
	@SerializedName("snippet")
	private Snippet snippet;

	@SerializedName("id")
	private String id;

	@SerializedName("contentDetails")
	private ContentDetails contentDetails;

	public ContentDetails getContentDetails() {
		return contentDetails;
	}


	public String getId() {
		return id;
	}

	public Snippet getSnippet() {
		return snippet;
	}
}
