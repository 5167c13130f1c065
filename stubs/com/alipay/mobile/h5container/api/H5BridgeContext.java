// Stand-in for the mini-program container's H5BridgeContext (com.alipay.mobile.h5container.api): the answer channel of a web page call.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {
	Activity getActivity();

	boolean sendBridgeResult(JSONObject result);
}
