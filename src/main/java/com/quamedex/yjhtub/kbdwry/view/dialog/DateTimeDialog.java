/*
 * Shows a date picker beside hour and minute fields and, on confirm, hands the caller a formatted
 * date-time string plus the numeric year, month and day. onCreate binds the views from the layout,
 * routes both buttons to onClick and then hides the picker's header. onClick builds the string
 * from the picker and the two fields, notifies the listener if one is set, and closes the dialog.
 * The hour and minute reach the caller only inside the string.
 */
package com.quamedex.yjhtub.kbdwry.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;

import jzfd.wbji.kbdwry.R;

public class DateTimeDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the formatted text and the picked date with a 1-based month, so a March pick
     * arrives as month 3.
     */
    public interface OnDateTimeSelectedListener{
        void onDateTimeSelected(String date,int year,int month,int day);
    }
    /**
     * May stay null, since the confirm path checks it before calling.
     */
    private OnDateTimeSelectedListener listener;
    EditText hourInput;
    EditText minuteInput;
    DatePicker datePicker;
    Button ensureButton;
    Button cancelButton;
    public DateTimeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Looks up the platform's own ids for the picker's header by name and hides whichever one is
     * the first child of the picker's root, so only the calendar area shows. If neither id
     * matches, nothing changes.
     */
    private void setupDatePicker() {
        ViewGroup rootLayout = (ViewGroup) datePicker.getChildAt(0);
        if (rootLayout == null) {
            return;
        }
        View yearAndMonthLayout = rootLayout.getChildAt(0);
        if (yearAndMonthLayout == null) {
            return;
        }
        // In this layout the header sits beside the calendar, so after it is hidden the root, its
        // second child and that child's first child are set to wrap content (-2) to let the
        // calendar take its own width.
        if (getContext().getResources().getIdentifier("day_picker_selector_layout", "id", "android") == yearAndMonthLayout.getId()) {
            yearAndMonthLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
            rootLayoutParams.width = -2; // 自适应宽度，取消固定设置
            rootLayout.setLayoutParams(rootLayoutParams);
            ViewGroup yearAndLinearLayout = (ViewGroup) rootLayout.getChildAt(1);
            ViewGroup.LayoutParams yearViewGroupLayoutParams = yearAndLinearLayout.getLayoutParams();
            yearViewGroupLayoutParams.width = -2; // 同样修改
            yearAndLinearLayout.setLayoutParams(yearViewGroupLayoutParams);
            View monthView = yearAndLinearLayout.getChildAt(0);
            ViewGroup.LayoutParams monthViewLayoutParams = monthView.getLayoutParams();
            monthViewLayoutParams.width = -2; // 同样修改
            monthView.setLayoutParams(monthViewLayoutParams);
        } else if (getContext().getResources().getIdentifier("date_picker_header", "id", "android") == yearAndMonthLayout.getId()) {
            yearAndMonthLayout.setVisibility(View.GONE);
        }
    }

    public void setListener(OnDateTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.dialog_time_btn_cancel:
                this.cancel();
                break;
            case R.id.dialog_time_btn_ensure:
                int year=datePicker.getYear();
                // DatePicker months run from 0, so index 2 becomes 3 and is then padded to "03".
                int month=datePicker.getMonth()+1;
                int day=datePicker.getDayOfMonth();
                String dateMonth=String.valueOf(month);
                if (month<10)dateMonth="0"+month;
                String dateDay=String.valueOf(day);
                if (day<10)dateDay="0"+day;
                String hourStr=hourInput.getText().toString();
                String minuteStr=minuteInput.getText().toString();
                int hour=0;
                int minute=0;
                // Empty fields count as 0, and the remainder keeps values in range: an hour of
                // "25" gives 1 and a minute of "75" gives 15.
                if (!TextUtils.isEmpty(hourStr))
                    hour=Integer.parseInt(hourStr)%24;
                if (!TextUtils.isEmpty(minuteStr))
                    minute=Integer.parseInt(minuteStr)%60;
                String hourRawStr=String.valueOf(hour);
                String minuteRawStr=String.valueOf(minute);
                StringBuilder yearBuilder=new StringBuilder();
                // With hour 7 and minute 5 this yields year, "年", the padded month, "月", the
                // padded day, "日 ", then "07:05".
                yearBuilder.append(year)
                        .append("年")
                        .append(dateMonth)
                        .append("月")
                        .append(dateDay)
                        .append("日 ")
                        .append(hour<10?"0"+hour:hourRawStr)
                        .append(":")
                        .append(minute<10?"0"+minute:minuteRawStr)
                ;
                if (listener!=null)listener.onDateTimeSelected(yearBuilder.toString(),year,month,day);
                this.cancel();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_dialog_time);
        hourInput=(EditText)findViewById(R.id.dialog_time_et_hour);
        minuteInput=(EditText)findViewById(R.id.dialog_time_et_minute);
        datePicker=(DatePicker)findViewById(R.id.dialog_time_dp);
        ensureButton=(Button)findViewById(R.id.dialog_time_btn_ensure);
        cancelButton=(Button)findViewById(R.id.dialog_time_btn_cancel);
        ensureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Runs after findViewById so that datePicker is already bound.
        setupDatePicker();
    }
}
