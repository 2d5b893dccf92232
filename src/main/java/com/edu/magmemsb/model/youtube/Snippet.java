/*
 * Carries a title and a Thumbnails object. Reaching an image URL takes
 * getThumbnails().getMedium().getUrl(), and any step may be null.
 */
package com.edu.magmemsb.model.youtube;

import com.google.gson.annotations.SerializedName;

public class Snippet {

	@SerializedName("thumbnails")
	private Thumbnails thumbnails;

	@SerializedName("title")
	private String title;

	public Thumbnails getThumbnails(){
		return thumbnails;
	}
	public String getTitle(){
		return title;
	}
}
