/*
 * Feedback form with a description field, a phone field and one optional picture. The picture is
 * picked through the media picker launcher registered in init; the first picked path is shown as a
 * thumbnail. Submitting checks that at least one text field has content, then shows a thank-you
 * toast and closes the page.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaParams;
import com.quexin.pickmedialib.MediaPickerResult;
import com.quexin.pickmedialib.PickerMediaContract;

import jzfd.wbji.kbdwry.R;

// 意见反馈页面
public class FeedbackActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.qiv_choice)
    QMUIRadiusImageView2 qivChoice;
    /**
     * Registered in init and launched from the picture view's click; the result arrives in
     * onPickResult.
     */
    private ActivityResultLauncher<PickerMediaParams> pickMediaLauncher; //系统图册

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        // The view returned by addLeftImageButton, given the back icon and the right image id, closes the page.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);

        //初始化系统图册
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), this::onPickResult);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPickResult(MediaPickerResult result) {
        if (result.isPicked()) {
            // The picker is limited to one picture, so only the first entry is read.
            String path = ((MediaModel) result.getResultData().get(0)).getPath();
            ((RequestBuilder) Glide.with(activity).load(path).placeholder(R.mipmap.feed_ic_empty)).into(qivChoice);
        }
    }

    @OnClick({R.id.qiv_choice, R.id.btnSubmit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.qiv_choice: //选择图片
                // Restricts the picker to pictures and a single selection before launching it.
                PickerMediaParams parameter = new PickerMediaParams();
                parameter.picture();
                parameter.setMaxCount(1);
                pickMediaLauncher.launch(parameter);
                break;

            case R.id.btnSubmit: //提交
                String content = editDes.getText().toString();
                String phone = editPhone.getText().toString();
                // Rejected only when both fields are blank; for example an empty description with
                // phone "123" passes.
                if (content.trim().isEmpty() && phone.trim().isEmpty()) {
                    Toast.makeText(activity, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This branch shows the confirmation and closes the page; the entered text is not
                // passed on from this method.
                Toast.makeText(activity, "反馈成功，根据您提出的问题，我们会尽快给您解决，感谢您的支持！", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
