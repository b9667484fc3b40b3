/*
 * Stand-in for the media picker library com.quexin.pickmedialib, which no registry here serves:
 * what to pick (pictures, videos or audios), how many at most, and a request code handed back in
 * the result.
 */
package com.quexin.pickmedialib;

public class PickerMediaParams {

    private String mimeType = "image/*";
    private int maxCount = 1;
    private int requestCode;

    public void picture() {
        mimeType = "image/*";
    }

    public void video() {
        mimeType = "video/*";
    }

    public void audio() {
        mimeType = "audio/*";
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
