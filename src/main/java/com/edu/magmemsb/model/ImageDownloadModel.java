/*
 * Describes one image to fetch: an id, a url, an integer position and a flag marking whether it is
 * the last position.
 */
package com.edu.magmemsb.model;

public class ImageDownloadModel {
    String id;
    int positionIndicator;
    String url;
    boolean lastPosIndicator;

    public ImageDownloadModel(String id, int positionIndicator, String url, boolean lastPosIndicator) {
        this.id = id;
        this.positionIndicator = positionIndicator;
        this.url = url;
        this.lastPosIndicator = lastPosIndicator;
    }

    public String getId() {
        return id;
    }

    public boolean getLastPosIndicator() {
        return lastPosIndicator;
    }

    public int getPositionIndicator() {
        return positionIndicator;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The last-position flag is the only field with a setter, so it can be switched after
     * construction. The id, url and position stay as given.
     */
    public void setLastPosIndicator(boolean lastPosIndicator) {
        this.lastPosIndicator = lastPosIndicator;
    }
}
