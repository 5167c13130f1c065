// Stand-in for the Umeng SDK's ShareCallbackActivity (com.umeng.socialize.media): the activity a share platform returns to; it only closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
