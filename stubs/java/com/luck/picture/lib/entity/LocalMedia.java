// Stand-in for PictureSelector (com.luck.picture.lib): one picked media file. Only its path is
// read; the constructor keeps the form that callers use.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
