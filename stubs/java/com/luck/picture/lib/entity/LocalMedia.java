// Stand-in for PictureSelector (com.luck.picture.lib): one picked media file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private long duration;
    private int mimeType;
    private String pictureType;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }
}
