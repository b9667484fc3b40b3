/*
 * Checks the dialog StartActivity shows on first launch. Agreeing starts LauncherActivity and is
 * remembered, so the next launch skips the dialog. Refusing closes the screen without starting
 * anything.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.quamedex.yjhtub.kbdwry.activity.LauncherActivity;
import com.quamedex.yjhtub.kbdwry.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void acceptReachesMainAndIsRemembered() {
        // Not the first run: the retirement setup (RetirementTest) is done.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyLife", 0).edit().putString("birthday", "1990-1-1").commit();
        // On first launch the dialog is already showing right after setup.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // This only checks that MainActivity can be created from the launcher's intent.
        Robolectric.buildActivity(MainActivity.class, main).setup();

        // Second launch: no dialog, straight on to the launcher.
        ShadowDialog.reset();
        // ShadowDialog.reset() cleared Robolectric's record of the latest dialog, so the null
        // below proves that no new dialog was shown.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseFinishesWithoutLauncher() {
        // Each test starts with empty preferences, so the dialog appears here even though the
        // other test agreed.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
