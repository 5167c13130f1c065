// Stand-in for the OCR SDK's CameraActivity (com.kernal.smartvision.ocr): the VIN-recognition camera; no recognition engine is here, so it closes at once with no result.
package com.kernal.smartvision.ocr;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
	public interface OnGetImageResultListener {
		void onResult(String imagePath);
	}

	public static CameraActivity activity;
	private OnGetImageResultListener listener;

	public void setOnGetImageResultListener(OnGetImageResultListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activity == this) {
			activity = null;
		}
	}
}
