/*
 * Widget page that asks the launcher to pin a photo widget or a timer widget and guides the user
 * through filling the photo widget. Taps set up work and call showAd. loadData then posts
 * runPendingAction, which runs at most one pending step (an image preview, a search or the hint
 * dialog) and clears the pending state. The hint dialog reads and sets the "isTure" flag in the
 * "zujian" preferences: the first confirmation only sets the flag, and later confirmations open
 * the picture picker, whose result is broadcast to the photo widget. prefs is created in initView,
 * so the dialog path needs initView to have run first.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.activity.SearchActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;
import com.quamedex.yjhtub.kbdwry.view.widget.photoappwidget.TestWidget;
import com.quamedex.yjhtub.kbdwry.view.widget.timerappwidget.TimerAppWidget;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParams;

import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public class ShareFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.qib_start)
    QMUIAlphaImageButton qibStart;
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;

    /**
     * -1 means nothing is pending. When runPendingAction runs, 1 opens SearchActivity with
     * selectedPath and 2 shows the photo widget hint dialog.
     */
    private int pendingAction = -1;
    private PreferenceHelper prefs;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; launching it later from the dialog is then allowed.
     */
    private ActivityResultLauncher<PickerMediaParams> pickLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
        // The picked photo goes to the photo widget, which shows it.
        if (result.isPicked()) {
            // Only the first picked item's path is sent, under the extra name path, in an explicit
            // broadcast with action CLICK.
            mContext.sendBroadcast(new Intent(mContext, TestWidget.class).setAction("CLICK")
                    .putExtra("path", result.getResultData().get(0).getPath()));
        }
    });
    /**
     * Index into selectedPaths for the multi-image preview; -1 means no list preview is pending.
     */
    private  int selectedIndex = -1;
    private   List<String> selectedPaths = new ArrayList<>();
    @BindView(R.id.widget_rl_main)
    LinearLayout widgetRlMain;

    /**
     * Path for a single-image preview; null means none is pending.
     */
    private String singlePath = null;
    private String selectedPath;

    public ShareFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {

        prefs = new PreferenceHelper(getContext(), "zujian");

        qibStart.setOnClickListener((v) -> {
            addPhotoWidget(v);
            // Then the hint dialog, which once confirmed lets the user pick the widget's photo.
            pendingAction = 2;
            showAd();
        });
        qib1.setOnClickListener((v) -> {
            addTimerWidget(v);
        });
        widgetRlMain.setOnClickListener((v) -> {
            addTimerWidgetFromLayout(v);
        });


        showFeedAd(flFeed);
    }

    @Override
    protected void loadData() {
        flFeed.post(() -> runPendingAction());
    }

    private void runPendingAction() {
        ImagePreview imagePreview;
        // Checked in priority order: a list preview wins over a single image, which wins over
        // pendingAction, so only one of them runs per call.
        if (selectedIndex != -1) {
            imagePreview = ImagePreview.getInstance();
            imagePreview.setContext(requireContext());
            imagePreview.setIndex(selectedIndex);
            imagePreview.setImageList(selectedPaths);
            imagePreview.setShowDownButton(true);
            imagePreview.setShowOriginButton(true);
            imagePreview.start();
        } else if (singlePath != null) {
            imagePreview = ImagePreview.getInstance();
            imagePreview.setContext(requireContext());
            imagePreview.setImage(singlePath);
            imagePreview.setShowDownButton(true);
            imagePreview.setShowOriginButton(true);
            imagePreview.start();
        } else if (pendingAction != -1) {
            switch (pendingAction) {
                case 1:
                    SearchActivity.start(activity, selectedPath, 1);
                    break;
                case 2:
                    // Trace: the first time, the flag is false, so the message says the widget was
                    // made and should be dragged to the desktop. Once the flag is set, the message
                    // asks whether that was done.
                    String hintMsg = prefs.getBoolean("isTure", false)
                            ? "请先确认是否已将相册小组件拖扯到桌面?"
                            : "提示：小组件已生成，请前往窗口小组件将相册小组件拖到桌面";
                    showHintDialog(hintMsg);
                    break;
            }
        }
        // All three markers are cleared even when nothing ran, so a later loadData does not repeat
        // the step. selectedPath and selectedPaths are kept.
        pendingAction = -1;
        singlePath = null;
        selectedIndex = -1;
    }

    private void showHintDialog(String message) {
        // The flag is read once and captured, so the buttons and onDialogChoice act on its value
        // at the time the dialog is built, not on later changes.
        boolean isTure = prefs.getBoolean("isTure", false);
        QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle(message);
        // With the flag unset, the dialog has only the confirm button.
        if (isTure) {
            builder.addAction("否", (dialog, which) -> dialog.dismiss());
        }
        builder.addAction("是", (dialog, which) -> onDialogChoice(isTure, dialog, which));
        builder.create().show();
    }

    /**
     * The first confirmation only records the flag and closes. The next pass through the dialog
     * opens the picture picker and queues another hint through pendingAction 2 and showAd.
     */
    private void onDialogChoice(boolean isTure, QMUIDialog dialog, int which) {
        if (!isTure) {
            prefs.putBoolean("isTure", true);
        } else {
            PickerMediaParams picker = new PickerMediaParams();
            picker.picture();
            pickLauncher.launch(picker);
            pendingAction = 2;
            showAd();
        }
        dialog.dismiss();
    }


    /**
     * Does nothing below API 26 or when the launcher cannot pin widgets. Otherwise the launcher
     * asks the user, and MainActivity opens through the immutable PendingIntent once the widget is
     * added.
     */
    private void addPhotoWidget(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = mContext.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(mContext, TestWidget.class);

            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent(mContext, MainActivity.class);
                // PendingIntent 用于在widget被添加到桌面后的回调
                PendingIntent successCallback = PendingIntent.getActivity(mContext, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                appWidgetManager.requestPinAppWidget(componentName, null, successCallback);
            }
        }
    }
    /**
     * Same pin request for TimerAppWidget; qib1 uses it, and addTimerWidgetFromLayout, with the
     * same body, serves the widgetRlMain row.
     */
    private void addTimerWidget(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = mContext.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(mContext, TimerAppWidget.class);

            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent(mContext, MainActivity.class);
                // PendingIntent 用于在widget被添加到桌面后的回调
                PendingIntent successCallback = PendingIntent.getActivity(mContext, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                appWidgetManager.requestPinAppWidget(componentName, null, successCallback);
            }
        }
    }
    private void addTimerWidgetFromLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = mContext.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(mContext, TimerAppWidget.class);

            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent(mContext, MainActivity.class);
                // PendingIntent 用于在widget被添加到桌面后的回调
                PendingIntent successCallback = PendingIntent.getActivity(mContext, 0,
                        pinnedWidgetCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                appWidgetManager.requestPinAppWidget(componentName, null, successCallback);
            }
        }
    }
}
