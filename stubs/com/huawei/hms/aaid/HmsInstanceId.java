// Stand-in for the push SDK's HmsInstanceId (com.huawei.hms.aaid): push registration; without the push service it reports no token.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
	public static HmsInstanceId getInstance(Context context) {
		return new HmsInstanceId();
	}

	public String getToken(String appId, String scope) throws ApiException {
		return "";
	}
}
