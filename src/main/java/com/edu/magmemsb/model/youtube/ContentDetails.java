/*
 * Gson model that exposes only the videoId of an item's contentDetails.
 */
package com.edu.magmemsb.model.youtube;

import com.google.gson.annotations.SerializedName;

public class ContentDetails {

	@SerializedName("videoId")
	private String videoId;

	public String getVideoId(){
		return videoId;
	}

}
