// Stand-in for the push SDK's HmsMessaging (com.huawei.hms.push): push switch; without the push service turning push on fails.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
	public static HmsMessaging getInstance(Context context) {
		return new HmsMessaging();
	}

	public Task<Void> turnOnPush() {
		return new Task<>(new ApiException("push service not available"));
	}
}
