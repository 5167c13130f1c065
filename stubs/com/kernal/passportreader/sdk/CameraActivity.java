// Stand-in for the OCR SDK's CameraActivity (com.kernal.passportreader.sdk): the licence-recognition camera; no recognition engine is here, so it closes at once with no result.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.OnGetOcrResultListener;

public class CameraActivity extends Activity {
	public static CameraActivity mActivity;
	private OnGetOcrResultListener listener;

	public void setmOnGetOcrResultListener(OnGetOcrResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mActivity == this) {
			mActivity = null;
		}
	}
}
