/*
 * Gives every screen the same start-up order: layout, view binding, EventBus registration for
 * classes that subscribe, then the subclass's init. onDestroy undoes the registration and closes
 * any loading dialog. Loading uses one tracked dialog that each new call replaces, while tips are
 * not tracked and close on a timer.
 */
package com.quamedex.yjhtub.kbdwry.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views, registers with EventBus the
 * screens that subscribe, then calls {@link #init()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // One screen under the names that the subclasses read.
    protected BaseActivity mActivity;
    protected BaseActivity mContext;
    protected BaseActivity context;
    protected BaseActivity activity;
    protected BaseActivity baseActivity;

    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All five names point to this screen before init runs, so a subclass can read whichever
        // one it uses.
        mActivity = mContext = context = activity = baseActivity = this;
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up the views in the layout that was
        // just set.
        ButterKnife.bind(this);
        // EventBus throws when asked to register an object that has no @Subscribe methods, so only
        // screens that subscribe are registered.
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        hideLoading();
        super.onDestroy();
    }

    static boolean hasSubscriber(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showLoading(String text) {
        // Closing the previous dialog first keeps at most one loading dialog, which hideLoading
        // can always reach.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the text in a tip that the view closes after 1.5 s. */
    public void showTip(View view, String text) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(text)
                .create();
        tip.show();
        view.postDelayed(tip::dismiss, 1500);
    }

    public void showError(View view, String text) {
        showTip(view, text);
    }

    public void showSuccess(View view, String text) {
        showTip(view, text);
    }
}
