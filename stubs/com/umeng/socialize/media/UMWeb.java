// Stand-in for the Umeng SDK's UMWeb (com.umeng.socialize.media): a web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
	private final String url;

	public UMWeb(String url) {
		this.url = url;
	}
}
