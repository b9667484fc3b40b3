/*
 * Shows a single personalized-ad switch as an image and keeps that image in step with
 * PersonalizedAdSetting. init draws the open or closed icon from the stored flag. Each tap reads
 * the flag again, swaps the icon and writes back the opposite value. The icon and the stored value
 * therefore agree unless something else changes the setting while this screen is open.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.ad.PersonalizedAdSetting;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class SetPersonalizedActivity extends AdActivity {

    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void init() {
        // setTitle returns the title view, which is why the white text colour can be chained onto
        // it.
        topBar.setTitle("设置").setTextColor(Color.WHITE);
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        if (PersonalizedAdSetting.isEnabled()) {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
        }
    }

    @OnClick(R.id.qib_personalized_ad)
    public void viewClick(View view) {
        if (view.getId() == R.id.qib_personalized_ad) {
            boolean newEnabled;
            // The new state comes from the stored flag, not from the icon, so each tap writes the
            // inverse of what is saved.
            if (PersonalizedAdSetting.isEnabled()) {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);
                newEnabled = false;
            } else {
                qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);
                newEnabled = true;
            }
            // The write happens after the icon swap, inside the same tap.
            PersonalizedAdSetting.setEnabled(newEnabled);
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}
