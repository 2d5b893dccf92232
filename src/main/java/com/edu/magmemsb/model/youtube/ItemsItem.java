/*
 * One element of PlayListVideoListResponse.items. It nests contentDetails for the video id and
 * snippet for the title and thumbnails, and either is null when absent.
 */
package com.edu.magmemsb.model.youtube;

import com.google.gson.annotations.SerializedName;

public class ItemsItem {

	@SerializedName("contentDetails")
	private ContentDetails contentDetails;

	@SerializedName("snippet")
	private Snippet snippet;

	public ContentDetails getContentDetails(){
		return contentDetails;
	}

	public Snippet getSnippet() {
		return snippet;
	}
}
