/*
 * Offers two shortcuts from a full-width dialog at the bottom of the screen: one button opens
 * BillHistoryActivity, the other MonthChartActivity. All three views, the image included, share
 * onClick. Every tap closes the dialog, whether or not it opened a screen.
 */
package com.quamedex.yjhtub.kbdwry.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quamedex.yjhtub.kbdwry.activity.bill.BillHistoryActivity;
import com.quamedex.yjhtub.kbdwry.activity.bill.MonthChartActivity;

import jzfd.wbji.kbdwry.R;

public class MoreDialog extends Dialog implements View.OnClickListener {
    Button recordButton;
    Button infoButton;
    ImageView moreImage;
    public MoreDialog(@NonNull Context context) {
        super(context);
    }
    /**
     * Call this to stretch the dialog to the display width and anchor it to the bottom over a
     * transparent background.
     */
    public void configureWindow() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        lp.width = d.getWidth(); // 宽度为屏幕的宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Built before the switch. A tap on the image matches no case, so it only reaches the
        // cancel below.
        Intent intent=new Intent();
        switch (id){
            case R.id.dialog_more_btn_record:
                intent.setClass(getContext(), BillHistoryActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.dialog_more_btn_info:
                intent.setClass(getContext(), MonthChartActivity.class);
                getContext().startActivity(intent);
                break;
        }
        // Runs for every id, so the dialog is dismissed after either screen is launched.
        this.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_dialog_more);
        recordButton=findViewById(R.id.dialog_more_btn_record);
        infoButton=findViewById(R.id.dialog_more_btn_info);
        moreImage=findViewById(R.id.dialog_more_iv);
        recordButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        moreImage.setOnClickListener(this);
    }
}
