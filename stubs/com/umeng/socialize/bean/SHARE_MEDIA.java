// Stand-in for the Umeng SDK's SHARE_MEDIA (com.umeng.socialize.bean): the share targets.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SMS;

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
