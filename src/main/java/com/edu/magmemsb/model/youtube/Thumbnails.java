/*
 * Keeps only the medium thumbnail. Gson ignores the other keys in the thumbnails JSON.
 */
package com.edu.magmemsb.model.youtube;

import com.google.gson.annotations.SerializedName;

public class Thumbnails {

	@SerializedName("medium")
	private Medium medium;

	public Medium getMedium(){
		return medium;
	}

}
