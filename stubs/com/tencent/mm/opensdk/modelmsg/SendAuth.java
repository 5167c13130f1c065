// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.opensdk.modelmsg): WeChat sign-in.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
