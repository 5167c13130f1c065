// Stand-in for the mini-program container's H5Event (com.alipay.mobile.h5container.api): a call from a web page.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Event {
	String getAction();

	JSONObject getParam();
}
