// Stand-in for the Umeng SDK's UMConfigure (com.umeng.commonsdk): start of the Umeng SDKs; nothing to start without their services.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static void init(Context context, int deviceType, String pushSecret) {
	}
}
