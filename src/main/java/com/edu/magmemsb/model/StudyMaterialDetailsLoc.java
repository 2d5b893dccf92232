/*
 * Holds the same eight String fields under the same JSON keys as StudyMaterialDetails, set by Gson
 * or by the constructor, but does not implement Serializable, so it cannot pass through Java
 * serialization the way that class can.
 */
package com.edu.magmemsb.model;

import com.google.gson.annotations.SerializedName;

public class StudyMaterialDetailsLoc {
    @SerializedName("id")
    private String id;

    @SerializedName("material_name")
    private String materialName;

    @SerializedName("description")
    private String description;

    @SerializedName("feed")
    private String feed;

    /**
     * Mapped from the JSON key image, so the field name can change without touching the JSON.
     */
    @SerializedName("image")
    private String imagePath;

    @SerializedName("file_path")
    private String filePath;

    @SerializedName("text")
    private String text;

    @SerializedName("date")
    private String date;

    /**
     * Arguments follow the field order id, materialName, description, feed, imagePath, filePath,
     * text, date; all are Strings, so a swapped pair still compiles.
     */
    public StudyMaterialDetailsLoc(String id, String materialName, String description, String feed, String imagePath, String filePath, String text, String date) {
        this.id = id;
        this.materialName = materialName;
        this.description = description;
        this.feed = feed;
        this.imagePath = imagePath;
        this.filePath = filePath;
        this.text = text;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getFeed() {
        return feed;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getText() {
        return text;
    }
}
