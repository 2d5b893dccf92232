/*
 * Reads a title and a nested Thumbnails object from a JSON snippet block, both filled by Gson.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class Snippet {

	@SerializedName("title")
	private String title;

	@SerializedName("thumbnails")
	private Thumbnails thumbnails;

	public Thumbnails getThumbnails(){
		return thumbnails;
	}

	public String getTitle(){
		return title;
	}
}
