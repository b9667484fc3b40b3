/*
 * Forwards to MainActivity and finishes at once, so the guide never shows a layout and Back from
 * the main screen does not return here.
 */
package com.quamedex.yjhtub.kbdwry.guide;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quamedex.yjhtub.kbdwry.MainActivity;

/**
 * The guide before the main screen. It has no pages of its own, so it goes straight on to
 * MainActivity.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
