/*
 * Collects a short text note in a full-width dialog at the bottom of the screen and brings up the
 * keyboard shortly after the window is set up. Cancel closes the dialog, while confirm only
 * notifies the listener, which reads getInputText and decides whether to close it.
 */
package com.quamedex.yjhtub.kbdwry.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import jzfd.wbji.kbdwry.R;

public class RemarkDialog extends Dialog implements View.OnClickListener{
    /**
     * Any message toggles the soft keyboard, opening it when it is hidden. configureWindow posts
     * the only message.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            InputMethodManager im= (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };
    EditText inputEditText;
    Button cancelButton;
    Button confirmButton;
    public interface OnRemarkListener{
        /**
         * Carries no text; the listener pulls it through getInputText.
         */
        void onConfirm();
    }
    public RemarkDialog(@NonNull Context context) {
        super(context);
    }
    private OnRemarkListener listener;
    /**
     * Strips leading and trailing whitespace, so input made only of spaces returns an empty
     * string. Only works after onCreate has bound the field.
     */
    public String getInputText() {
        return inputEditText.getText().toString().trim();
    }
    public void configureWindow() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        lp.width = d.getWidth(); // 宽度为屏幕的宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
        // The 100 ms delay lets the window appear before the keyboard is toggled.
        handler.sendEmptyMessageDelayed(1,100);
    }

    public void setListener(OnRemarkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.dialog_beizhu_btn_cancel:
                this.cancel();
                break;
            case R.id.dialog_beizhu_btn_ensure:
                // The dialog stays open here, and with no listener set, confirm does nothing.
                if (listener!=null)listener.onConfirm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_dialog_beizhu);
        inputEditText=findViewById(R.id.dialog_beizhu_et);
        cancelButton=findViewById(R.id.dialog_beizhu_btn_cancel);
        confirmButton=findViewById(R.id.dialog_beizhu_btn_ensure);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
