// Stand-in for the OCR SDK's MemoryCameraActivity (com.kernal.plateid): the plate-recognition camera; no recognition engine is here, so it closes at once with no result.
package com.kernal.plateid;

import android.app.Activity;
import android.os.Bundle;

public class MemoryCameraActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
