/*
 * Shows a confirm dialog with a message and a three-way radio choice, and hands the chosen option
 * to the listener as 1, 2 or 3. While the dialog is open, the radio group's change callback keeps
 * type current. Pressing OK closes the dialog and passes that value to onDefine, while cancel
 * calls onCancel. The title and button labels are read once in onCreate, so they must be set
 * before the first show.
 */
package com.synetec.handscanner.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AlertSelectDialog extends Dialog implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
    private String title;
    private CharSequence content;
    private String define, cancel;
    private int gravity = Gravity.CENTER;
    private OnSelectedListener mOnSelectedListener;
    private RadioButton radio1,radio2,radio3;
    /**
     * Starts at 1 and changes only through onCheckedChanged, so it stays 1 until the user checks
     * something. It is never reset, so a dialog shown again keeps the last choice.
     */
    private int type=1;


    public interface OnSelectedListener {
        void onCancel();

        void onDefine(int type);
    }


    public AlertSelectDialog(Context context, CharSequence content, OnSelectedListener onSelectedListener) {
        super(context, R.style.DialogWhite);
        setCanceledOnTouchOutside(false);
        this.content = content;
        this.mOnSelectedListener = onSelectedListener;
    }

    public AlertSelectDialog(Context context, CharSequence content, String define, OnSelectedListener onSelectedListener) {
        super(context, R.style.DialogWhite);
        setCanceledOnTouchOutside(false);
        this.content = content;
        this.define = define;
        this.mOnSelectedListener = onSelectedListener;

    }


    public AlertSelectDialog(Context context, CharSequence content, String define, String cancel, OnSelectedListener onSelectedListener) {
        super(context, R.style.DialogWhite);
        setCanceledOnTouchOutside(false);
        this.content = content;
        this.define = define;
        this.cancel = cancel;
        this.mOnSelectedListener = onSelectedListener;

    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setGravity(int mGravity) {
        gravity = mGravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog, null);
        view.setMinimumWidth(10000);
        setContentView(view);


        ((RadioGroup)findViewById(R.id.radioGroupId)).setOnCheckedChangeListener(this);
        // onCheckedChanged compares the checked id against these three fields, so they must be
        // filled before the user can check anything.
        radio1 = (RadioButton) findViewById(R.id.radio1Id);
        radio2 = (RadioButton) findViewById(R.id.radio2Id);
        radio3 = (RadioButton) findViewById(R.id.radio3Id);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (title != null)
            titleView.setText(title);
        TextView store_detail_contetn_tv = (TextView) findViewById(R.id.store_detail_content);
        store_detail_contetn_tv.setText(content);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        if (cancel != null)
            btnCancel.setText(cancel);
        btnCancel.setOnClickListener(this);

        Button btnOk = (Button) findViewById(R.id.btn_ok);
        if (define != null)
            btnOk.setText(define);
        btnOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before reporting, so both buttons close it even when the listener is
        // null.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mOnSelectedListener != null)
                    mOnSelectedListener.onCancel();
                break;
            case R.id.btn_ok:
                if (mOnSelectedListener != null) {
                    // type holds the last checked option; for example, it is 2 after the user taps
                    // the second radio button.
                    mOnSelectedListener.onDefine(type);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any id other than the first two buttons maps to 3. That includes the third button and
        // -1, which RadioGroup passes when its check is cleared.
        if(checkedId==radio1.getId()){
            type=1;
        }else if(checkedId==radio2.getId()){
            type=2;
        }else{
            type=3;
        }

        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
