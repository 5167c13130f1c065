/*
 * Shows a dialog with a text field and two buttons, and returns what the user typed. The
 * constructor's content becomes the field's hint, not its text. The title and labels are read once
 * in onCreate, so set them before the first show. Both buttons close the dialog, and OK passes the
 * text to onDefine.
 */
package com.synetec.handscanner.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AlertSetCountDialog extends Dialog implements View.OnClickListener{

	private String title;
	private CharSequence content;
	private String define,cancel;
	private int gravity = Gravity.CENTER;
	private OnSelectedListener mOnSelectedListener;
	private EditText ed;
	public interface OnSelectedListener {
		void onCancel();
		void onDefine(String titleContent);
	}
	
	
	public AlertSetCountDialog(Context context, CharSequence content, OnSelectedListener onSelectedListener) {
		super(context, R.style.DialogWhite);
		setCanceledOnTouchOutside(false);
		this.content = content;
		this.mOnSelectedListener = onSelectedListener;
	}

	public AlertSetCountDialog(Context context, CharSequence content, String define, OnSelectedListener onSelectedListener) {
		super(context, R.style.DialogWhite);
		setCanceledOnTouchOutside(false);
		this.content = content;
		this.define = define;
		this.mOnSelectedListener = onSelectedListener;
		
	}
	
	
	public AlertSetCountDialog(Context context, CharSequence content, String define,String cancel, OnSelectedListener onSelectedListener) {
		super(context, R.style.DialogWhite);
		setCanceledOnTouchOutside(false);
		this.content = content;
		this.define = define;
		this.cancel=cancel;
		this.mOnSelectedListener = onSelectedListener;
		
	}
	

    public void setTitle(String title){
    	this.title=title;
	}
	
	public void setGravity(int mGravity){
		gravity = mGravity;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dlg_set_count, null);
		view.setMinimumWidth(10000);
		setContentView(view);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if(title!=null)
			titleView.setText(title);
		ed = (EditText) findViewById(R.id.dlg_set_count_ed);
		// The content is visible only while the field is empty, because it is shown as a hint.
		ed.setHint(content);
     
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);
		if (cancel!=null) 
			btnCancel.setText(cancel);
		btnCancel.setOnClickListener(this);

		Button btnOk = (Button) findViewById(R.id.btn_ok);
		if (define!=null)
			btnOk.setText(define);
		btnOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Closing first means both buttons end the dialog whether or not a listener was given.
		dismiss();
		// Read before the switch, so the text is taken even for cancel, where it is ignored. An
		// untouched field gives the empty string, not null.
		String edS=ed.getText().toString();
		switch (v.getId()) {
		case R.id.btn_cancel:
			if(mOnSelectedListener != null){
				mOnSelectedListener.onCancel();
			}
			break;
		case R.id.btn_ok:
			if(mOnSelectedListener != null){
				mOnSelectedListener.onDefine(edS);
				// Clearing after the callback means onDefine still gets the full text, and a
				// reshown dialog starts with an empty field. With no listener, the text stays.
				ed.setText("");
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


}
