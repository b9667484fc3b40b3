package com.quexin.pickmedialib;

// Stand-in for com.quexin.pickmedialib.MediaModel (media picker library, not served): one picked file.

public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
