// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.opensdk.openapi): the link to the WeChat app; it is not installed here, so nothing is sent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);
}
