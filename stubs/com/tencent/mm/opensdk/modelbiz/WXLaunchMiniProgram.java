// Stand-in for the WeChat SDK's WXLaunchMiniProgram (com.tencent.mm.opensdk.modelbiz): opening of a WeChat mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {
	public static class Req extends BaseReq {
		public static final int MINIPROGRAM_TYPE_RELEASE = 0;
		public static final int MINIPTOGRAM_TYPE_RELEASE = MINIPROGRAM_TYPE_RELEASE;

		public String userName;
		public String path;
		public int miniprogramType;
	}
}
