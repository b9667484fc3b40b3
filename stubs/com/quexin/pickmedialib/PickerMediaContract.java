/*
 * Stand-in for the media picker library com.quexin.pickmedialib, which no registry here serves:
 * an Activity Result contract over the system picker (ACTION_GET_CONTENT with the media type, and
 * EXTRA_ALLOW_MULTIPLE when more than one item may be picked).
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParams, MediaPickerResult> {

    /** The parameters of the last launch, read back when its result arrives. */
    private PickerMediaParams params = new PickerMediaParams();

    @Override
    public Intent createIntent(Context context, PickerMediaParams input) {
        params = input;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(input.getMimeType());
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (input.getMaxCount() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && items.size() < params.getMaxCount(); i++) {
                    items.add(new MediaModel(pathOf(clip.getItemAt(i).getUri())));
                }
            } else if (intent.getData() != null) {
                items.add(new MediaModel(pathOf(intent.getData())));
            }
        }
        return new MediaPickerResult(params.getRequestCode(), items);
    }

    private static String pathOf(Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
