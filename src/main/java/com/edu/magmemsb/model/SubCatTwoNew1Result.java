/*
 * A second-level sub category with image path and unread count; the count is a String, so callers
 * must parse it before any arithmetic.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatTwoNew1Result{

	@SerializedName("sub_cate2")
	private String subCateTwo;

	@SerializedName("img_path")
	private String imagePath;

	@SerializedName("unread_materials")
	private String unreadMaterials;

	public String getImagePath(){
		return imagePath;
	}

	public String getSubCateTwo(){
		return subCateTwo;
	}

	public String getUnreadMaterials(){
		return unreadMaterials;
	}
}
