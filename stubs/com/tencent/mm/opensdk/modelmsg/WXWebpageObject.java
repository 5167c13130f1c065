// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.opensdk.modelmsg): web page content.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
