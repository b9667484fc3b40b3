/*
 * A single test that runs the app like a launcher. It follows the chain of activities each screen
 * starts, rebuilding each one from its intent. It then dumps the visible texts of the last screen
 * and renders its decor view into a bitmap.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here (README: the start command): launches
 * StartActivity, accepts the consent dialog, follows the started screens to the main screen,
 * prints the texts of each screen and writes a PNG of the last one under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No dialog, or one already dismissed, means consent was saved earlier, so startup goes
        // straight on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== consent dialog");
            printTexts(dialog.getWindow().getDecorView());
            // Agreeing lets StartActivity start the next screen, which the loop below picks up.
            dialog.findViewById(jzfd.wbji.kbdwry.R.id.tv_agree).performClick();
        }
        Intent next;
        // Each started intent is built as its own component class, until a screen starts nothing
        // further; that screen is the one printed.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Lets work posted by the last screen run before its texts are read.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which the qualifiers set to 360×640 dp
        // at xhdpi, about 720×1280 px. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target/
        // does not exist there.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screen written to " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews print nothing; the walk goes depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
