/*
 * A third-level sub category with image path and unread count; the count is a String, so callers
 * must parse it before any arithmetic.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class SubCatThreeNew1Result{

	@SerializedName("sub_cate3")
	private String subCateThree;

	@SerializedName("img_path")
	private String imagePath;

	@SerializedName("unread_materials")
	private String unreadMaterials;

	public String getImagePath(){
		return imagePath;
	}

	public String getSubCateThree(){
		return subCateThree;
	}

	public String getUnreadMaterials(){
		return unreadMaterials;
	}
}
