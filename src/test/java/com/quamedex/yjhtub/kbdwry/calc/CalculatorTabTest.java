/*
 * Builds MainActivity and checks its calculator tab. A tab titled "计算" must exist, and the three
 * images in CalculatorFragment's view must start CalculatorActivity, AddhsActivity and
 * GeometryActivity in that order. The second intent must carry position 4 and flag 1. The
 * fragment's view is found by scanning the support fragments after the looper has idled.
 */
package com.quamedex.yjhtub.kbdwry.calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.activity.AddhsActivity;
import com.quamedex.yjhtub.kbdwry.activity.CalculatorActivity;
import com.quamedex.yjhtub.kbdwry.activity.GeometryActivity;
import com.quamedex.yjhtub.kbdwry.fragment.CalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTabTest {

    @Test
    public void tabOpensCalculatorFunctionsAndGeometry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View tab = null;
        // If no CalculatorFragment is attached, tab stays null and the first findViewById below
        // throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalculatorFragment) {
                tab = fragment.requireView();
            }
        }
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        boolean titled = false;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares against the tab's CharSequence text, and the or-assignment
            // keeps the flag true once any tab matches.
            titled |= "计算".contentEquals(tabs.getTabAt(i).getText());
        }
        assertEquals(true, titled);

        int[] images = {R.id.article_img1, R.id.article_img2, R.id.article_img3};
        Class<?>[] screens = {CalculatorActivity.class, AddhsActivity.class, GeometryActivity.class};
        for (int i = 0; i < images.length; i++) {
            tab.findViewById(images[i]).performClick();
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent it returns, so each round reads the screen
            // that its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 1) {
                // The trigonometric type, confirmed straight on to the board.
                assertEquals(4, next.getIntExtra("position", 0));
                assertEquals(1, next.getIntExtra("flag", 0));
            }
        }
    }
}
