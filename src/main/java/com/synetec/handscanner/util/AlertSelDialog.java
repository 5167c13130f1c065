/*
 * Shows a two-button confirm dialog with a message, an optional title and optional button labels,
 * and reports which button was pressed. Callers choose labels through the constructors and may
 * call setTitle and setGravity. onCreate reads these fields only once, so they must be set before
 * the dialog is first shown. Any click closes the dialog, then calls the listener if one was
 * given, then logs the click to the analytics helper.
 */
package com.synetec.handscanner.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AlertSelDialog extends Dialog implements View.OnClickListener {
    private String title;
    private CharSequence content;
    /**
     * Null leaves the layout's own button text in place.
     */
    private String define, cancel;
    private int gravity = Gravity.CENTER;
    private OnSelectedListener mOnSelectedListener;

    public AlertSelDialog(Context context, CharSequence content, OnSelectedListener listener) {
        super(context, R.style.DialogWhite);
        setCanceledOnTouchOutside(false);
        this.content = content;
        this.mOnSelectedListener = listener;
    }


    public AlertSelDialog(Context context, CharSequence content, String define, OnSelectedListener listener) {
        super(context, R.style.DialogWhite);
        setCanceledOnTouchOutside(false);
        this.content = content;
        this.define = define;
        this.mOnSelectedListener = listener;
    }


    public AlertSelDialog(Context context, CharSequence content, String define, String cancel,
                          OnSelectedListener listener) {
        super(context, R.style.DialogWhite);
        setCanceledOnTouchOutside(false);
        this.content = content;
        this.define = define;
        this.cancel = cancel;
        this.mOnSelectedListener = listener;
    }

    /**
     * This String overload only stores the value; onCreate applies it, so a later call does not
     * change a dialog that is already created.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setGravity(int mGravity) {
        gravity = mGravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dlg_alert_select, null);
        // A minimum width far beyond any screen leaves the window's width limit to decide the
        // size, so the content spreads as wide as the dialog allows.
        view.setMinimumWidth(10000);
        setContentView(view);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (title != null)
            titleView.setText(title);

        TextView store_detail_contetn_tv = (TextView) findViewById(R.id.store_detail_content);
        store_detail_contetn_tv.setText(content);
        store_detail_contetn_tv.setGravity(gravity);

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
        // Runs before the switch, so a dialog with a null listener still closes on either button.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mOnSelectedListener != null) {
                    dismiss();
                    mOnSelectedListener.onCancel();
                }
                break;
            case R.id.btn_ok:
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onDefine();
                }
                break;
            default:
                break;
        }
        // Runs for every click, after the listener, even when the listener is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnSelectedListener {
        void onCancel();

        void onDefine();
    }

}
