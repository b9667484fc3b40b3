/*
 * Drives the icon features end to end under Robolectric: the icons tab of the main screen, the
 * picker screen with grouped icons or masks, the app chooser that returns one app, and ThActivity,
 * which pins a shortcut. Flows link through intents: each test reads the next started activity
 * from the shadow and then builds that activity from the captured intent. Fake apps are installed
 * in the shadow package manager before any activity queries it. The helpers force a RecyclerView
 * layout so view holders exist, then click them and advance the main looper so posted work runs
 * before the assertions.
 */
package com.quamedex.yjhtub.kbdwry.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.activity.IconActivity;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.activity.ThActivity;
import com.quamedex.yjhtub.kbdwry.adapter.FragmentAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.IconTypeAdapter;
import com.quamedex.yjhtub.kbdwry.data.CropDataSource;
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    @Test
    public void iconsTabSwitchesGroupsAndOpensTappedIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUIViewPager pager = main.findViewById(R.id.viewPager);
        FragmentAdapter pages = (FragmentAdapter) pager.getAdapter();
        // Finds the tab by its title instead of a fixed index, so the test does not depend on the
        // order of the pages.
        int tab = 0;
        while (!"图标".contentEquals(pages.getPageTitle(tab))) {
            tab++;
        }
        // Switches without animation; idle then lets the fragment create its view, which
        // requireView needs below.
        pager.setCurrentItem(tab, false);
        idle();
        View page = pages.getItem(tab).requireView();
        RecyclerView types = page.findViewById(R.id.recycler_mb);
        RecyclerView grid = page.findViewById(R.id.recycler_sc);
        assertEquals(CropDataSource.getFirstIconGroup(), data(grid));

        // Tapping type 2 swaps in the third group, moves the selection and shows the check mark
        // only on the selected row.
        click(types, 2);
        assertEquals(CropDataSource.getThirdIconGroup(), data(grid));
        assertEquals(2, ((IconTypeAdapter) types.getAdapter()).selectedPosition);
        assertEquals(View.INVISIBLE, item(types, 0).findViewById(R.id.check).getVisibility());
        assertEquals(View.VISIBLE, item(types, 2).findViewById(R.id.check).getVisibility());

        click(grid, 5);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThActivity.class.getName(), next.getComponent().getClassName());
        // The tapped icon's resource id travels to ThActivity as the int extra "path".
        int path = CropDataSource.getThirdIconGroup().get(5);
        assertEquals(path, next.getIntExtra("path", 0));
        ThActivity th = Robolectric.buildActivity(ThActivity.class, next).setup().get();
        ImageView icon = th.findViewById(R.id.iv_icon);
        // Confirms that ThActivity built its image from that same resource id.
        assertEquals(path, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickerFromMenuShowsGroupsOrMasksAndHandsOnTheTap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The top-bar button opens a dialog, and the picker is reached through its "选择图标" entry.
        main.findViewById(R.id.top_bar_right_image).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择图标");
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IconsPickerActivity.class.getName(), open.getComponent().getClassName());

        IconsPickerActivity picker = Robolectric.buildActivity(IconsPickerActivity.class, open).setup().get();
        TabLayout tabs = picker.findViewById(R.id.tab_icons_picker);
        assertEquals(5, tabs.getTabCount());
        assertEquals("动漫", tabs.getTabAt(2).getText().toString());
        QMUIViewPager pager = picker.findViewById(R.id.vp_icons_picker);
        // Expected size and first resource id of each of the five groups, in tab order.
        int[] sizes = {28, 28, 20, 28, 16};
        int[] firsts = {R.mipmap.ic_icons1_01, R.mipmap.ic_icons2_01, R.mipmap.ic_icons3_01,
                R.mipmap.ic_icons4_01, R.mipmap.ic_icons5_01};
        RecyclerView grid = null;
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i, false);
            idle();
            Fragment page = ((FragmentAdapter) pager.getAdapter()).getItem(i);
            grid = page.requireView().findViewById(R.id.recycler_icons_picker);
            assertEquals(sizes[i], data(grid).size());
            assertEquals(firsts[i], (int) (Integer) data(grid).get(0));
        }
        // The loop leaves grid on the fifth tab, so position 3 is the fourth icon of group five,
        // ic_icons5_04.
        click(grid, 3);
        assertOpensTh(picker, R.mipmap.ic_icons5_04);

        // With isMask true, the picker hides the tab area and shows a single grid of 8 masks;
        // tapping index 7 opens the eighth mask.
        Intent maskIntent = new Intent(RuntimeEnvironment.getApplication(), IconsPickerActivity.class)
                .putExtra("isMask", true);
        IconsPickerActivity masks = Robolectric.buildActivity(IconsPickerActivity.class, maskIntent).setup().get();
        assertEquals(View.GONE, masks.findViewById(R.id.ll_icons_picker).getVisibility());
        RecyclerView maskGrid = masks.findViewById(R.id.recycler_icons_picker);
        assertEquals(View.VISIBLE, maskGrid.getVisibility());
        assertEquals(8, data(maskGrid).size());
        click(maskGrid, 7);
        assertOpensTh(masks, R.mipmap.ic_mask08);
    }

    @Test
    public void appChooserListsUserAndSystemAppsAndReturnsTheChoice() {
        // Flags 0 and FLAG_SYSTEM are what decide which of the two lists each app should appear
        // in.
        addApp("com.example.notes", "笔记", 0);
        addApp("com.example.clock", "时钟", ApplicationInfo.FLAG_SYSTEM);
        IconActivity chooser = Robolectric.buildActivity(IconActivity.class).setup().get();
        View icons = chooser.findViewById(R.id.ll_icons);
        // Sleeps in real time as well as idling the looper, so work that does not run on the main
        // looper can finish. The loop gives up after about 20 s without failing, and the
        // assertions that follow then report the problem.
        for (int i = 0; i < 2000 && icons.getVisibility() != View.VISIBLE; i++) {
            sleep();
            idle();
        }
        RecyclerView userApps = chooser.findViewById(R.id.recycler_icons1);
        RecyclerView systemApps = chooser.findViewById(R.id.recycler_icons2);
        int notes = indexOf(userApps, "com.example.notes");
        assertTrue(notes >= 0);
        assertEquals(-1, indexOf(userApps, "com.example.clock"));
        assertTrue(indexOf(systemApps, "com.example.clock") >= 0);
        assertEquals("笔记", ((TextView) item(userApps, notes).findViewById(R.id.tv_item)).getText().toString());

        // Choosing an app sets RESULT_OK with an IconkjModel under "icon" and finishes the
        // chooser.
        click(userApps, notes);
        ShadowActivity shadow = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        IconkjModel chosen = shadow.getResultIntent().getParcelableExtra("icon");
        assertEquals("com.example.notes", chosen.getName());
        assertEquals("笔记", chosen.getTitle());
        assertNotNull(chosen.getIcon());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void chosenAppIsPinnedWithTheIconOnlyWhereTheLauncherAllows() {
        addApp("com.example.notes", "笔记", 0);
        int path = R.mipmap.ic_icons2_03;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThActivity.class).putExtra("path", path);
        ThActivity th = Robolectric.buildActivity(ThActivity.class, start).setup().get();
        th.findViewById(R.id.btn_choose).performClick();
        // The choose button starts IconActivity for a result; this test supplies the result itself
        // instead of running the chooser.
        Intent request = shadowOf(th).getNextStartedActivityForResult().intent;
        assertEquals(IconActivity.class.getName(), request.getComponent().getClassName());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Intent result = new Intent().putExtra("icon", new IconkjModel("com.example.notes", "笔记", bitmap));

        ShortcutManager shortcuts = th.getSystemService(ShortcutManager.class);
        // A cancelled result must pin nothing.
        shadowOf(th).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());

        shadowOf(th).receiveResult(request, Activity.RESULT_OK, result);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        // The id joins the package and the icon resource id, for example "com.example.notes_"
        // followed by path.
        assertEquals("com.example.notes_" + path, shortcut.getId());
        assertEquals("笔记", shortcut.getShortLabel().toString());
        // The shortcut launches the launcher activity that addApp registered for the package.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
                shortcut.getIntent().getComponent());
        assertEquals("已请求将快捷方式添加到桌面", ShadowToast.getTextOfLatestToast());

        // Once the launcher reports that pinning is unsupported, the same result only produces a
        // different toast.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        shadowOf(th).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("当前桌面不支持添加快捷方式", ShadowToast.getTextOfLatestToast());
    }

    private static void assertOpensTh(Activity from, int path) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ThActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getIntExtra("path", 0));
        // Both picker screens are expected to finish after handing the tap on.
        assertTrue(from.isFinishing());
    }

    /**
     * Installs a package and registers pkg + ".Main" with a MAIN/LAUNCHER filter so the app
     * resolves as launchable. The flags argument is copied into ApplicationInfo, and FLAG_SYSTEM
     * there marks a system app.
     */
    private static void addApp(String pkg, String label, int flags) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.flags = flags;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    /**
     * Each item is cast to IconkjModel, and -1 is returned when no item has that package name.
     */
    private static int indexOf(RecyclerView grid, String pkg) {
        List<?> items = data(grid);
        for (int i = 0; i < items.size(); i++) {
            if (pkg.equals(((IconkjModel) items.get(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static List<?> data(RecyclerView grid) {
        // Reads the adapter's own data list instead of the views, so it also covers items that are
        // not laid out.
        return ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
    }

    private static View item(RecyclerView grid, int position) {
        // Lays out at 1080 by 4000 px so that the requested positions have view holders.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the following .itemView would then throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView grid, int position) {
        item(grid, position).performClick();
        // Idles after the click so that listeners posting to the main looper have run before the
        // caller asserts.
        idle();
    }

    /** Clicks the clickable view that holds the given text. */
    private static boolean clickText(View view, String text) {
        // Searches depth first and stops at the first match. A matching TextView that is not
        // clickable hands the click to its nearest clickable ancestor.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 100 ms of the shadow clock, so short delayed
        // posts run as well.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure instead of letting the polling loop carry on.
            throw new AssertionError(e);
        }
    }
}
