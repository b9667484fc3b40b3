/*
 * Shows the stored LogModel records in a list, largest id first, and lets the user add, complete,
 * delete or edit them. Add and edit both go through showAd. The request is kept in pendingAction
 * and selectedLog until onAdClosed hands it to openNoteEditor, which starts NoteEditActivity and
 * then resets both fields. Done and delete write straight to the LitePal database. The list is
 * reloaded from the database in init and on every onResume.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.NoteAdapter;
import com.quamedex.yjhtub.kbdwry.entity.LogModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

import java.util.List;

import jzfd.wbji.kbdwry.R;

import org.litepal.LitePal;

public class BijiActivity extends AdActivity {
    @BindView(jzfd.wbji.kbdwry.R.id.list1)
    RecyclerView list1;
    @BindView(jzfd.wbji.kbdwry.R.id.qib1)
    ImageView qib1;
    @BindView(jzfd.wbji.kbdwry.R.id.topBar)
    QMUITopBarLayout topBar;
    private List<LogModel> logs;
    private NoteAdapter adapter;
    /**
     * Record that the item menu acts on; non-null with pendingAction at -1 means an ad was shown
     * to edit this record.
     */
    private LogModel selectedLog;
    private int pendingAction = -1; // 1:添加, -1:无

    @Override
    protected int getLayoutId() {
        return R.layout.activity_biji;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posted to the list's queue, so the editor opens on a later pass of the main thread
        // rather than inside the ad-closed callback.
        list1.post(this::openNoteEditor);
    }

    /**
     * Add takes precedence: with pendingAction at 1 the editor opens with a null record, even if
     * selectedLog is still set from an earlier menu. Both fields are cleared afterwards, so a
     * later ad close opens nothing unless a new add or edit was requested.
     */
    private void openNoteEditor() {
        if (pendingAction == 1) {
            NoteEditActivity.start(activity, null);
        } else if (selectedLog != null) {
            NoteEditActivity.start(activity, selectedLog); // 仅编辑时打开
        }
        selectedLog = null;
        pendingAction = -1;
    }

    @Override
    protected void init() {
        topBar.setTitle("习惯打卡");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qib1.setOnClickListener(this::onAddClick);
        list1.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NoteAdapter();
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener(this::showItemMenu);
        adapter.setEmptyView(jzfd.wbji.kbdwry.R.layout.empty_layout);
        loadNotes();
    }
    private void onBackClick(View view) {
        finish();
    }

    private void onAddClick(View view) {
        // Set before the ad so that openNoteEditor can tell an add from an edit once the ad
        // closes.
        pendingAction = 1;
        showAd();
    }

    private void showItemMenu(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Captured at click time. The done, delete and edit handlers below act on this record.
        selectedLog = this.adapter.getItem(position);
        QMUIDialog.MenuDialogBuilder itemBuilder = new QMUIDialog.MenuDialogBuilder(activity);
        itemBuilder.addItems(new String[]{"完成", "删除", "编辑"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into the item array above: 0 done, 1 delete, 2 edit.
                if (which == 0) {
                    handleDoneAction();
                } else if (which == 1) {
                    showDeleteConfirmation(position);
                } else if (which == 2) {
                    // pendingAction stays at -1 here, so the selectedLog captured above makes
                    // openNoteEditor open this record for editing after the ad.
                    showAd();
                }
                dialog.dismiss();
            }

            private void handleDoneAction() {
                // Type 0 is the only case that writes type 1 by id; a record with any other type
                // only gets the toast, so repeated Done taps change nothing.
                if (selectedLog.getType() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("type", 1);
                    LitePal.update(LogModel.class, values, selectedLog.getId());
                } else {
                    Toast.makeText(context, "该事件已经完成", Toast.LENGTH_SHORT).show();
                }
                // Runs in both branches so the list shows the stored type.
                loadNotes();
            }

            private void showDeleteConfirmation(int position) {
                QMUIDialog.MessageDialogBuilder confirmBuilder = new QMUIDialog.MessageDialogBuilder(context);
                confirmBuilder.setMessage("是否删除该事件？");
                confirmBuilder.addAction("否", (dialog, index) -> dialog.dismiss());
                QMUIDialogBuilder confirm = (QMUIDialog.MessageDialogBuilder) confirmBuilder;
                confirm.addAction(0, "是", 2, (dialog, index) -> deleteNote(position, dialog, index));
                ((QMUIDialog.MessageDialogBuilder) confirm).show();
            }

            // Deletes the record by id, then removes the row by its adapter position without a
            // reload. The position must therefore still point at selectedLog, which holds while
            // the list is unchanged since the menu opened.
            private void deleteNote(int position, QMUIDialog dialog, int index) {
                LitePal.delete(LogModel.class, selectedLog.getId());
                BijiActivity.this.adapter.removeAt(position);
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        itemBuilder.show();
    }

    private void loadNotes() {
        // Replaces the whole list each call; for stored ids 3, 7, 5 the rows appear as 7, 5, 3.
        logs = LitePal.order("id desc").find(LogModel.class);
        adapter.setList(logs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout; they are null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list matches the database after the user returns from
        // another screen.
        loadNotes();
    }

}
