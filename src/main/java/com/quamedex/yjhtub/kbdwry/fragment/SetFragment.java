/*
 * Settings page whose buttons all go through viewClick. Feedback, about and ad personalisation
 * each build an Intent for their activity, which the one startActivity call at the end launches.
 * Share and privacy do their own work and return early. Sharing builds a text that names the app
 * and hands it to shareText.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.activity.AboutActivity;
import com.quamedex.yjhtub.kbdwry.activity.FeedbackActivity;
import com.quamedex.yjhtub.kbdwry.activity.PrivacyActivity;
import com.quamedex.yjhtub.kbdwry.activity.SetPersonalizedActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.R;

public class SetFragment extends AdFragment {

    @BindView(jzfd.wbji.kbdwry.R.id.topBar)
    QMUITopBarLayout topBar;


    @Override
    protected int getLayoutId() {
        return jzfd.wbji.kbdwry.R.layout.fragment_set;
    }

    @Override
    protected void initView() {

    }

    @OnClick({jzfd.wbji.kbdwry.R.id.qib_feedback, jzfd.wbji.kbdwry.R.id.qib_about, jzfd.wbji.kbdwry.R.id.qib_share,
            jzfd.wbji.kbdwry.R.id.qib_ad_set, jzfd.wbji.kbdwry.R.id.qib_private})
    public void viewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case jzfd.wbji.kbdwry.R.id.qib_feedback:
                intent = new Intent(mContext, FeedbackActivity.class);
                break;
            case jzfd.wbji.kbdwry.R.id.qib_about:
                intent = new Intent(mContext, AboutActivity.class);
                break;
            case jzfd.wbji.kbdwry.R.id.qib_share:
                // The app name is read from resources at tap time, so the text follows the current
                // configuration.
                String share = "这么有趣的APP," + "赶快搜索" + mContext.getString(R.string.app_name) + "来下载体验下吧!";
                shareText(mContext, share);
                return;
            case jzfd.wbji.kbdwry.R.id.qib_ad_set:
                intent = new Intent(mContext, SetPersonalizedActivity.class);
                break;
            case jzfd.wbji.kbdwry.R.id.qib_private:
                // PrivacyActivity is started through its own start method with the argument 0, so
                // no Intent is made here.
                PrivacyActivity.start(mContext, 0);
                return;
            // Any other id leaves intent unassigned, so the method must return before
            // startActivity.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Wraps a plain-text ACTION_SEND in a system chooser titled with the app name and starts it
     * from the given context. It is static, so any caller with a Context can use it.
     */
    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String title = context.getString(R.string.app_name);
        Intent chooser = Intent.createChooser(shareIntent, title);
        context.startActivity(chooser);
    }
}
