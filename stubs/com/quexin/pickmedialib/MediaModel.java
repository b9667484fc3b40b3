/*
 * Stand-in for the media picker library com.quexin.pickmedialib, which no registry here serves:
 * one picked item.
 */
package com.quexin.pickmedialib;

public class MediaModel {

    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    /** A file path for file: items, otherwise the content URI as a string. */
    public String getPath() {
        return path;
    }
}
