/*
 * Pairs a sub category name with an int count of unread materials; a missing count stays 0.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatCountResultItem {

	@SerializedName("sub_category_name")
	private String subCategoryName;

	@SerializedName("unread_materials")
	private int unreadMaterials;

	public String getSubCategoryName(){
		return subCategoryName;
	}

	public int getUnreadMaterials(){
		return unreadMaterials;
	}
}
