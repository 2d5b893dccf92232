/*
 * Gson model of one material record: its id, date, image, file path, text, description and name,
 * all held as strings.
 */
package com.edu.magmemsb.model.localcheck;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so Java serialization writes the whole record. No
 * serialVersionUID is declared, so changing the fields changes the default one.
 */
public class GetFavMatBean implements Serializable {
    /**
     * The JSON key id is stored in itemId.
     */
    @SerializedName("id")
    private String itemId;

    @SerializedName("date")
    private String date;

    @SerializedName("image")
    private String image;

    @SerializedName("file_path")
    private String filePath;

    @SerializedName("text")
    private String text;

    @SerializedName("description")
    private String description;

    @SerializedName("material_name")
    private String materialName;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getText() {
        return text;
    }
}
