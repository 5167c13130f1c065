// Stand-in for the Umeng SDK's UMShareAPI (com.umeng.socialize): sign-in through a share platform; no platform app is here, so sign-in fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static final int ACTION_GET_PROFILE = 2;

	public static UMShareAPI get(Context context) {
		return new UMShareAPI();
	}

	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
	}
}
