/*
 * Base screen for entering one bookkeeping record: an amount typed on a custom keyboard, a type
 * chosen from an icon grid, an optional remark and a date-time. A single Record is created in
 * onCreate with a default type and icon. Each input then writes straight into it: the grid, the
 * remark dialog, the time picker and the keyboard's done key. On done, a non-empty, non-zero
 * amount is stored and the subclass's saveRecord persists the record; the host activity finishes
 * either way. Subclasses fill the type list in initAdapter.
 */
package com.quamedex.yjhtub.kbdwry.fragment.bill;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bill.keep.lib.adapter.IconAdapter2;
import bill.keep.lib.data.IconOption;
import bill.keep.lib.data.Record;
import bill.keep.lib.util.KeyboardHelper;

import com.quamedex.yjhtub.kbdwry.view.dialog.RemarkDialog;
import com.quamedex.yjhtub.kbdwry.view.dialog.DateTimeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public abstract class BaseRecordFragment extends Fragment implements View.OnClickListener {
    KeyboardView keyboard;
    EditText moneyEdit;
    ImageView typeIcon;
    GridView typeGrid;
    TextView typeText, remarkText, timeText;

    Record record;
    List<IconOption> typeList;
    IconAdapter2 typeAdapter;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the views must be found before the steps that write to them. The record
        // already exists from onCreate, so initDefaultTime and initAdapter can fill it.
        View view = inflater.inflate(R.layout.fragment_bill_outcome, container, false);

        initViews(view);

        initDefaultTime();

        initAdapter();

        initTypeGrid();

        return view;
    }


    private void initViews(View view) {
        keyboard = view.findViewById(R.id.frag_record_keyboard);
        moneyEdit = view.findViewById(R.id.frag_record_et_money);
        typeIcon = view.findViewById(R.id.frag_record_iv);
        typeGrid = view.findViewById(R.id.frag_record_gv);
        typeText = view.findViewById(R.id.frag_record_tv_type);
        remarkText = view.findViewById(R.id.frag_record_tv_beizhu);
        timeText = view.findViewById(R.id.frag_record_tv_time);

        remarkText.setOnClickListener(this);
        timeText.setOnClickListener(this);

        final KeyboardHelper helper = new KeyboardHelper(keyboard, moneyEdit);
        helper.showKeyboard();
        helper.setListener(new KeyboardHelper.OnDoneListener() {
            @Override
            public void onDone() {
                String moneyStr = moneyEdit.getText().toString();
                // An empty field or exactly "0" skips saving; for example, "12.5" is parsed to
                // 12.5f and stored as the amount before saveRecord.
                if (!TextUtils.isEmpty(moneyStr) && !moneyStr.equals("0")) {
                    float money = Float.parseFloat(moneyStr);
                    record.setAmount(money);

                    saveRecord();
                }
                // Finishes the activity whether or not anything was saved, so pressing done with
                // no amount simply leaves the screen.
                getActivity().finish();
            }
        });
    }
    public abstract void saveRecord();

    private void initTypeGrid() {
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell as selected and redraws the grid, then copies the option's
                // name and icon into record so the saved record matches what is shown.
                typeAdapter.selectedPosition = position;
                typeAdapter.notifyDataSetInvalidated();

                IconOption iconRes = typeList.get(position);
                String typeName = iconRes.getName();
                typeText.setText(typeName);
                record.setTypeName(typeName);

                int res = iconRes.getIconRes();
                typeIcon.setImageResource(res);
                record.setIconRes(res);
            }
        });
    }

    private void initDefaultTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String timeStr = sdf.format(date);
        timeText.setText(timeStr);

        // The formatted text and the numeric year, month and day are kept separately on the
        // record.
        record.setTime(timeStr);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a date in March reads 2 and is stored as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        record.setYear(year);
        record.setMonth(month);
        record.setDay(day);
    }

    private void showTimePicker() {
        DateTimeDialog picker = new DateTimeDialog(getContext());
        picker.show();
        // The listener is attached after show(); the record changes only once a date-time is
        // selected, otherwise the default from initDefaultTime stays.
        picker.setListener(new DateTimeDialog.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(String timeStr, int y, int m, int d) {
                //设置时间页显示
                timeText.setText(timeStr);
                //年月日设置到记录对象
                record.setTime(timeStr);
                record.setYear(y);
                record.setMonth(m);
                record.setDay(d);
            }
        });

    }

    public void initAdapter() {
        typeList = new ArrayList<>();
        typeAdapter = new IconAdapter2(getContext(), typeList);
        typeGrid.setAdapter(typeAdapter);
    }

    public void showRemarkDialog() {
        final RemarkDialog dialog = new RemarkDialog(getContext());
        dialog.show();
        dialog.configureWindow();
        dialog.setListener(new RemarkDialog.OnRemarkListener() {
            @Override
            public void onConfirm() {
                String content = dialog.getInputText();
                // An empty remark leaves any previous remark in place; the dialog is closed either
                // way.
                if (!TextUtils.isEmpty(content)) {
                    remarkText.setText(content);
                    record.setRemark(content);
                }
                dialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_record_tv_beizhu:
                showRemarkDialog();
                break;
            case R.id.frag_record_tv_time:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because the view setup steps write into it; 其他 with
        // ic_qita_fs is the default type, kept unless the grid is tapped or a subclass changes it.
        record = new Record();
        record.setTypeName("其他");
        record.setIconRes(R.mipmap.ic_qita_fs);
    }

}
