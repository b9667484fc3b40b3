package com.quamedex.yjhtub.kbdwry.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.MeetHorAdapter;
import com.quamedex.yjhtub.kbdwry.entity.HyjlModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import jzfd.wbji.kbdwry.R;

import org.litepal.LitePal;

/**
 * Keeps meeting records (HyjlModel) in LitePal and lists them horizontally, newest first. A form
 * of title, time and content creates new records. Both saving the form and opening a tapped record
 * happen only after an ad. The click handlers store what to do in pendingAction or selectedRecord
 * and call showAd. onAdClosed then posts handlePendingAction, which carries the action out and
 * clears both fields. A long press deletes a record after confirmation. The list is reloaded in
 * init and again on each onResume.
 */
public class ShowMeetActivity extends AdActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.et_des)
    EditText etDes;

    @BindView(R.id.qib_save)
    QMUIAlphaImageButton qibSave;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.qib_clear)
    QMUIAlphaImageButton qibClear;

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.et_time)
    EditText etTime;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private MeetHorAdapter adapter;
    private List<HyjlModel> records;

    /**
     * Set by an item tap and read once the ad closes. Null means no record is waiting to open.
     */
    private HyjlModel selectedRecord;
    /**
     * -1 means no save is pending, and any selectedRecord is opened instead. 5 means the form
     * should be saved.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_meet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        topBar.setTitle("备忘录");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        qibSave.setOnClickListener(view -> onSaveClick(view));
        qibClear.setOnClickListener(view -> onClearClick(view));

        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The counter reads the field's full length, for example "12/1000". The 1000 is
                // only displayed, not enforced here.
                int length = etDes.getText().length();
                num.setText(length + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MeetHorAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        // The empty-layout view is shown while the list has no records.
        adapter.setEmptyView(R.layout.empty_layout);
        loadRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in line with the database each time the screen
        // returns to the front.
        loadRecords();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting to the top bar defers the action to a later pass of the UI thread, after the
        // close callback has returned.
        topBar.post(() -> handlePendingAction());
    }

    private void handlePendingAction() {
        if (pendingAction == -1) {
            if (selectedRecord != null) {
                // With no save pending, a tapped record opens in LogActivity. If nothing was
                // tapped, nothing happens.
                LogActivity.start(mContext, selectedRecord);
            }
        } else if (pendingAction == 5) {
            pendingAction = -1; // Cleared first, so a failed validation below leaves no save pending.
            String title = etTitle.getText().toString().trim();
            String time = etTime.getText().toString().trim();
            String content = etDes.getText().toString().trim();
            // Title and time are required. Content may be empty, and it is saved as "" after
            // trimming.
            if (TextUtils.isEmpty(title)) {
                showError(topBar, "请输入会议主题");
                return;
            }
            if (TextUtils.isEmpty(time)) {
                showError(topBar, "请输入会议进行时间");
                return;
            }
            HyjlModel record = new HyjlModel();
            record.setTitle(title);
            record.setTime(time);
            record.setContent(content);
            // save() inserts a new row. loadRecords orders by id descending, so the new record
            // appears first.
            record.save();
            etDes.setText("");
            etTitle.setText("");
            etTime.setText("");
            showSuccess(topBar, "已保存记录");
            loadRecords();
        }
        // The reset runs after either branch (a failed save cleared pendingAction on entry), so
        // each completed ad consumes at most one action.
        selectedRecord = null;
        pendingAction = -1;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // The form is read when the ad closes, not at this point.
        pendingAction = 5;
        showAd();
    }

    private void onClearClick(View view) {
        etDes.setText("");
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field, so the item is read through this.adapter.
        selectedRecord = this.adapter.getItem(position);
        showAd();
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
        builder.setMessage("确定要删除吗？");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction(0, "删除", 2, (dialog, index) -> deleteRecord(position, dialog, index));
        builder.show();
        // Returning true consumes the long press, so it does not also trigger the item click that
        // would show an ad.
        return true;
    }

    private void deleteRecord(int position, QMUIDialog dialog, int index) {
        // The row is deleted from the database by its id, then removed from the list at the same
        // position.
        LitePal.delete(HyjlModel.class, adapter.getItem(position).getId());
        adapter.removeAt(position);
        Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    private void loadRecords() {
        // Newest records come first.
        records = LitePal.order("id desc").find(HyjlModel.class);
        adapter.setList(records);
    }
}
