/*
 * Top-level playlist response with only an items list. getItems returns null when items is
 * missing.
 */
package com.edu.magmemsb.model.youtube;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayListVideoListResponse {

	@SerializedName("items")
	private List<ItemsItem> items;

	public List<ItemsItem> getItems(){
		return items;
	}
}
