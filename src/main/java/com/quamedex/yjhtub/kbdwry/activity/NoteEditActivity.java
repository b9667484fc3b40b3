/*
 * Creates or edits one check-in entry with text and an optional picture, and saves it through
 * LitePal. start passes the entry to edit, or null for a new one, and init fills the form from it.
 * onPicked copies a picked picture into the app's files and keeps its path in img, which showImg
 * and save both read. save checks the text, then writes either a new row or the reloaded existing
 * one.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.entity.LogModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import jzfd.wbji.kbdwry.R;

import org.litepal.LitePal;

// 习惯打卡：新建或编辑一条 LogModel（内容，可选图片）
public class NoteEditActivity extends BaseActivity {

    /** log is null for a new event, else the event to edit. */
    public static void start(Context context, LogModel log) {
        Intent intent = new Intent(context, NoteEditActivity.class);
        intent.putExtra("log", log);
        context.startActivity(intent);
    }

    private QMUITopBarLayout topBar;
    private EditText etContent;
    private ImageView ivImg;
    private LogModel log;
    /**
     * Absolute path of the picture, or null when there is none.
     */
    private String img;
    private ActivityResultLauncher<String> pickImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_edit;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topBar);
        etContent = findViewById(R.id.et_content);
        ivImg = findViewById(R.id.iv_img);
        topBar.setTitle("习惯打卡");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        log = (LogModel) getIntent().getSerializableExtra("log");
        if (log != null) {
            etContent.setText(log.getContent());
            // The stored path is kept, so saving without a new pick keeps the old picture.
            img = log.getImg();
        }
        showImg();
        pickImage = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);
        ivImg.setOnClickListener(v -> pickImage.launch("image/*"));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void showImg() {
        Glide.with(this).load(img).placeholder(R.mipmap.ic_empty).into(ivImg);
    }

    // The picked picture is copied into the app's files, so the stored path stays readable.
    private void onPicked(Uri uri) {
        // GetContent hands back null when the user cancels.
        if (uri == null) {
            return;
        }
        // Named by millisecond timestamp, so each pick gets a new file.
        File file = new File(getFilesDir(), "log_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read signals the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // img changes only after the full copy, so a failed copy keeps the previous picture.
            img = file.getAbsolutePath();
            showImg();
        } catch (IOException e) {
            showError(topBar, "图片读取失败");
        }
    }

    private void save() {
        // Trimmed, so text of only spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showError(topBar, "请输入打卡内容");
            return;
        }
        // An edited event is read back from its row, so save() updates that row.
        LogModel model = log == null ? new LogModel() : LitePal.find(LogModel.class, log.getId());
        // Only new entries get the current date and type 0; an edit keeps the stored ones.
        if (log == null) {
            model.setDate(new Date());
            model.setType(0);
        }
        model.setContent(content);
        model.setImg(img);
        model.save();
        showToast("保存成功");
        finish();
    }
}
