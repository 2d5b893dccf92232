/*
 * Result for one fetched image. It repeats the id, position and last-position flag of
 * ImageDownloadModel and adds an image path. The constructor puts the flag before the path, and
 * the class has no setters.
 */
package com.edu.magmemsb.model;

public class ImageDownloadResponse {
    String id;
    int positionIndicator;
    boolean lastPosIndicator;
    String imagePath;

    public ImageDownloadResponse(String id, int positionIndicator, boolean lastPosIndicator, String imagePath) {
        this.id = id;
        this.positionIndicator = positionIndicator;
        this.lastPosIndicator = lastPosIndicator;
        this.imagePath = imagePath;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean getLastPosIndicator() {
        return lastPosIndicator;
    }

    public int getPositionIndicator() {
        return positionIndicator;
    }


}
