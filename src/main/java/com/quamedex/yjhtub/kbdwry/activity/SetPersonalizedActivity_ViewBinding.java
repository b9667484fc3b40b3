/*
 * Binds SetPersonalizedActivity's views by hand. It looks up the top bar and the toggle image in
 * the source view, and throws if either is missing or has the wrong type. Taps on the toggle go to
 * viewClick. unbind does nothing, so the fields and the listener stay attached after it is called.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class SetPersonalizedActivity_ViewBinding implements Unbinder {
    @UiThread
    public SetPersonalizedActivity_ViewBinding(final SetPersonalizedActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        
        // The description names both the field and the click method because this one view serves
        // both.
        View qibPersonalizedAdView = Utils.findRequiredView(source, R.id.qib_personalized_ad, "field 'qibPersonalizedAd' and method 'viewClick'");
        target.qibPersonalizedAd = Utils.castView(qibPersonalizedAdView, R.id.qib_personalized_ad, "field 'qibPersonalizedAd'", ImageView.class);
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first is
        // handled, so a quick double tap does not flip the setting back.
        qibPersonalizedAdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }

}
