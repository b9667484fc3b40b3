/*
 * Stand-in for the media picker library com.quexin.pickmedialib, which no registry here serves:
 * the request code of the pick and the items that came back.
 */
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class MediaPickerResult {

    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public MediaPickerResult(int requestCode, ArrayList<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /** True when at least one item came back. */
    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
