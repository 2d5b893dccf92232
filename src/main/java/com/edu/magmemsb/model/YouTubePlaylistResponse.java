/*
 * Reads the items array of a YouTube playlist JSON reply into a list, which stays null if the key
 * is absent.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YouTubePlaylistResponse{

	@SerializedName("items")
	private List<ItemsItem> items;

	public List<ItemsItem> getItems(){
		return items;
	}
}
