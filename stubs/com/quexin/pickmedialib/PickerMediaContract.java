package com.quexin.pickmedialib;

// Stand-in for com.quexin.pickmedialib.PickerMediaContract (media picker library, not served):
// picks one picture through the system picker. Only what IconsPickerActivity uses.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<Object, MediaPickerResult> {

    @Override
    public Intent createIntent(Context context, Object input) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> picked = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            picked.add(new MediaModel(intent.getData().toString()));
        }
        return new MediaPickerResult(picked);
    }
}
