package com.quexin.pickmedialib;

// Stand-in for com.quexin.pickmedialib.MediaPickerResult (media picker library, not served):
// what PickerMediaContract hands back.

import java.util.ArrayList;

public class MediaPickerResult {
    private final ArrayList<MediaModel> resultData;

    public MediaPickerResult(ArrayList<MediaModel> resultData) {
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return !resultData.isEmpty();
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
